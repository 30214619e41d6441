package com.google.firebase.iid;

import java.util.UUID;

/**
 * Stand-in for Firebase instance ids (no Firebase service is served here): a token for this
 * install, made once when first asked for.
 */
public class FirebaseInstanceId {
    private static FirebaseInstanceId instance;
    private final String token = UUID.randomUUID().toString();

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    /**
     * Returns a locally made random UUID, never null, unlike Firebase's server-issued token.
     */
    public String getToken() {
        return token;
    }
}
