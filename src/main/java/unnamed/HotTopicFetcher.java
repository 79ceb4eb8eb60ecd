/*
 * Posts a request for one page of hot topics for a user to hotTopicsUrl, and hands the reply to a
 * HotTopicCallback. If building the encrypted parameters throws, the message is printed and the
 * request is still posted with whatever fields were set before the failure.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import net.tsz.afinal.http.AjaxParams;

public class HotTopicFetcher<K, V> {
    public void fetchHotTopics(Context context, Integer requestId, String userId,
                               String nextId,
                               ResultCallback listener) {
        AjaxParams params = new AjaxParams();
        try {
            AesCipher aesCipher = new AesCipher(CommonUtils.getFixedKeyBytes());
            params.put("user_id", aesCipher.encrypt(userId));//用户id
            // The current time in milliseconds serves as login_uuid and goes into the signature,
            // so each call signs a different string.
            String loginUuid = System.currentTimeMillis() + "";
            params.put("login_uuid", aesCipher.encrypt(loginUuid));//标识登录唯一码
            String sign = SignUtils.signature(userId + loginUuid);
            // Keeps the signature minus five characters at each end; a 32-character signature
            // would leave 22.
            sign = sign.substring(5, sign.length() - 5);
            params.put("sign", sign);//验证字符串

            params.put("v", "2");//版本号
            params.put("next_id", nextId);//分页id

            CommonUtils.putCommonParams(aesCipher, params, context);
        } catch (Exception e) {
            System.out.println("AES 异常");
        }
        HttpClientWrapper httpClientWrapper = new HttpClientWrapper();
        Log.i(getClass().getSimpleName(), ApiUrls.hotTopicsUrl + "?" + params.getParamString());
        httpClientWrapper.post(ApiUrls.hotTopicsUrl, params, new HotTopicCallback(this, listener, requestId, context));

    }

}
