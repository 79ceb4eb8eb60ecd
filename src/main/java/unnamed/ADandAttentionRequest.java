/*
 * Builds and posts one encrypted, signed request from its constructor, then hands the reply to
 * ADandAttentionResponseHandler. That handler reports to the ADandAttentionListener passed in. The
 * user and spot-news ids are AES-encrypted with the fixed key, while the sign is made from their
 * plain values.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.prilatia.up.domain.ADandAttentionListDAO;

import net.tsz.afinal.http.AjaxParams;

public class ADandAttentionRequest {


    public ADandAttentionRequest(Context context, String userId, final ADandAttentionListener callback, final String spotNewsId, String targetUserId, String img_sn_list, String v_sn_c_list) {

        AjaxParams params = new AjaxParams();
        try {
            AesCipher aesCipher = new AesCipher(CommonUtils.getFixedKeyBytes());
            params.put("user_id", aesCipher.encrypt(userId));
            params.put("spot_news_minid", aesCipher.encrypt(spotNewsId));
            // The sign is an MD5 over the plain userId followed by spotNewsId, with five
            // characters cut from each end; a 32-character digest leaves 22.
            String signText = SignUtils.md5(userId+ spotNewsId);
            signText = signText.substring(5, signText.length()-5);
            params.put("sign", signText);
            params.put("target_user_id", targetUserId);
            params.put("img_sn_list", img_sn_list);
            params.put("v_sn_c_list", v_sn_c_list);

            // If encryption or signing throws before this point, the post below still goes out,
            // carrying only the params put before the failure.
            CommonUtils.putCommonParams(aesCipher, params, context);
        } catch (Exception e) {
            System.out.println("AES 异常");
            e.printStackTrace();
        }
        // Logs ApiConfig.spotNewsListUrl joined with the built parameter string at info level.
        Log.i(ADandAttentionRequest.class.getSimpleName(), ApiConfig.spotNewsListUrl  + "?" +  params.getParamString());
        HttpClientWrapper fh = new HttpClientWrapper();
        fh.doPost(ApiConfig.userActivityListUrl, params, new ADandAttentionResponseHandler(this, callback, spotNewsId));
    }

    public static  interface ADandAttentionListener {
        public void onSuccess(ADandAttentionListDAO adandAttentionList, String spotNewsId);

        public void onError();
    }
}
