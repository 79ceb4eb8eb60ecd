/*
 * Turns the profile reply for the viewed user into the state and views of PersonalMessageActivity.
 * On a success code it replaces activity.dao with the parsed profile. If the viewer is looking at
 * their own profile, it first caches every profile field into the user SharedPreferences. It then
 * fills the header with the name, counts, follow and private-message buttons, star badge,
 * background and head image, work line and signature. It also rebuilds the popup that
 * PersonalMessageBlackCallback later updates. Other callbacks and listeners read the dao,
 * works_localtion_count and headImageUrl it sets.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import cn.trinea.android.common.util.ToastUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.prilatia.up.R;
import com.prilatia.up.activity.me.PersonalMessageActivity;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalMessageInfoCallback extends AjaxCallBack<Object> {

    /**
     * The activity whose fields are read and written throughout. It must already have its views
     * bound before a reply arrives.
     */
    final PersonalMessageActivity activity;

    public PersonalMessageInfoCallback(PersonalMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        ToastUtils.show(activity, R.string.no_net);

    }

    @Override
    public void onLoading(long count, long current) {
        super.onLoading(count, current);
    }

    @Override
    public void onSuccess(Object res) {
        super.onSuccess(res);
        String responeString = res.toString();
        try {
            JSONObject jsonObject = new JSONObject(responeString);
            ArrayList<Object> list = JsonResponseParser.getInstance().parseCodeAndMsg(jsonObject);
            int code = (Integer) list.get(0);
            String msg = (String) list.get(1);
            // Only the code equal to Constants.SUCCESS_CODE updates anything. Any other code shows
            // the server message as a toast.
            if (code == Constants.SUCCESS_CODE) {
                // Replaces the shared profile. PersonalMessageScrollListener, the star callback
                // and the black callback read it afterwards, so they see no profile until this
                // point is reached.
                activity.dao = JsonResponseParser.getInstance().parsePersonalMessage(jsonObject);
                // The cache is written only for the viewer's own non-empty id. The key names
                // mirror the profile getters so other screens can read the logged-in user from
                // Constants.KEY_USER.
                if (activity.mUserId.equals(activity.targetId)
                        && !TextUtils.isEmpty(activity.mUserId)) {
                    SharedPreferences.Editor editor = activity.getSharedPreferences(
                            Constants.KEY_USER, Context.MODE_MULTI_PROCESS).edit();
                    editor.putString("user_id", activity.mUserId);
                    editor.putString("login_name", activity.dao.getLogin_name());
                    editor.putString("nick_name", activity.dao.getNick_name());
                    editor.putString("phone_area_code", activity.dao.getPhone_area_code());
                    editor.putString("user_name", activity.dao.getUser_name());
                    editor.putString("phone", activity.dao.getPhone());
                    editor.putString("gender", activity.dao.getGender());
                    editor.putString("signature", activity.dao.getSignature());
                    editor.putString("company", activity.dao.getCompany());
                    editor.putString("profession", activity.dao.getProfession());
                    editor.putString("location", activity.dao.getLocation());
                    editor.putString("location_code", activity.dao.getLocation_code());
                    editor.putString("bg_img_url", activity.dao.getBg_img_url());
                    editor.putString("head_img_url",
                            activity.dao.getHead_img_url());
                    editor.putString("perfect", activity.dao.getPerfect());
                    editor.putString("is_sina_v", activity.dao.getIs_sina_v());
                    editor.putString("u_l", activity.dao.getU_l());
                    editor.putString("birthday", activity.dao.getBirthday());
                    editor.putString("constellation", activity.dao.getConstellation());
                    editor.putString("user_type_id", activity.dao.getUser_type_id());
                    editor.putString("works_count", activity.dao.getWorks_count());
                    editor.putString("works_localtion_count", activity.dao.getWorks_localtion_count());
                    editor.putString("all_browse_count", activity.dao.getAll_browse_count());
                    editor.putString("follow_count", activity.dao.getFollow_count());
                    editor.putString("fans_count", activity.dao.getFans_count());
                    editor.putString("is_push_direct_msg", activity.dao.getIs_push_direct_msg());
                    editor.putString("is_push_msg", activity.dao.getIs_push_msg());
                    editor.putString("is_rmd_sina", activity.dao.getIs_rmd_sina());
                    editor.putString("is_rmd_contact", activity.dao.getIs_rmd_contact());
                    editor.putString("is_push_remindMe_msg",
                            activity.dao.getIs_push_remindMe_msg());
                    editor.putString("is_push_nearby_msg", activity.dao.getIs_push_nearby_msg());
                    editor.putString("is_rmd_facebook", activity.dao.getIs_rmd_facebook());
                    editor.putString("is_rmd_twitter", activity.dao.getIs_rmd_twitter());
                    editor.putString("social_id", activity.dao.getSocial_id());
                    editor.putString("binding_social_id",
                            activity.dao.getBinding_social_id());
                    editor.putString("is_binding_sina", activity.dao.getIs_binding_sina());
                    editor.putString("is_binding_phone", activity.dao.getIs_binding_phone());
                    editor.putString("login_time", activity.dao.getLogin_time());
                    editor.putString("mobile_type", activity.dao.getMobile_type());
                    editor.putString("device_name", activity.dao.getDevice_name());
                    editor.putString("login_uuid", activity.dao.getLogin_uuid());
                    editor.putString("os_version", activity.dao.getOs_version());
                    editor.putString("timestamp", activity.dao.getTimestamp());
                    editor.putString("admin_type", activity.dao.getAdmin_type());
                    editor.putString("twitter_screen_name", activity.dao.getTwitter_screen_name());
                    editor.putString("binding_facebook_id", activity.dao.getBinding_facebook_id());
                    editor.putString("is_binding_facebook", activity.dao.getIs_binding_facebook());
                    editor.putString("binding_twitter_id", activity.dao.getBinding_twitter_id());
                    editor.putString("is_binding_twitter", activity.dao.getIs_binding_twitter());
                    editor.putString("is_black", activity.dao.getIs_black());
                    editor.putString("is_black_other", activity.dao.getIs_black_other());
                    editor.putString("follow_type", activity.dao.getFollow_type());
                    editor.putString("is_star_friend", activity.dao.getIs_star_friend());
                    // apns_push_type is the one value stored as an int, so readers must use getInt
                    // for this key.
                    editor.putInt("apns_push_type", activity.dao.getApns_push_type());
                    editor.putString("unlock_watermark_id", activity.dao.getUnlock_watermark_id());
                    // commit writes synchronously on the calling thread before the UI work below
                    // runs.
                    editor.commit();
                }
                String attentionCount = activity.dao.getFollow_count();
                String followCount = activity.dao.getFans_count();
                String lookCount = activity.dao.getAll_browse_count();
                String company = activity.dao.getCompany();
                String profession = activity.dao.getProfession();
                String bg_img_url = activity.dao.getBg_img_url();
                String singleText = activity.dao.getSignature();
                // Kept on the activity because the head image load near the end of this method
                // reads it.
                activity.headImageUrl = activity.dao.getHead_img_url();
                String follow_type = activity.dao.getFollow_type();
                String userId = activity.dao.getUser_id();
                String nickName = activity.dao.getNick_name();
                String imageUrl = activity.dao.getHead_img_url();
                String merchant_info = activity.dao.getMerchant_info();
                
                activity.nickText.setParams(merchant_info, nickName, 20, 1);
                
                String actionCount = activity.dao.getWorks_count();
                String publish_item_count = activity.dao.getPublish_item_count();
                // Stored on the activity because the scroll listener builds its sticky map label
                // from it.
                activity.works_localtion_count = activity.dao.getWorks_localtion_count();
                activity.dao.getIs_sina_v();
                int apns_push_type = activity.dao.getApns_push_type();

                // Private messaging is enabled when both the profile's and the viewer's push types
                // have the FLAG_BIT_16 bit set. For example, a type made of that bit plus other
                // bits passes the mask test, while a type without that bit fails. If the test
                // fails, the button is still enabled when follow_type is ON_STATE or CODE_2_B.
                if (Constants.FLAG_BIT_16 == (apns_push_type & Constants.FLAG_BIT_16)
                        && Constants.FLAG_BIT_16 == (activity.myApnsType & Constants.FLAG_BIT_16)) {
                    activity.headRightImage.setImageResource(R.drawable.private_message_yes);
                    activity.headRightText.setTextColor(Color.parseColor("#0079be"));
                } else if (Constants.ON_STATE.equals(follow_type)
                        || Constants.CODE_2_B.equals(follow_type)) {
                    //关注与互相关注发私信
                    activity.headRightImage.setImageResource(R.drawable.private_message_yes);
                    activity.headRightText.setTextColor(Color.parseColor("#0079be"));
                } else {
                    activity.headRightImage.setImageResource(R.drawable.private_message_no);
                    activity.headRightText.setTextColor(Color.parseColor("#adbeca"));
                }
                // Without openTag, sinaImage gets another drawable but its visibility is left as
                // it was.
                if (activity.openTag) {
                    activity.sinaImage.setVisibility(View.VISIBLE);
                    activity.sinaImage.setImageResource(R.drawable.personal_message_userhead_e);
                } else {
                    activity.sinaImage.setImageResource(R.drawable.personal_message_userhead_b);
                }

                // The action label is changed only for a non-empty, non-zero count and otherwise
                // keeps its earlier text. The photo label below instead falls back to a plain
                // label.
                if (actionCount != null && !"".equals(actionCount) && !"0".equals(actionCount)) {
                    activity.actionText.setText("动态" + " (" + actionCount + ")");
                }
                if (publish_item_count != null && !"".equals(publish_item_count) && !"0".equals(publish_item_count)) {
                    activity.picText.setText("照片" + "(" + publish_item_count + ")");
                } else {
                    activity.picText.setText("照片");
                }
                if (activity.works_localtion_count != null && !"".equals(activity.works_localtion_count) && !"0".equals(activity.works_localtion_count)) {
                    activity.mapText.setText("足迹" + "(" + activity.works_localtion_count + ")");
                }

                // Own profile only: the two counts are also written to the activity's mSp, with no
                // empty check on the user id here.
                if (activity.mUserId.equals(activity.targetId)) {
                    SharedPreferences.Editor editor = activity.mSp.edit();
                    editor.putString("works_localtion_count", activity.works_localtion_count);
                    editor.putString("works_count", actionCount);
                    editor.commit();
                }

                //add start friend
                String is_star_friend = activity.dao.getIs_star_friend();

                String is_black = activity.dao.getIs_black();
                // Any is_star_friend other than FLAG_0_B, including null, gets the starred style.
                // PersonalMessageStarCallback uses the same drawables and colours when it toggles
                // the star.
                if (Constants.FLAG_0_B.equals(is_star_friend)) {
                    activity.isStarImage.setBackgroundResource(R.drawable.person_is_start_no);
                    activity.isStarText.setTextColor(Color.BLACK);
                } else {
                    activity.isStarImage.setBackgroundResource(R.drawable.person_is_start_yes);
                    activity.isStarText.setTextColor(Color.WHITE);
                }

                // Four follow_type values are handled. For any other value, the left button keeps
                // its layout defaults, and the star image is made visible only for ON_STATE and
                // CODE_2_B.
                if (Constants.OFF_STATE.equals(follow_type)
                        || Constants.CODE_3_B.equals(follow_type)) {
                    activity.headleftText.setText("关注");
                    activity.headleftImage.setImageResource(R.drawable.attention_add);
                } else if (Constants.ON_STATE.equals(follow_type)) {
                    activity.isStarImage.setVisibility(View.VISIBLE);
                    activity.headleftText.setText("互相关注");
                    activity.headleftImage.setImageResource(R.drawable.each_attention_yes);
                    activity.headRightImage.setImageResource(R.drawable.private_message_yes);
                    activity.headRightText.setTextColor(Color.parseColor("#0079be"));
                } else if (Constants.CODE_2_B.equals(follow_type)) {
                    activity.isStarImage.setVisibility(View.VISIBLE);
                    activity.headleftText.setText("已关注");
                    activity.headleftImage.setImageResource(R.drawable.attention_yes);
                }

                // Both header layouts get separate FollowClickListener instances built from the
                // same user id, nick name and head image, so each handler receives identical
                // inputs.
                activity.leftLayout.setOnClickListener(activity.new FollowClickListener(activity.headleftText, activity.bar, userId, nickName, imageUrl));
                activity.rightLayout.setOnClickListener(activity.new FollowClickListener(activity.headleftText, activity.bar, userId, nickName, imageUrl));

                /* init more pop window */
                activity.popWindow = new PersonMessagePopup(activity, activity.new BlackListClickListener(), is_black, follow_type);

                if (!TextUtils.isEmpty(bg_img_url)) {
                    ImageLoader.getInstance().displayImage(bg_img_url, activity.setImage, ImageOptions.avatarOptions);
                }
                // Counts must be decimal integer strings, since Integer.parseInt throws
                // NumberFormatException for anything else and only JSONException is caught below.
                // An empty attention count parses as 0 but the empty string itself is displayed.
                int attentionInt = 0;
                if (!TextUtils.isEmpty(attentionCount)) {
                    attentionInt = Integer.parseInt(attentionCount);
                }
                if (attentionInt > activity.COUNT) {
                    // Counts above activity.COUNT are shown in units of 万 with two decimals. For
                    // example, 123456 / 100 gives 1234 by integer division, Math.round keeps 1234,
                    // and 1234 / 100.0 gives 12.34, shown as "12.34万". Digits past the hundreds
                    // are truncated, not rounded.
                    double x2 = Math.round(attentionInt / 100) / 100.0d;
                    activity.attentionText.setText(String.valueOf(x2) + "万");
                } else {
                    activity.attentionText.setText(attentionCount);
                }
                // An empty fan count becomes "0" so the parse succeeds and "0" is shown.
                if (TextUtils.isEmpty(followCount)) {
                    followCount = "0";
                }
                int followInt = Integer.parseInt(followCount);
                if (followInt > activity.COUNT) {
                    double x1 = Math.round(followInt / 100) / 100.0d;
                    activity.followText.setText(String.valueOf(x1) + "万");
                } else {
                    activity.followText.setText(followCount);
                }
                if (TextUtils.isEmpty(lookCount)) {
                    lookCount = "0";
                }
                int lookInt = Integer.parseInt(lookCount);
                if (lookInt > activity.COUNT) {
                    double x = Math.round(lookInt / 100) / 100.0d;
                    activity.lookText.setText(String.valueOf(x) + "万");
                } else {
                    activity.lookText.setText(lookCount);
                }

                ImageLoader.getInstance().displayImage(CommonUtils.createVideoThumbnail(activity.headImageUrl, Constants.SUFFIX_300), activity.headImage, ImageOptions.headOptions);
                // The placeholder appears only when company and profession are both empty.
                // Otherwise they are joined with two spaces.
                if (TextUtils.isEmpty(company) && TextUtils.isEmpty(profession)) {
                    activity.workText.setText("还有没有完善个人资料");
                } else {
                    activity.workText.setText(company + "  " + profession);
                }
                // The signature view is hidden when the text is empty, so it takes no space in the
                // header.
                if (TextUtils.isEmpty(singleText)) {
                    activity.singleText.setVisibility(View.GONE);
                } else {
                    activity.singleText.setVisibility(View.VISIBLE);
                    activity.singleText.setText(singleText);
                }
            } else {
                ToastUtils.show(activity, msg);
            }
        } catch (JSONException e) {
            // A body that is not valid JSON is only logged. activity.dao and every view keep their
            // previous state.
            e.printStackTrace();
        }
    }
}
