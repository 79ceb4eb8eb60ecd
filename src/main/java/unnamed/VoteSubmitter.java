/*
 * Submitting a vote happens in the constructor. It encrypts user_id and spot_news_id, signs their
 * plain concatenation and posts to addVoteUrl with a VoteResultCallback that holds the position.
 * If building the parameters throws, the post still goes out with the fields set so far.
 */
package unnamed;

import android.content.Context;

import net.tsz.afinal.http.AjaxParams;

public class VoteSubmitter {
    public VoteSubmitter(Context context, String userId, VoteCallback callback, String spot_news_id,
                         String option_id,
                         int position) {
        AjaxParams params = new AjaxParams();
        try {
            AesCipher aesCipher = new AesCipher(CommonUtils.getFixedKeyBytes());
            params.put("user_id", aesCipher.encrypt(userId));//用户id
            params.put("spot_news_id", aesCipher.encrypt(spot_news_id));//活动id
            String sign = SignUtils.signature(userId + spot_news_id);
            sign = sign.substring(5, sign.length() - 5);
            params.put("sign", sign);//验证字符串
            // option_id is sent in plain text and is not part of the signature.
            params.put("option_id", option_id);//选项id
            CommonUtils.putCommonParams(aesCipher, params, context);
        } catch (Exception e) {
            System.out.println("AES 异常");
            e.printStackTrace();
        }
        HttpClientWrapper httpClientWrapper = new HttpClientWrapper();
        httpClientWrapper.post(ApiUrls.addVoteUrl, params, new VoteResultCallback(this, callback,
                position));

    }

    public interface VoteCallback {
        void onSuccess(int tag);

        void onFailure();
    }

}
