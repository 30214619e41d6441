package com.google.android.gms.common.api;

/**
 * Stand-in for a Google Play services API that a GoogleApiClient can add (no such service is
 * served here); O is the type of its options.
 */
public final class Api<O> {
}
