// Stand-in for the Weibo SDK's User (the Weibo SDK can't be had): a Weibo user read from the
// service's JSON. The stand-in service never sends one, so this only parses what it is given.
package com.sina.weibo.sdk.openapi.models;

import org.json.JSONObject;

public class User {
    public String id;
    public String screen_name;
    public String profile_image_url;
    public String gender;
    public boolean verified;

    /** The user in the JSON text, or null when the text is not a user. */
    public static User parse(String text) {
        try {
            JSONObject json = new JSONObject(text);
            User user = new User();
            user.id = json.optString("id", "");
            user.screen_name = json.optString("screen_name", "");
            user.profile_image_url = json.optString("profile_image_url", "");
            user.gender = json.optString("gender", "");
            user.verified = json.optBoolean("verified", false);
            return user;
        } catch (Exception e) {
            return null;
        }
    }
}
