/*
 * Singleton that posts a new meet state for an activity. ActivityTypeResponseHandler echoes the
 * activity id back to the ActivityTypeListener on success, or toasts the server message otherwise.
 */
package unnamed;

import android.content.Context;

import net.tsz.afinal.http.AjaxParams;

public class ActivityTypeApi {


    private static ActivityTypeApi instance;

    public static ActivityTypeApi getInstance() {

        if(instance==null) {

            instance = new ActivityTypeApi();
        }

        return instance;
    }

    /**
     * The context comes with each call rather than being kept in the singleton, so each reply
     * toasts through the context of its own request.
     */
    public void submitActivityType(String userId, String activityId, String type, Context context, final ActivityTypeListener callback) {

        AjaxParams params = new AjaxParams();

        try {
            AesCipher aesCipher = new AesCipher(CommonUtils.getFixedKeyBytes());
            params.put("user_id", aesCipher.encrypt(userId));
            params.put("activity_id", aesCipher.encrypt((activityId)));
            // Same signing scheme as the other requests: the MD5 of plain userId plus activityId,
            // with five characters trimmed from each end.
            String signText = SignUtils.md5(userId + activityId);
            signText = signText.substring(5, signText.length() - 5);
            params.put("sign", signText);
            params.put("type", type);

            CommonUtils.putCommonParams(aesCipher,params, context);

        } catch (Exception e) {
            System.out.println("AES 异常");
            e.printStackTrace();
        }

        HttpClientWrapper fh = new HttpClientWrapper();
        fh.doPost(ApiConfig.setActivityMeetStateUrl, params, new ActivityTypeResponseHandler(this, callback, activityId, context));
    }

    public static interface ActivityTypeListener {
        public void onSuccess(String activityId);
    }
}
