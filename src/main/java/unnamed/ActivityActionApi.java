/*
 * Singleton that posts an activity action made of user id, activity id and type. The reply is
 * routed through ActivityActionResponseHandler, which calls ActivityActionListener.onSuccess or
 * shows the server message using the stored context.
 */
package unnamed;

import android.content.Context;

import net.tsz.afinal.http.AjaxParams;

public class ActivityActionApi {


    private static ActivityActionApi instance;

    Context context;

    /**
     * The instance is created on the first call; the context given then stays stored, and later
     * context arguments are ignored.
     */
    public static ActivityActionApi getInstance(Context context) {

        if(instance==null) {

            instance = new ActivityActionApi(context);
        }

        return instance;
    }


    public ActivityActionApi(Context context) {

        this.context = context;
    }

    public void submitActivityAction(String userId, String activityId, String type, final ActivityActionListener callback) {

        AjaxParams params = new AjaxParams();


        try {
            AesCipher aesCipher = new AesCipher(CommonUtils.getFixedKeyBytes());
            params.put("user_id", aesCipher.encrypt(userId));
            params.put("activity_id", aesCipher.encrypt((activityId)));
            // The sign is the MD5 of plain userId plus activityId with five characters cut from
            // each end; type travels unencrypted and outside the sign.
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
        fh.doPost(ApiConfig.setActivityUserUrl, params, new ActivityActionResponseHandler(this, callback));
    }

    public static interface ActivityActionListener {
        public void onSuccess( );
    }
}
