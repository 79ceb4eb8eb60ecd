/*
 * Fetches users who voted for one option, given a last_time value. VoteUsersResponseHandler then
 * delivers the parsed list, or a failure, to the VoteUsersListener.
 */
package unnamed;

import android.content.Context;

import com.prilatia.up.domain.VoteUsersDAO;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxParams;

public class VoteUsersRequest {

    public VoteUsersRequest(String userId, String lastTime, String optionId, Context context, final VoteUsersListener callback) {

        AjaxParams params = new AjaxParams();

        try{
            AesCipher aesCipher = new AesCipher(CommonUtils.getFixedKeyBytes());
            params.put("user_id", aesCipher.encrypt(userId));
            params.put("last_time", aesCipher.encrypt(lastTime));
            // The sign is the MD5 of plain userId plus lastTime; option_id travels in plain text
            // outside it.
            String signText = SignUtils.md5(userId + lastTime);
            signText = signText.substring(5, signText.length() - 5);
            params.put("sign", signText);

            params.put("option_id", optionId);

            CommonUtils.putCommonParams(aesCipher, params, context);
        }catch(Exception e) {
            System.out.println("AES 异常");
            e.printStackTrace();
        }
        HttpClientWrapper fh = new HttpClientWrapper();
        fh.doPost(ApiConfig.voteUsersUrl, params , new VoteUsersResponseHandler(this, callback));
    }

    /**
     * onFailure is used for network failures, and onError for a rejected or unparsable reply.
     */
    public static interface VoteUsersListener {

        public void onFailure();

        public void onSuccess(ArrayList<VoteUsersDAO> voteUseres);

        public void onError();
    }
}
