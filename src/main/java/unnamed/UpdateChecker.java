/*
 * Decides whether to prompt for an app update and keeps the channel data and the cached user info
 * current. checkUpdate compares the installed version with values stored under
 * Constants.KEY_VERSION, shows a forced or optional dialog through AppUpdater, and runs
 * checkChannel in every case. checkChannel either rebuilds the channel list, whose ChannelCallback
 * later calls getUserInfo, or calls getUserInfo itself when autoLogin is set. The response to
 * getUserInfo goes to UserInfoCallBack, which reads activity and resultListener from this object.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

import net.tsz.afinal.http.AjaxParams;

public class UpdateChecker {
    Activity activity;
    private SharedPreferences preferences;

    boolean autoLogin;
    public AppUpdater.UpdateListener dialogListener;

    public UpdateChecker(Activity activity, SharedPreferences preferences, boolean autoLogin, AppUpdater.UpdateListener l) {
        this.activity = activity;
        this.preferences = preferences;
        this.autoLogin = autoLogin;
        dialogListener = l;
    }

    /**
     * Initialised before the constructor body runs, so it holds this instance while autoLogin and
     * dialogListener are still unset; ChannelCallback reads them only when its callback fires.
     */
    ChannelListRequest.ChannelListListener channelListener = new ChannelCallback(this);

    /**
     * Set by checkUpdate and read by UserInfoCallBack after a successful user-info response; it
     * may be null.
     */
    AppUpdater.ResultCallback resultListener;

    public void checkUpdate(final int ver_inner, String channel_type_new_version, AppUpdater.ResultCallback listener) {
        resultListener = listener;
        SharedPreferences sp = activity.getSharedPreferences(Constants.KEY_VERSION, Context.MODE_PRIVATE);
        String channel_type = sp.getString("channel_type_new_version", "");
        // The release version is parsed as a double and truncated, so "3.7" gives 3. version_code
        // must be a plain integer string or parseInt throws.
        double app_release_version_d = Double.parseDouble(sp.getString("app_release_version", "-1"));
        int app_release_version = (int) app_release_version_d;
        String file_url = sp.getString("app_file", "");
        String content = sp.getString("app_release_content", "");
        int ver_code = Integer.parseInt(sp.getString("version_code", "-1"));
        String dialogContent = sp.getString("releaseNote", "");
        // Example: ver_inner 5 with app_release_version "6" and version_code "7" forces an update;
        // ver_inner 6 gets the optional dialog; 7 or more shows none. With the -1 defaults, no
        // non-negative ver_inner sees a dialog.
        if (ver_inner < app_release_version) {
            checkChannel(preferences, channel_type_new_version, channel_type, activity);
            AppUpdater autoUpdater = new AppUpdater(activity, new ForceUpdateListener(this));
            autoUpdater.showForceUpdateDialog(file_url, content);
        } else if (ver_inner < ver_code) {
            checkChannel(preferences, channel_type_new_version, channel_type, activity);
            new AppUpdater(activity, new OptionalUpdateListener(this))
                .showUpdateDialog(file_url, dialogContent);
        } else {
            checkChannel(preferences, channel_type_new_version, channel_type, activity);
        }
    }

    private void checkChannel(SharedPreferences preferences, String channel_type_new_version, String channel_type, Context context) {
        // channel_type is the value stored under KEY_VERSION. With an unchanged type and autoLogin
        // set, user info is fetched at once with the stored user_id, or the empty string if it is
        // absent.
        if (!channel_type.equals(channel_type_new_version)) {
            DatabaseManager.getInstance(context).deleteChannelList();
            try {
                String path = Constants.ROOT_DIR +
                        "resource" + "/" +
                        "channelType" + "/";
                CommonUtils.deleteRecursively(new File(path));
            } catch (Exception e) {
            }
            new ChannelListRequest(
                    context, preferences, channel_type_new_version, channelListener);
        } else if (autoLogin) {
            getUserInfo(preferences.getString("user_id", ""));
        }
    }

    /**
     * 查询新的用户个人信息
     */
    final void getUserInfo(String userId) {
        AjaxParams params = new AjaxParams();
        try {
            // If encryption, signing or the substring below fails, the remaining params are
            // skipped but the request is still posted after the catch. A signature shorter than 10
            // characters makes substring throw.
            AesCipher aes = new AesCipher(CommonUtils.getFixedKeyBytes());
            params.put("user_id", aes.encrypt(userId));
            params.put("target_user_id", aes.encrypt(userId));
            String sign = userId + userId;
            sign = SignUtils.sign(sign);
            // 签名去掉首尾各 5 个字符
            sign = sign.substring(5, sign.length() - 5);
            params.put("sign", sign);
            params.put("type", "0");
            params.put("token", "");
            CommonUtils.putCommonParams(aes,params,activity);
        } catch (Exception e) {
            System.out.println("AES 异常");
            e.printStackTrace();
        }
        System.out.println("Update 下  GetUserInfoById ");
        new HttpClientWrapper()
            .post(ApiConfig.userInfoByIdUrl, params, new UserInfoCallBack(this, userId));
    }
}
