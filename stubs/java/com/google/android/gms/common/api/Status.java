package com.google.android.gms.common.api;

/**
 * Stand-in for the status of a Google Play services call (no such service is served here).
 */
public final class Status {
    public static final int SIGN_IN_REQUIRED = 4;
    private final int statusCode;
    private final String statusMessage;

    public Status(int statusCode, String statusMessage) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + statusCode + ", statusMessage=" + statusMessage + "}";
    }
}
