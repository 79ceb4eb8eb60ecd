/*
 * Creating a CommendRequest builds and posts a review-list request at once, with the result
 * delivered through CommendCallBack. user_id and review_minid are encrypted and signed, and the
 * common parameters are added last.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.prilatia.up.domain.CommendDAO;

import net.tsz.afinal.http.AjaxParams;

public class CommendRequest {


    public CommendRequest(Context context, String user_id, final CommendCallback commendLoadCallback, String review_minid, String spotnews_id, final int position) {
        AjaxParams params = new AjaxParams();
        try {
            LocationInfo info = new LocationInfo(Util.getFixedKeyBytes());
            params.put("user_id", info.encrypt(user_id));
            params.put("review_minid", info.encrypt(review_minid));
            String md = Md5Util.md5(user_id + review_minid);
            params.put("sign", md.substring(5, md.length() - 5));
            // spotnews_id goes out in plain text and is not covered by the sign.
            params.put("spotnews_id", spotnews_id);

            Util.putCommonParams(info, params, context);

        } catch (Exception e) {
            System.out.println("AES 异常");
            e.printStackTrace();
        }

        // Logs the target URL with its full query string, encrypted values included, before
        // posting.
        Log.i(getClass().getSimpleName(), ApiUrls.reviewListUrl + "?" + params.getParamString());
        FileDownloader fd = new FileDownloader();

        fd.post(ApiUrls.reviewListUrl, params, new CommendCallBack(commendLoadCallback, position));
    }

    public interface CommendCallback {
        public void returnSuccess(CommendDAO commendDAO, int position);

        public void returnFail();
    }
}
