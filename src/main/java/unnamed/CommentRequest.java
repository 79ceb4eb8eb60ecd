/*
 * Posts a review on a spot news item from the constructor and passes the reply to
 * CommentResponseHandler. The comment argument is sent as the secret parameter and is also echoed
 * back to the CommentListener on success.
 */
package unnamed;

import android.content.Context;

import com.prilatia.up.domain.CommendContentDAO;

import net.tsz.afinal.http.AjaxParams;

public class CommentRequest {


    public static interface CommentListener {
        public void onSuccess(CommendContentDAO commend, String comment);

        public void onError();
    }

    public CommentRequest(Context context, String userId, final CommentListener callback, String spotNewsId, String commentContent, String commentId, String contentType, String contentDesc, String at, final  String comment) {

        AjaxParams params = new AjaxParams();


        try {
            AesCipher aesCipher = new AesCipher(CommonUtils.getFixedKeyBytes());
            params.put("user_id", aesCipher.encrypt(userId));
            params.put("spot_news_id", aesCipher.encrypt(spotNewsId));
            // Only userId and spotNewsId enter the sign; the comment text, reply target, content
            // type, description and at_user are sent in plain form outside it.
            String signText = SignUtils.md5(userId + spotNewsId);
            signText = signText.substring(5, signText.length() - 5);
            params.put("sign", signText);
            params.put("comment_content", commentContent);
            params.put("comment_id", commentId);
            params.put("content_type", contentType);
            params.put("content_desc", contentDesc);
            params.put("at_user", at);
            params.put("secret", comment);
            // review_uuid hashes userId, spotNewsId and the current time in milliseconds, so two
            // sends of the same review carry different uuids; the hash is then encrypted.
            params.put("review_uuid", aesCipher.encrypt(SignUtils.md5(userId + spotNewsId + System.currentTimeMillis())));

            CommonUtils.putCommonParams(aesCipher, params, context);
        } catch (Exception e) {
            System.out.println("AES 异常");
            e.printStackTrace();
        }
        HttpClientWrapper fh = new HttpClientWrapper();
        // The same comment string goes to the handler so that onSuccess can return it.
        fh.doPost(ApiConfig.sendReviewUrl, params, new CommentResponseHandler(this, context, callback, comment));
    }
}
