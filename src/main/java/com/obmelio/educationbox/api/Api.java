package com.obmelio.educationbox.api;

/**
 * The API's address and the app's own broadcast action.
 */
public class Api {
    /**
     * Broadcast action for vote and reply results sent from the comment adapters to their screen.
     */
    public static final String CODE = "com.obmelio.educationbox.CODE";

    /**
     * The API base, over HTTPS so that the token in the Authorization header is not sent in
     * clear. The JVM property "api.base" points runs and tests at another server.
     */
    public static String getBaseUrl() {
        return System.getProperty("api.base", "https://api.example");
    }
}
