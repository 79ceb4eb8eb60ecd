/*
 * Deleting a review happens in the constructor. It encrypts user_id and review_id, signs their
 * plain concatenation, adds the common parameters and posts to delReviewUrl. The reply goes to a
 * FollowResultCallback that carries the DeleteCallback, latlong and position. If building the
 * parameters throws, the request is still posted with the fields set so far.
 */
package unnamed;

import android.content.Context;

import net.tsz.afinal.http.AjaxParams;

public class ReviewDeleter {
    public ReviewDeleter(Context context, String userId, DeleteCallback callback, String reviewId,
                         String latlong,
                         int position) {
        AjaxParams params = new AjaxParams();
        try {
            AesCipher aesCipher = new AesCipher(CommonUtils.getFixedKeyBytes());
            params.put("user_id", aesCipher.encrypt(userId));//用户id
            params.put("review_id", aesCipher.encrypt(reviewId));//评论id
            String sign = SignUtils.signature(userId + reviewId);
            sign = sign.substring(5, sign.length() - 5);
            params.put("sign", sign);//验证字符串
            CommonUtils.putCommonParams(aesCipher, params, context);
        } catch (Exception e) {
            System.out.println("AES 异常");
            e.printStackTrace();
        }
        HttpClientWrapper httpClientWrapper = new HttpClientWrapper();
        httpClientWrapper.post(ApiUrls.delReviewUrl, params, new FollowResultCallback(this,
                callback, latlong, position));

    }

    public interface DeleteCallback {
        void onResult(String content, int position);

        void onFailure();

        void onCancel();
    }

}
