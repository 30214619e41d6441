/*
 * Builds request URLs by appending a service name straight to one fixed base; nothing is encoded
 * or added between the two.
 */
package com.evvitix.ApiCalling;

/**
 * Addresses of the app's own API.
 */
public class ApiConstantClass {
    public static final String BASE_URL = "http://api.example/App/";

    /**
     * Full URL of the service with this name, for example category_list.
     */
    public static String GetSoapServicePath(String name) {
        return BASE_URL + name;
    }
}
