/*
 * Posts a request for recommended meet activities, with the result handled by FriendListCallBack.
 * The user id and a time-based login_uuid are encrypted, and the sign covers their plain values.
 */
package unnamed;

import android.content.Context;

import com.prilatia.up.domain.FindFriendListDao;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxParams;

public class FriendListRequest2 {

    public void requestFriendList(String userId, Context context, final FriendListCallback friendListCallback) {
        // Using the current time in milliseconds gives each call a fresh login_uuid and sign; for
        // user "42" at time 1000 the hash input is "421000".
        final String loginUuid = String.valueOf(System.currentTimeMillis());
        AjaxParams params = new AjaxParams();
        try {
            LocationInfo info = new LocationInfo(Util.getFixedKeyBytes());
            params.put("user_id", info.encrypt(userId));
            params.put("login_uuid", info.encrypt(loginUuid));
            String md = Md5Util.md5(userId + loginUuid);
            params.put("sign", md.substring(5, md.length() - 5));

            Util.putCommonParams(info, params, context);

        } catch (Exception e) {
            System.out.println("AES 异常");
            e.printStackTrace();
        }

        FileDownloader fd = new FileDownloader();
        fd.post(ApiUrls.recommendMeetActivitiesUrl, params, new FriendListCallBack(friendListCallback));


    }


    public static interface FriendListCallback {
        public void onSuccess(ArrayList<FindFriendListDao> findFriendList);

        public void onFail();
    }
}
