// Small replacement for trinea's JSONUtils (trinea common is served by no registry): reads a value from JSON,
// answering the given default when the JSON, the key or the value is missing or of another type.
package cn.trinea.android.common.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtils {

    /** The object parsed from the text, or null when the text is empty or not a JSON object. */
    public static JSONObject getJsonObject(String jsonData) {
        if (StringUtils.isEmpty(jsonData)) {
            return null;
        }
        try {
            return new JSONObject(jsonData);
        } catch (JSONException e) {
            return null;
        }
    }

    public static String getString(JSONObject jsonObject, String key, String defaultValue) {
        if (jsonObject == null || key == null || jsonObject.isNull(key)) {
            return defaultValue;
        }
        try {
            return jsonObject.getString(key);
        } catch (JSONException e) {
            return defaultValue;
        }
    }

    public static int getInt(JSONObject jsonObject, String key, int defaultValue) {
        return getInt(jsonObject, key, Integer.valueOf(defaultValue));
    }

    /** As getInt, for a caller that wants null as its default. */
    public static Integer getInt(JSONObject jsonObject, String key, Integer defaultValue) {
        if (jsonObject == null || key == null || jsonObject.isNull(key)) {
            return defaultValue;
        }
        try {
            return jsonObject.getInt(key);
        } catch (JSONException e) {
            return defaultValue;
        }
    }

    public static double getDouble(JSONObject jsonObject, String key, double defaultValue) {
        if (jsonObject == null || key == null || jsonObject.isNull(key)) {
            return defaultValue;
        }
        try {
            return jsonObject.getDouble(key);
        } catch (JSONException e) {
            return defaultValue;
        }
    }

    public static JSONObject getJSONObject(JSONObject jsonObject, String key, JSONObject defaultValue) {
        if (jsonObject == null || key == null || jsonObject.isNull(key)) {
            return defaultValue;
        }
        try {
            return jsonObject.getJSONObject(key);
        } catch (JSONException e) {
            return defaultValue;
        }
    }

    public static JSONObject getJSONObject(String jsonData, String key, JSONObject defaultValue) {
        return getJSONObject(getJsonObject(jsonData), key, defaultValue);
    }

    public static JSONArray getJSONArray(JSONObject jsonObject, String key, JSONArray defaultValue) {
        if (jsonObject == null || key == null || jsonObject.isNull(key)) {
            return defaultValue;
        }
        try {
            return jsonObject.getJSONArray(key);
        } catch (JSONException e) {
            return defaultValue;
        }
    }

    /** The strings of the array under key, or defaultValue. */
    public static String[] getStringArray(JSONObject jsonObject, String key, String[] defaultValue) {
        JSONArray array = getJSONArray(jsonObject, key, null);
        if (array == null) {
            return defaultValue;
        }
        try {
            String[] values = new String[array.length()];
            for (int i = 0; i < values.length; i++) {
                values[i] = array.getString(i);
            }
            return values;
        } catch (JSONException e) {
            return defaultValue;
        }
    }

    /** The object at index, or null when the array is null or the item is missing or not an object. */
    public static JSONObject getJsonObjectFromJsonArray(JSONArray jsonArray, int index) {
        return jsonArray == null ? null : jsonArray.optJSONObject(index);
    }

    /** The item at index, or null when the array is null or the index is outside it. */
    public static Object getObjectFromJsonArray(JSONArray jsonArray, int index) {
        return jsonArray == null ? null : jsonArray.opt(index);
    }
}
