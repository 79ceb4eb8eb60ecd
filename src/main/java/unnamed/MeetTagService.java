/*
 * Requests a user's theme meet-tag data and models the reply. loadMeetTag encrypts the user id and
 * a time-based login_uuid, signs their plain values, and posts to the theme meet-tag endpoint;
 * MeetTagCallBack parses the reply and fills a MeetTagInfo, taking the meet-type fields through
 * fromJson and then setting the meet tag and recommended users on it.
 */
package unnamed;

import android.content.Context;

import cn.trinea.android.common.util.JSONUtils;

import com.prilatia.up.domain.RecommendModel;
import com.prilatia.up.domain.ThemeMeetTagModel;

import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

public class MeetTagService {
    private static MeetTagService instance;

    /**
     * Creates the shared instance on the first call and returns the same one afterwards;
     * loadMeetTag keeps no state, so the instance only serves as an entry point.
     */
    public static MeetTagService getInstance() {
        if (instance == null) {
            instance = new MeetTagService();
        }
        return instance;
    }

    /**
     * data is not sent; it travels with the callback and comes back as the first argument of
     * onSuccess or onFailed.
     */
    public void loadMeetTag(final Object data, String userId, final Context context, final RequestCallback requestCallback) {

        String login_pwd = String.valueOf(System.currentTimeMillis());
        AjaxParams params = new AjaxParams();
        try {
            LocationInfo info = new LocationInfo(Util.getFixedKeyBytes());
            params.put("user_id", info.encrypt(userId));

            params.put("login_uuid", info.encrypt(login_pwd));
            String md = Md5Util.md5(userId + login_pwd);
            // For a 32-character digest the sign is the 22 characters at indexes 5 through 26.
            params.put("sign", md.substring(5, md.length() - 5));
            Util.putCommonParams(info, params, context);

        } catch (Exception e) {
            System.out.println("AES 异常");
            e.printStackTrace();
        }

        FileDownloader fd = new FileDownloader();
        fd.post(ApiUrls.themeMeetTagUrl, params, new MeetTagCallBack(requestCallback, data, context));
    }


    public static class MeetTagInfo {
        private int meetType1;
        private int meetType2;
        private String meetType1Msg;
        private String meetType2Msg;

        /**
         * Left null by fromJson; MeetTagCallBack sets both after parsing.
         */
        ThemeMeetTagModel meetTag;
        List<RecommendModel> recommendUsers;

        public int getMeetType1() {
            return meetType1;
        }

        public void setMeetType1(int meetType1) {
            this.meetType1 = meetType1;
        }

        public int getMeetType2() {
            return meetType2;
        }

        public void setMeetType2(int meetType2) {
            this.meetType2 = meetType2;
        }

        public String getMeetType1Msg() {
            return meetType1Msg;
        }

        public void setMeetType1Msg(String meetType1Msg) {
            this.meetType1Msg = meetType1Msg;
        }

        public String getMeetType2Msg() {
            return meetType2Msg;
        }

        public void setMeetType2Msg(String meetType2Msg) {
            this.meetType2Msg = meetType2Msg;
        }

        public ThemeMeetTagModel getMeetTag() {
            return meetTag;
        }

        public void setMeetTag(ThemeMeetTagModel meetTag) {
            this.meetTag = meetTag;
        }

        public List<RecommendModel> getRecommendUsers() {
            return recommendUsers;
        }

        public void setRecommendUsers(List<RecommendModel> recommendUsers) {
            this.recommendUsers = recommendUsers;
        }

        /**
         * Each absent key takes its default, 0 for the meet types and null for the messages, so a
         * reply without these fields still yields an object.
         */
        public static MeetTagInfo fromJson(JSONObject json) {
            MeetTagInfo meetTagInfo = new MeetTagInfo();

            meetTagInfo.setMeetType1(JSONUtils.getInt(json, "meet_type_1", 0));
            meetTagInfo.setMeetType2(JSONUtils.getInt(json, "meet_type_2", 0));
            meetTagInfo.setMeetType1Msg(JSONUtils.getString(json, "meet_type_1_msg", null));
            meetTagInfo.setMeetType2Msg(JSONUtils.getString(json, "meet_type_2_msg", null));


            return meetTagInfo;
        }

    }
}
