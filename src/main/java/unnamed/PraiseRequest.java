/*
 * Posts a praise for a target and routes the reply to PraiseResponseHandler. That handler reports
 * through a generic ResultCallback keyed by the caller's requestType. Here the caller supplies the
 * login uuid used in the sign rather than one made from the clock.
 */
package unnamed;

import android.content.Context;

import com.prilatia.up.domain.BaseModel;

import net.tsz.afinal.http.AjaxParams;

public class PraiseRequest {

    /**
     * Convenience form that sends praise_count as an empty string through postPraiseWithCount.
     */
    public void postPraise(Context context, Integer requestType, String userId, String loginId, String category, String targetId, ResultCallback<Integer, BaseModel> callback) {
        this.postPraiseWithCount(context, requestType, userId, loginId, category, targetId, "", callback);
    }

    /**
     * 赞
     * @param requestType 请求类别，回调时原样返回
     * @param userId 当前登录id
     * @param loginId 当前登录uuid
     **/
    public void postPraiseWithCount(Context context, Integer requestType, String userId, String loginId,  String category, String targetId, String praiseCount, ResultCallback<Integer, BaseModel> callback) {
        AjaxParams params = new AjaxParams();
        try {
            AesCipher aesCipher = new AesCipher(CommonUtils.getFixedKeyBytes());
            params.put("user_id", aesCipher.encrypt(userId));
            params.put("login_uuid", aesCipher.encrypt(loginId));
            // The sign covers userId and loginId only; category, target_id and praise_count go
            // unencrypted and unsigned.
            String signText = SignUtils.md5(userId + loginId);
            signText = signText.substring(5, signText.length()-5);
            params.put("sign", signText);
            params.put("category", category);
            params.put("target_id", targetId);
            params.put("praise_count", praiseCount);
            CommonUtils.putCommonParams(aesCipher, params, context);
        } catch (Exception e) {
            System.out.println("AES 异常");
            e.printStackTrace();
        }
        HttpClientWrapper fh = new HttpClientWrapper();
        // requestType and context travel with the handler so the reply can be tagged and the error
        // text localized.
        fh.doPost(ApiConfig.addScoreUrl, params, new PraiseResponseHandler(this, callback, requestType, context));
    }

}
