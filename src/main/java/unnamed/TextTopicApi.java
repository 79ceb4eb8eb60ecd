/*
 * Requests text topic infos for a user and a given maxId. The reply goes to TextTopicInfosCallback
 * together with the caller's requestId, context and ResultCallback.
 */
package unnamed;

import android.content.Context;

import com.prilatia.up.domain.TextTopicInfosModel;

import net.tsz.afinal.http.AjaxParams;

public class TextTopicApi {

    public void fetchTextTopicInfos(Context context, Integer requestId, String userId, String maxId, final ResultCallback<Integer, TextTopicInfosModel.TextTopicInfosData> callback) {

        AjaxParams params = new AjaxParams();

        try {
            AesCipher aesCipher = new AesCipher(CommonUtils.getFixedKeyBytes());
            params.put("user_id", aesCipher.encrypt(userId));

            // The current time in milliseconds acts as login_uuid, so both the encrypted value and
            // the sign differ on each call.
            String uuid = System.currentTimeMillis() + "";
            params.put("login_uuid", aesCipher.encrypt(uuid));

            String signText = SignUtils.md5(userId + uuid);
            signText = signText.substring(5, signText.length()-5);
            params.put("sign", signText);
            // maxId is sent unencrypted and outside the sign.
            params.put("maxId", maxId);

            CommonUtils.putCommonParams(aesCipher, params, context);
        } catch (Exception e) {
            System.out.println("AES 异常");
            e.printStackTrace();
        }

        HttpClientWrapper fh = new HttpClientWrapper();
        fh.doPost(ApiConfig.textTopicInfosUrl, params, new TextTopicInfosCallback(this, callback, requestId, context));
    }
}
