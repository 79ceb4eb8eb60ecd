// Stand-in for the Weibo SDK's ErrorInfo (the Weibo SDK can't be had): a Weibo error, read from
// the service's JSON ({"error", "error_code", "request"}) or, for any other text, that text itself.
package com.sina.weibo.sdk.openapi.models;

import org.json.JSONObject;

public class ErrorInfo {
    public String error;
    public String error_code;
    public String request;

    public static ErrorInfo parse(String text) {
        ErrorInfo info = new ErrorInfo();
        try {
            JSONObject json = new JSONObject(text);
            info.error = json.optString("error", text);
            info.error_code = json.optString("error_code", "");
            info.request = json.optString("request", "");
        } catch (Exception e) {
            info.error = text;
            info.error_code = "";
            info.request = "";
        }
        return info;
    }

    @Override
    public String toString() {
        return error_code == null || error_code.length() == 0 ? String.valueOf(error) : error + " (" + error_code + ")";
    }
}
