/*
 * Handles the response to UpdateChecker.getUserInfo. On a success code it parses the personal
 * profile and, when the returned user_id matches the requested one, copies the profile fields into
 * the Constants.KEY_USER preferences; it then reports to the checker's resultListener. Whatever
 * the outcome of parsing, the application's cache directory is then pointed at a folder for the
 * requested user.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.prilatia.up.UPApplication;
import com.prilatia.up.domain.PersonalMessageDAO;

import java.io.File;
import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class UserInfoCallBack extends AjaxCallBack<Object> {

    UserInfoCallBack(UpdateChecker checker, String userId) {
        this.checker = checker;
        this.userId = userId;
    }

    final UpdateChecker checker;
    /**
     * The id sent in the request; it is compared with the returned profile and names the cache
     * folder.
     */
    final String userId;

    /**
     * A failed request runs only the base handling; preferences, the result listener and the cache
     * directory are left unchanged.
     */
    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
    }

    @Override
    public void onLoading(long count, long current) {
        super.onLoading(count, current);
    }

    @Override
    public void onSuccess(Object t) {
        super.onSuccess(t);
        // If the text is not JSON, the catch only prints the trace, and the finally still sets the
        // cache directory.
        String json = t.toString();
        try {
            JSONObject jsonObject = new JSONObject(json);
            ArrayList<Object> parseCodeAndMsg = JsonResponseParser.getInstance().parseCodeAndMsg(jsonObject);
            // The code sits at index 0 and the message at index 1. A code that is not an Integer
            // throws ClassCastException, which the JSONException catch does not handle, though the
            // finally still runs.
            int resultCode = (Integer) parseCodeAndMsg.get(0);
            String codeMsg = (String) parseCodeAndMsg.get(1);
            // Only a code equal to Constants.SUCCESS_CODE counts as success. Any other code leaves
            // preferences untouched and does not call resultListener.
            if (resultCode == Constants.SUCCESS_CODE) {
                    // 保存数据
                    Context ctx = checker.activity;
                    // MODE_MULTI_PROCESS makes getSharedPreferences reload the file when another
                    // process has changed it.
                    SharedPreferences preferences = ctx.getSharedPreferences(Constants.KEY_USER, Context.MODE_MULTI_PROCESS);
                    // The profile is read from the same JSON object whose code was just checked.
                    PersonalMessageDAO messageDAO = JsonResponseParser.getInstance().parsePersonalMessage(jsonObject);
                    // Writes only when the response names a user and it is the one requested, so a
                    // reply for another account does not overwrite the stored profile. The
                    // listener below is called either way.
                    if (!TextUtils.isEmpty(messageDAO.getUser_id()) && userId.equals(messageDAO.getUser_id())) {
                        SharedPreferences.Editor editor = preferences.edit();
                        // Each value is stored as a string except apns_push_type, which is an int
                        // and must be read with getInt.
                        editor.putString("user_id", messageDAO.getUser_id());
                        editor.putString("login_name", messageDAO.getLogin_name());
                        editor.putString("nick_name", messageDAO.getNick_name());
                        editor.putString("phone_area_code", messageDAO.getPhone_area_code());
                        editor.putString("user_name", messageDAO.getUser_name());
                        editor.putString("phone", messageDAO.getPhone());
                        editor.putString("gender", messageDAO.getGender());
                        editor.putString("signature", messageDAO.getSignature());
                        editor.putString("company", messageDAO.getCompany());
                        editor.putString("profession", messageDAO.getProfession());
                        editor.putString("location", messageDAO.getLocation());
                        editor.putString("location_code", messageDAO.getLocation_code());
                        editor.putString("bg_img_url", messageDAO.getBg_img_url());
                        editor.putString("head_img_url", messageDAO.getHead_img_url());
                        editor.putString("perfect", messageDAO.getPerfect());
                        editor.putString("is_sina_v", messageDAO.getIs_sina_v());
                        editor.putString("u_l", messageDAO.getU_l());
                        editor.putString("birthday", messageDAO.getBirthday());
                        editor.putString("constellation", messageDAO.getConstellation());
                        editor.putString("user_type_id", messageDAO.getUser_type_id());
                        editor.putString("works_count", messageDAO.getWorks_count());
                        editor.putString("works_localtion_count", messageDAO.getWorks_localtion_count());
                        editor.putString("all_browse_count", messageDAO.getAll_browse_count());
                        editor.putString("follow_count", messageDAO.getFollow_count());
                        editor.putString("fans_count", messageDAO.getFans_count());
                        editor.putString("is_push_direct_msg", messageDAO.getIs_push_direct_msg());
                        editor.putString("is_push_msg", messageDAO.getIs_push_msg());
                        editor.putString("is_rmd_sina", messageDAO.getIs_rmd_sina());
                        editor.putString("is_rmd_contact", messageDAO.getIs_rmd_contact());
                        editor.putString("is_push_remindMe_msg", messageDAO.getIs_push_remindMe_msg());
                        editor.putString("is_push_nearby_msg", messageDAO.getIs_push_nearby_msg());
                        editor.putString("is_rmd_facebook", messageDAO.getIs_rmd_facebook());
                        editor.putString("is_rmd_twitter", messageDAO.getIs_rmd_twitter());
                        editor.putString("social_id", messageDAO.getSocial_id());
                        editor.putString("binding_social_id", messageDAO.getBinding_social_id());
                        editor.putString("is_binding_sina", messageDAO.getIs_binding_sina());
                        editor.putString("is_binding_phone", messageDAO.getIs_binding_phone());
                        editor.putString("login_time", messageDAO.getLogin_time());
                        editor.putString("mobile_type", messageDAO.getMobile_type());
                        editor.putString("device_name", messageDAO.getDevice_name());
                        editor.putString("login_uuid", messageDAO.getLogin_uuid());
                        editor.putString("os_version", messageDAO.getOs_version());
                        editor.putString("timestamp", messageDAO.getTimestamp());
                        editor.putString("admin_type", messageDAO.getAdmin_type());
                        editor.putString("twitter_screen_name", messageDAO.getTwitter_screen_name());
                        editor.putString("binding_facebook_id", messageDAO.getBinding_facebook_id());
                        editor.putString("is_binding_facebook", messageDAO.getIs_binding_facebook());
                        editor.putString("binding_twitter_id", messageDAO.getBinding_twitter_id());
                        editor.putString("is_binding_twitter", messageDAO.getIs_binding_twitter());
                        editor.putString("is_black", messageDAO.getIs_black());
                        editor.putString("is_black_other", messageDAO.getIs_black_other());
                        editor.putString("follow_type", messageDAO.getFollow_type());
                        editor.putString("is_star_friend", messageDAO.getIs_star_friend());
                        editor.putInt("apns_push_type", messageDAO.getApns_push_type());
                        editor.putString("unlock_watermark_id", messageDAO.getUnlock_watermark_id());
                        // commit writes synchronously, so the values are stored before
                        // resultListener is called.
                        editor.commit();
                    }
                    // On a success code, onResult receives false whether or not the profile was
                    // saved.
                    if (checker.resultListener != null) {
                        checker.resultListener.onResult(false);
                    }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Runs after a success, a failure code or a parse error alike. With a "/" separator
            // and userId "42" the path is "/up/42/imageload/pic/". It uses the requested userId,
            // not the one in the response.
            UPApplication.getInstance()
                .setCacheDirectory(File.separator + "up" + File.separator + userId + File.separator + "imageload" + File.separator + "pic" + File.separator);
        }
    }
}
