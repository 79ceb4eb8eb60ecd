/*
 * Singleton that posts a join request for one activity, signed with a timestamp-based login uuid.
 * ActivityJoinResponseHandler then passes the parsed JSON reply, or an error, to the
 * ActivityJoinListener.
 */
package unnamed;

import android.content.Context;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

public class ActivityJoinApi {

    private static ActivityJoinApi instance;

    public static ActivityJoinApi getInstance() {

        if(instance == null) {

            instance = new ActivityJoinApi();
        }

        return instance;
    }

    public void joinActivity (String userId, String activityId, Context context, final ActivityJoinListener callback) {

        AjaxParams params = new AjaxParams();

        // The current time in milliseconds serves as login_uuid, so both the encrypted uuid and
        // the sign change on every call.
        String uuid = String.valueOf(System.currentTimeMillis());

        try{
            AesCipher aesCipher = new AesCipher(CommonUtils.getFixedKeyBytes());
            params.put("user_id", aesCipher.encrypt(userId));
            params.put("login_uuid", aesCipher.encrypt(uuid));
            String signText = SignUtils.md5(userId + uuid);
            signText = signText.substring(5, signText.length() - 5);
            params.put("sign", signText);

            // activity_id is added in plain text and is not part of the sign.
            params.put("activity_id", activityId);

            // A failure in any earlier step skips the rest of this block, yet the post below still
            // goes out.
            CommonUtils.putCommonParams(aesCipher, params, context);
        }catch(Exception e) {
            System.out.println("AES 异常");
            e.printStackTrace();
        }

        HttpClientWrapper fh = new HttpClientWrapper();
        fh.doPost(ApiConfig.themeMeetActivitiesUrl, params, new ActivityJoinResponseHandler(this, callback));
    }

    public static interface ActivityJoinListener {

        public void onSuccess(JSONObject result);

        public void onError();
    }
}
