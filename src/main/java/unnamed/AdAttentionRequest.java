/*
 * Creating an AdAttentionRequest builds and posts the request at once, and the result arrives
 * later through AdAttentionCallBack. Both ids go out encrypted by LocationInfo, with a sign
 * computed from their plain values.
 */
package unnamed;

import android.content.Context;

import com.prilatia.up.domain.ADandAttentionListDAO;

import net.tsz.afinal.http.AjaxParams;

public class AdAttentionRequest {


    public AdAttentionRequest(Context context, String user_id, String spotnews_id, final AdAttentionCallback loadCallback) {
        AjaxParams params = new AjaxParams();
        try {
            //对user_id进行加密
            LocationInfo info = new LocationInfo(Util.getFixedKeyBytes());
            String user_id_encrypt = info.encrypt(user_id);
            String spotnews_id_encrypt = info.encrypt(spotnews_id);

            params.put("user_id", user_id_encrypt);
            params.put("spot_news_id", spotnews_id_encrypt);
            // The sign hashes the unencrypted ids joined with no separator; for a 32-character
            // digest, substring(5, length - 5) keeps the 22 characters at indexes 5 through 26.
            String md = Md5Util.md5(user_id + spotnews_id);
            params.put("sign", md.substring(5, md.length() - 5));

            params.put("needspot", "1");
            Util.putCommonParams(info, params, context);

        } catch (Exception e) {
            // Errors are only logged; the request is still posted with whatever parameters were
            // added before the failure.
            System.out.println("AES 异常");
            e.printStackTrace();
        }

        FileDownloader fd = new FileDownloader();
        fd.post(ApiUrls.getActivityUrl, params, new AdAttentionCallBack(context, loadCallback));
    }

    public interface AdAttentionCallback {
        public void onSuccess(ADandAttentionListDAO time_axis_dao);

        public void onFailed(String err_msg);

        public void onFail();
    }
}
