package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for a signed-in Google account (no sign-in service is served here, so none is made).
 */
public class GoogleSignInAccount {
    private String displayName;

    public String getDisplayName() {
        return displayName;
    }
}
