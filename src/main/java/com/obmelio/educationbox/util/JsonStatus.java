package com.obmelio.educationbox.util;

import org.json.JSONObject;

/**
 * Reads the Status and the message of an API reply.
 */
public class JsonStatus {
    public static int getStatus(JSONObject json) {
        return json.optInt("Status");
    }

    public static String getMes(JSONObject json) {
        return json.optString("Result");
    }
}
