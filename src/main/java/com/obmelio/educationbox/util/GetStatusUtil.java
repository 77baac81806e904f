package com.obmelio.educationbox.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the Status and the Result of an API reply given as text.
 */
public class GetStatusUtil {
    public static String getStatus(String json) {
        return read(json, "Status");
    }

    public static String getResult(String json) {
        return read(json, "Result");
    }

    private static String read(String json, String key) {
        try {
            return new JSONObject(json).optString(key);
        } catch (JSONException e) {
            return "";
        }
    }
}
