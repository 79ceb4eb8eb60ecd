/*
 * Sends a push-notification setting from the constructor and hands the reply to
 * PushSettingsResponseHandler, which calls onSuccess or onFailure on the PushSettingsListener.
 */
package unnamed;

import android.content.Context;

import net.tsz.afinal.http.AjaxParams;

public class PushSettingsRequest {

    public PushSettingsRequest(Context context, String userId, final PushSettingsListener callback, String type, String isPush, String isMsgOrFriend) {


        AjaxParams params = new AjaxParams();

        try {
            AesCipher aesCipher = new AesCipher(CommonUtils.getFixedKeyBytes());
            params.put("user_id", aesCipher.encrypt(userId));
            // push_type is encrypted and signed together with userId; is_push and is_msg_or_friend
            // are sent exactly as given.
            params.put("push_type", aesCipher.encrypt(type));
            String signText = SignUtils.md5(userId + type);
            signText = signText.substring(5, signText.length() - 5);
            params.put("sign", signText);
            params.put("is_push", isPush);
            params.put("is_msg_or_friend", isMsgOrFriend);

        } catch (Exception e) {
            System.out.println("AES 异常");
            e.printStackTrace();
        }

        HttpClientWrapper fh = new HttpClientWrapper();
        fh.doPost(ApiConfig.setPushMsgUrl, params, new PushSettingsResponseHandler(this, callback));

    }

    public static interface PushSettingsListener {

        public void onSuccess();

        public void onFailure();
    }
}
