/*
 * Posts a request to the super-users endpoint, with the result handled by HotUpCallBack. user_id
 * and a time-based login_uuid are encrypted and signed, while next_id and poster are sent plain.
 */
package unnamed;

import android.content.Context;

import net.tsz.afinal.http.AjaxParams;

public class HotUpRequest {

    public HotUpRequest() {

    }

    public void requestHotUp(final Context context, final String user_id_1, String user_id, String next_id, final RequestCallback hotUpLoadCallback) {
        AjaxParams params = new AjaxParams();
        try {
            LocationInfo info = new LocationInfo(Util.getFixedKeyBytes());
            params.put("user_id", info.encrypt(user_id));
            String login_pwd = System.currentTimeMillis() + "";
            params.put("login_uuid", info.encrypt(login_pwd));
            String md = Md5Util.md5(user_id + login_pwd);
            params.put("sign", md.substring(5, md.length() - 5));

            params.put("next_id", next_id);
            // The same user_id_1 is also given to HotUpCallBack, so every result is tagged with
            // it.
            params.put("poster", user_id_1);
            Util.putCommonParams(info, params, context);

        } catch (Exception e) {
            System.out.println("AES 异常");
            e.printStackTrace();
        }

        FileDownloader fd = new FileDownloader();
        fd.post(ApiUrls.superUsersUrl, params, new HotUpCallBack(hotUpLoadCallback, user_id_1, context));

    }
}
