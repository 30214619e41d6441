package com.google.android.gms.common;

/**
 * Stand-in for the result of a Google Play services connection (no such service is served here).
 */
public class ConnectionResult {
}
