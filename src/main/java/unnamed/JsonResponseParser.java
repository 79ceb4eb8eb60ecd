/*
 * Turns server responses, mostly JSON envelopes holding a "data" member plus two small XML
 * helpers, into the app's domain objects, one parse method per response shape. Several methods
 * reuse parseAttention as the common item parser, and the find-friend pair shares
 * parseMeetActivities. A few methods also persist what they read: login details and decrypted
 * version settings go to SharedPreferences, while channel lists, faces and incoming comment
 * messages go through DatabaseManager. The only field is the lazily created shared instance, so
 * methods do not depend on any call order between them.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Xml;

import cn.trinea.android.common.util.JSONUtils;
import cn.trinea.android.common.util.StringUtils;

import com.google.gson.Gson;
import com.prilatia.up.UPApplication;
import com.prilatia.up.domain.ADandAttentionListDAO;
import com.prilatia.up.domain.ActionWaterDAO;
import com.prilatia.up.domain.AtDAO;
import com.prilatia.up.domain.AtUserDAO;
import com.prilatia.up.domain.AttentionDAO;
import com.prilatia.up.domain.BlackDAO;
import com.prilatia.up.domain.ChannelListDAO;
import com.prilatia.up.domain.CommendContentDAO;
import com.prilatia.up.domain.CommendDAO;
import com.prilatia.up.domain.FaceDAO;
import com.prilatia.up.domain.FindFriendDao;
import com.prilatia.up.domain.FindFriendListDao;
import com.prilatia.up.domain.GetAllFriendList;
import com.prilatia.up.domain.GetcountbywidDAO;
import com.prilatia.up.domain.HotDAO;
import com.prilatia.up.domain.HotUpDAO;
import com.prilatia.up.domain.LoginDAO;
import com.prilatia.up.domain.LoginUUIDDAO;
import com.prilatia.up.domain.NewsDAO;
import com.prilatia.up.domain.PersonalMessageDAO;
import com.prilatia.up.domain.RecommedUserDAO;
import com.prilatia.up.domain.SearchUserDAO;
import com.prilatia.up.domain.ShutUpDAO;
import com.prilatia.up.domain.TextTopicInfosModel;
import com.prilatia.up.domain.UPLifeDAO;
import com.prilatia.up.domain.UserMessageDAO;
import com.prilatia.up.domain.VersionDAO;
import com.prilatia.up.domain.VersionImageParamsDAO;
import com.prilatia.up.domain.VoteDAO;
import com.prilatia.up.domain.VoteUsersDAO;
import com.prilatia.up.domain.WaterDAO;
import com.prilatia.up.domain.WatermarkCategoryModel;
import com.prilatia.up.domain.WatermarkModel;
import com.prilatia.up.domain.XMPPCommendDAO;
import com.prilatia.up.domain.adDAO;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 定义每个返回json的解析方法
 */
public class JsonResponseParser {
    /**
     * Lazily filled by getInstance. The class keeps no other state, so this instance and any
     * instance built through the public constructor parse identically.
     */
    private static JsonResponseParser instance;

    /**
     * Public, so callers can also build instances directly. That is harmless because no method
     * reads or writes instance state besides the singleton field itself.
     */
    public JsonResponseParser() {

    }

    /**
     * Returns the shared parser and creates it on the first call. Later calls return that same
     * object.
     */
    public static JsonResponseParser getInstance() {
        if (instance == null) {
            instance = new JsonResponseParser();
        }
        return instance;
    }

    /**
     * Builds a JSONObject from raw text, so malformed text throws JSONException before any field
     * is read.
     */
    public int parseCode(String jsonString) throws JSONException {
        int code = 0;
        JSONObject jsonObj = new JSONObject(jsonString);
        // getInt accepts a JSON number or a numeric string such as "200". A missing or non-numeric
        // code throws instead of returning the initial 0.
        code = jsonObj.getInt("code");
        jsonObj.getString("msg");
        return code;
    }

    /**
     * Returns a two-element list in fixed order: index 0 holds FD and index 1 holds FN. Callers
     * read by position, so the add order must not change.
     */
    public ArrayList<String> parseFileInfo(String jsonPhotoInfo) throws JSONException {
        JSONObject jsonObj = new JSONObject(jsonPhotoInfo);
        ArrayList<String> arrPhotoInfo = new ArrayList<String>();

        // Both keys are read with the strict getString, so a response lacking either one throws
        // JSONException and no list is returned.
        String FD = jsonObj.getString("FD");
        String FN = jsonObj.getString("FN");
        arrPhotoInfo.add(FD);
        arrPhotoInfo.add(FN);
        return arrPhotoInfo;
    }

    /**
     * Returns a three-element list in fixed order: index 0 Ad, index 1 Lo, index 2 La. All three
     * are required, and a missing key throws before the list is filled.
     */
    public ArrayList<String> parseLocation(String jsonString) throws JSONException {
        JSONObject jsonObj = new JSONObject(jsonString);
        ArrayList<String> arrLocation = new ArrayList<String>();

        String Ad = jsonObj.getString("Ad");
        String Lo = jsonObj.getString("Lo");
        String La = jsonObj.getString("La");

        arrLocation.add(Ad);
        arrLocation.add(Lo);
        arrLocation.add(La);
        return arrLocation;
    }

    /**
     * 解析登陆返回的数据
     *
     * @param jsonObject
     * @param context
     * @return
     * @throws JSONException
     */
    public LoginDAO parseLoginInfo(JSONObject jsonObject, Context context) throws JSONException {
        // The code and msg always go onto the returned DAO. Only a success code triggers the
        // user-data parse, the SharedPreferences writes and the per-user cache directory. Any
        // other code returns a DAO carrying just those two values.
        LoginDAO loginDAO = new LoginDAO();

        // Both envelope keys are strict. A missing code or msg throws before any preference is
        // touched.
        int code = jsonObject.getInt("code");
        String msg = jsonObject.getString("msg");
        loginDAO.setCode(code);
        loginDAO.setMsg(msg);
        // The comparison is against Constants.SUCCESS_CODE only. Any other value, including other
        // codes that may mean partial success, skips every write below.
        if (code == Constants.SUCCESS_CODE) {
            // Puts go into this editor in memory and reach storage only at the commit further
            // down. If an exception escapes before that, nothing from this login is saved.
            SharedPreferences.Editor editor = context.getSharedPreferences(Constants.KEY_USER, Context.MODE_PRIVATE).edit();
            // data must be an object. A success response without it throws here, before any put.
            JSONObject data = jsonObject.getJSONObject("data");

            // user_id is read outside the try block, so its absence propagates JSONException out
            // of the method and nothing is committed. This is the one profile field that can abort
            // the whole login parse.
            String user_id = data.getString("user_id");
            // Starts empty so that, if the try block fails before reaching the "perfect" key, the
            // "1" check below is false and the first-login flags are not written.
            String str_perfect = "";

            loginDAO.setUser_id(user_id);
            UserMessageDAO userMessage = new UserMessageDAO();
            // Read with an "" fallback, so a missing flag does not abort the login. It travels to
            // the caller through the UserMessageDAO attached to loginDAO.
            String isFirst = JSONUtils.getString(data, "is_first_login", "");
            userMessage.setIs_first_login(isFirst);
            loginDAO.setmUserMessageDAO(userMessage);

            // Written before the try block, so it is committed even when a later strict read
            // fails. The next statement then points the application cache directory at a per-user
            // path: with user_id "42" and File.separator "/", it becomes "/up/42/imageload/pic/".
            editor.putString("user_id", user_id);

            //缓存目录
            UPApplication.getInstance().setCacheDirectory(File.separator + "up" + File.separator + user_id + File.separator
                    + "imageload" + File.separator + "pic" + File.separator);
            // Every read from here to the unlock_watermark_id line uses the strict getString. The
            // first missing key jumps to the empty catch. Because all reads come before all puts,
            // that skips every put in this block, and only user_id ends up committed.
            try {
                String login_name = data.getString("login_name");
                String nick_name = data.getString("nick_name");
                String phone_area_code = data.getString("phone_area_code");
                String user_name = data.getString("user_name");
                String phone = data.getString("phone");
                String gender = data.getString("gender");
                String company = data.getString("company");
                String profession = data.getString("profession");
                String location = data.getString("location");
                String location_code = data.getString("location_code");
                String bg_img_url = data.getString("bg_img_url");
                String head_img_url = data.getString("head_img_url");
                // str_perfect is assigned here and survives a later failure. If "perfect" is "1"
                // but a later key such as is_black is missing, the first-login flags are still
                // written while the profile keys in this block are not.
                str_perfect = data.getString("perfect");
                loginDAO.setPerfect(str_perfect);//1是新用户
                String is_sina_v = data.getString("is_sina_v");
                String admin_type = data.getString("admin_type");
                String u_l = data.getString("u_l");
                String signature = data.getString("signature");
                String birthday = data.getString("birthday");
                String constellation = data.getString("constellation");
                String user_type_id = data.getString("user_type_id");
                String twitter_screen_name = data.getString("twitter_screen_name");
                String works_count = data.getString("works_count");
                String works_localtion_count = data.getString("works_localtion_count");
                String all_browse_count = data.getString("all_browse_count");
                String follow_count = data.getString("follow_count");
                String fans_count = data.getString("fans_count");
                String is_binding_phone = data.getString("is_binding_phone");
                String is_rmd_sina = data.getString("is_rmd_sina");
                String is_rmd_contact = data.getString("is_rmd_contact");
                String is_rmd_facebook = data.getString("is_rmd_facebook");
                String is_rmd_twitter = data.getString("is_rmd_twitter");
                String is_push_direct_msg = data.getString("is_push_direct_msg");
                String is_push_msg = data.getString("is_push_msg");
                String is_push_remindMe_msg = data.getString("is_push_remindMe_msg");
                String is_push_nearby_msg = data.getString("is_push_nearby_msg");
                String social_id = data.getString("social_id");
                String binding_social_id = data.getString("binding_social_id");
                String is_binding_sina = data.getString("is_binding_sina");
                String binding_facebook_id = data.getString("binding_facebook_id");
                String is_binding_facebook = data.getString("is_binding_facebook");
                String binding_twitter_id = data.getString("binding_twitter_id");
                String is_binding_twitter = data.getString("is_binding_twitter");

                String login_time = data.getString("login_time");
                String mobile_type = data.getString("mobile_type");
                String device_name = data.getString("device_name");
                String login_uuid = data.getString("login_uuid");
                String os_version = data.getString("os_version");
                String is_black = data.getString("is_black");
                String is_black_other = data.getString("is_black_other");
                String follow_type = data.getString("follow_type");
                String is_star_friend = data.getString("is_star_friend");
                // These two keys fall back to null. SharedPreferences treats putString with a null
                // value as removing the key, so a login whose response lacks them clears any value
                // saved by an earlier login.
                String unlock_watermark_id = JSONUtils.getString(data, "unlock_watermark_id", null);
                String binding_type = JSONUtils.getString(data, "binding_type", null);

//                商户信息
                String commonJson = JSONUtils.getString(data, "merchant_info", "");
                // merchant_info is stored as raw JSON text, not parsed. If it is missing, the
                // stored value is "", so readers must handle an empty string as well as a JSON
                // object string.
                editor.putString("merchant_info", commonJson);
//                绑定登陆方式
                editor.putString("binding_type", binding_type);
                // The profile keys are stored under the same names the server uses, so other code
                // reading KEY_USER prefs relies on these exact spellings.
                editor.putString("login_name", login_name);
                editor.putString("nick_name", nick_name);
                editor.putString("phone_area_code", phone_area_code);
                editor.putString("user_name", user_name);
                editor.putString("phone", phone);
                editor.putString("gender", gender);
                editor.putString("signature", signature);
                editor.putString("company", company);
                editor.putString("profession", profession);
                editor.putString("location", location);
                editor.putString("location_code", location_code);
                editor.putString("bg_img_url", bg_img_url);
                editor.putString("head_img_url", head_img_url);
                editor.putString("perfect", str_perfect);
                editor.putString("is_sina_v", is_sina_v);
                editor.putString("u_l", u_l);
                editor.putString("birthday", birthday);
                editor.putString("constellation", constellation);
                editor.putString("user_type_id", user_type_id);

                editor.putString("works_count", works_count);
                editor.putString("works_localtion_count", works_localtion_count);
                editor.putString("all_browse_count", all_browse_count);
                editor.putString("follow_count", follow_count);
                editor.putString("fans_count", fans_count);

                editor.putString("is_push_direct_msg", is_push_direct_msg);
                editor.putString("is_push_msg", is_push_msg);
                editor.putString("is_rmd_sina", is_rmd_sina);
                editor.putString("is_rmd_contact", is_rmd_contact);
                editor.putString("is_push_remindMe_msg", is_push_remindMe_msg);
                editor.putString("is_push_nearby_msg", is_push_nearby_msg);
                editor.putString("is_rmd_facebook", is_rmd_facebook);
                editor.putString("is_rmd_twitter", is_rmd_twitter);
                editor.putString("social_id", social_id);
                editor.putString("binding_social_id", binding_social_id);
                editor.putString("is_binding_sina", is_binding_sina);
                editor.putString("is_binding_phone", is_binding_phone);
                editor.putString("login_time", login_time);
                editor.putString("mobile_type", mobile_type);
                editor.putString("device_name", device_name);
                editor.putString("login_uuid", login_uuid);
                editor.putString("os_version", os_version);
                editor.putString("admin_type", admin_type);
                editor.putString("twitter_screen_name", twitter_screen_name);
                editor.putString("binding_facebook_id", binding_facebook_id);
                editor.putString("is_binding_facebook", is_binding_facebook);
                editor.putString("binding_twitter_id", binding_twitter_id);
                editor.putString("is_binding_twitter", is_binding_twitter);
                editor.putString("is_black", is_black);
                editor.putString("is_black_other", is_black_other);
                editor.putString("follow_type", follow_type);
                editor.putString("is_star_friend", is_star_friend);
                editor.putString("unlock_watermark_id", unlock_watermark_id);
            } catch (Exception e) {

            }
            // Runs whether or not the try block completed. commit writes synchronously and makes
            // everything put so far visible to other readers of KEY_USER.
            editor.commit();
            // Comparing against the literal avoids a NullPointerException, and only the exact
            // string "1" matches. Values such as " 1" or "true" leave the login prefs untouched.
            if ("1".equals(str_perfect)) {
                // Uses a separate preference file, KEY_LOGIN, from the user data above. It gets
                // its own editor and its own commit.
                SharedPreferences prefsLogin = context.getSharedPreferences(Constants.KEY_LOGIN, Context.MODE_PRIVATE);
                SharedPreferences.Editor prefsLoginEditor = prefsLogin.edit();
                // deleteTime records when this first login was handled, in milliseconds since the
                // epoch as returned by currentTimeMillis.
                long currentTime = System.currentTimeMillis();//获取系统当前时间
                prefsLoginEditor.putBoolean("isFirst", true);
                prefsLoginEditor.putLong("deleteTime", currentTime);
                prefsLoginEditor.commit();
            }
        }
        // On a non-success code, only code and msg are set on this DAO. Callers must check the
        // code before reading user_id or perfect.
        return loginDAO;
    }

    /**
     * Parses a feed page from data. Posters and recommended users are read only when index is 1.
     * isOnly picks whether spot_news_object is a single object or an array, and each item goes
     * through parseAttention. Both the ad list and the recommend list stay null whenever they are
     * not parsed.
     */
    public ADandAttentionListDAO parseAttentionList(JSONObject jsonObject, int index,
                                                    boolean isOnly) throws JSONException {
        ADandAttentionListDAO adandAttentionListDAO = new ADandAttentionListDAO();
        // data is required, so its absence throws before any list is built.
        JSONObject data = jsonObject.getJSONObject("data");
        // Both start null and stay null when index is not 1, when the key is absent or JSON null,
        // or, for posters only, when the array is empty.
        ArrayList<adDAO> adLists = null;
        ArrayList<RecommedUserDAO> recommedLists = null;
        // For any index other than 1, both sections are skipped entirely, even if the response
        // contains them.
        if (index == 1) {
            // isNull is true both for a missing key and for an explicit JSON null, so either case
            // skips posters without throwing.
            if (!data.isNull("poster")) {
                JSONArray poster = data.getJSONArray("poster");
                int pLength = poster.length();
                // An empty poster array leaves adLists null rather than an empty list. The
                // recommend branch below behaves differently and yields an empty list.
                if (pLength > 0) {
                    adLists = new ArrayList<adDAO>();
                    for (int ii = 0; ii < pLength; ii++) {
                        adDAO adDAO = new adDAO();
                        JSONObject json_ii = poster.getJSONObject(ii);
                        // Every poster field falls back to "", so a sparse poster entry still
                        // produces an adDAO instead of aborting the page.
                        String pkid = JSONUtils.getString(json_ii, "pkid", "");
                        String type = JSONUtils.getString(json_ii, "type", "");
                        String poster_id = JSONUtils.getString(json_ii, "poster_id", "");
                        String poster_img = JSONUtils.getString(json_ii, "poster_img", "");
                        String title = JSONUtils.getString(json_ii, "title", "");
                        String poster_content = JSONUtils.getString(json_ii, "poster_content", "");
                        String url = JSONUtils.getString(json_ii, "url", "");
                        String timestamp = JSONUtils.getString(json_ii, "timestamp", "");
                        String freezed = JSONUtils.getString(json_ii, "freezed", "");
                        adDAO.setPkid(pkid);
                        adDAO.setType(type);
                        adDAO.setPoster_id(poster_id);
                        adDAO.setPoster_img(poster_img);
                        adDAO.setTitle(title);
                        adDAO.setPoster_content(poster_content);
                        adDAO.setUrl(url);
                        adDAO.setTimestamp(timestamp);
                        adDAO.setFreezed(freezed);
                        adLists.add(adDAO);
                    }
                }
            }


            // Same isNull guard as posters: a missing or null recommed_users leaves recommedLists
            // null.
            if (!data.isNull("recommed_users")) {
                JSONArray recommed_users = data.getJSONArray("recommed_users");
                // Created before the loop, so an empty recommed_users array yields an empty,
                // non-null list.
                recommedLists = new ArrayList<RecommedUserDAO>();
                for (int ss = 0; ss < recommed_users.length(); ss++) {
                    JSONObject json_ss = recommed_users.getJSONObject(ss);
                    RecommedUserDAO recommedUserDAO = new RecommedUserDAO();
                    String admin_type = JSONUtils.getString(json_ss, "admin_type", "");
                    String bg_img_url = JSONUtils.getString(json_ss, "bg_img_url", "");
                    String current_label = JSONUtils.getString(json_ss, "current_label", "");
                    String head_img_url = JSONUtils.getString(json_ss, "head_img_url", "");
                    String is_sina_v = JSONUtils.getString(json_ss, "is_sina_v", "");
                    String nick_name = JSONUtils.getString(json_ss, "nick_name", "");
                    String timestamp = JSONUtils.getString(json_ss, "timestamp", "");
                    String user_id = JSONUtils.getString(json_ss, "user_id", "");
                    // The only numeric field here. It falls back to -1, so -1 stands for "not
                    // sent" rather than a real type.
                    int user_type_id = JSONUtils.getInt(json_ss, "user_type_id", -1);
                    String relation_desc = JSONUtils.getString(json_ss, "relation_desc", "");
                    String company = JSONUtils.getString(json_ss, "company", "");
                    String profession = JSONUtils.getString(json_ss, "profession", "");
                    String merchantInfo = JSONUtils.getString(json_ss, "merchant_info", "");
                    String relation_type = JSONUtils.getString(json_ss, "relation_type", "");
                    recommedUserDAO.setAdmin_type(admin_type);
                    recommedUserDAO.setBg_img_url(bg_img_url);
                    recommedUserDAO.setCurrent_label(current_label);
                    recommedUserDAO.setHead_img_url(head_img_url);
                    recommedUserDAO.setIs_sina_v(is_sina_v);
                    recommedUserDAO.setNick_name(nick_name);
                    recommedUserDAO.setTimestamp(timestamp);
                    recommedUserDAO.setUser_id(user_id);
                    recommedUserDAO.setUser_type_id(user_type_id);
                    recommedUserDAO.setRelation_desc(relation_desc);
                    recommedUserDAO.setCompany(company);
                    // The profession value is passed to setWorks. Code that reads the DAO's works
                    // field is therefore reading profession.
                    recommedUserDAO.setWorks(profession);
                    recommedUserDAO.setMerchant_info(merchantInfo);
                    recommedUserDAO.setRelation_type(relation_type);
                    recommedLists.add(recommedUserDAO);
                }
            }
        }
        // Always non-null, so callers get an empty list rather than null even when
        // spot_news_object is an empty array.
        ArrayList<AttentionDAO> aLists = new ArrayList<AttentionDAO>();
        // The two branches set the same three values on the DAO. They differ only in how
        // spot_news_object is read.
        if (isOnly) {
            // With isOnly true, spot_news_object must be a JSON object. An array or a missing key
            // throws JSONException.
            JSONObject spot_news_object = data.getJSONObject("spot_news_object");
            aLists.add(parseAttention(spot_news_object));
            adandAttentionListDAO.setAdLists(adLists);
            adandAttentionListDAO.setAttentionDAO(aLists);
            adandAttentionListDAO.setRecommedDAOList(recommedLists);
        } else {
            // With isOnly false, spot_news_object must be an array. A single object or a missing
            // key throws, and one bad element aborts the whole page through parseAttention.
            JSONArray spot_news_object = data.getJSONArray("spot_news_object");
            int length = spot_news_object.length();
            for (int i = 0; i < length; i++) {
                JSONObject json_i = spot_news_object.getJSONObject(i);
                aLists.add(parseAttention(json_i));
            }
            adandAttentionListDAO.setAdLists(adLists);
            adandAttentionListDAO.setAttentionDAO(aLists);
            adandAttentionListDAO.setRecommedDAOList(recommedLists);
        }
        // next falls back to "", so an absent next and an empty next look the same to callers.
        adandAttentionListDAO.setNext(JSONUtils.getString(data, "next", ""));
        return adandAttentionListDAO;
    }

    /**
     * 解析发状态返回的json
     *
     * @param jsonObject
     * @return
     * @throws JSONException
     */
    public ADandAttentionListDAO parseAttentionResult(JSONObject jsonObject) throws JSONException {
        // Wraps the single item in data into a one-element attention list. The ad, recommend and
        // next values are never set on this DAO.
        ADandAttentionListDAO adandAttentionListDAO = new ADandAttentionListDAO();
        ArrayList<AttentionDAO> attentionDAOs = new ArrayList<AttentionDAO>();
        // data must be an object here, not an array. parseAttentionArray handles the array form.
        JSONObject data = jsonObject.getJSONObject("data");
        AttentionDAO attentionDAO = parseAttention(data);
        attentionDAOs.add(attentionDAO);
        adandAttentionListDAO.setAttentionDAO(attentionDAOs);
        return adandAttentionListDAO;
    }

    /**
     * Builds one feed item from a JSON object and is reused by four other parsers. Most fields
     * fall back to defaults, but other_imgs_url and imgsize are strict arrays, so an item missing
     * either throws and aborts the caller's whole list.
     */
    public AttentionDAO parseAttention(JSONObject data) throws JSONException {
        AttentionDAO attentionDAO = new AttentionDAO();
        // Scalar fields here and below use the JSONUtils three-argument form, which falls back to
        // the given default. Missing strings become "", and the image dimensions default to 0.
        String spot_news_id = JSONUtils.getString(data, "spot_news_id", "");
        String shortUrl = JSONUtils.getString(data, "shorturl", "");
        String publish_date = JSONUtils.getString(data, "publish_date", "");
        String content = JSONUtils.getString(data, "content", "");
        String user_id = JSONUtils.getString(data, "user_id", "");
        String main_img_url = JSONUtils.getString(data, "main_img_url", "");
        // A width or height of 0 means the server sent none. Code that computes aspect ratios from
        // these must guard against division by zero.
        int main_img_height = JSONUtils.getInt(data, "main_img_height", 0);
        int main_img_width = JSONUtils.getInt(data, "main_img_width", 0);
        String addedWatermarkIds = JSONUtils.getString(data, "added_watermark_ids", "");

        String countInRows = JSONUtils.getString(data, "count_in_rows", "");

        //        获取topic
        JSONObject textTopic = JSONUtils.getJSONObject(data, "text_topic", null);
        // The topic item is created only when text_topic is an object. Otherwise the DAO's topic
        // stays unset, and topic_id defaults to 0 within a present object.
        if (textTopic != null) {
            TextTopicInfosModel.TextTopicInfosDataItem textTopicInfosDataItem = new TextTopicInfosModel.TextTopicInfosDataItem();
            textTopicInfosDataItem.setTopic_id(JSONUtils.getInt(textTopic, "topic_id", 0));
            textTopicInfosDataItem.setTopic_title(JSONUtils.getString(textTopic, "topic_title", ""));
            attentionDAO.setTextTopicInfosDataItem(textTopicInfosDataItem);
        }

        // Strict read: an item without other_imgs_url, or with a non-array value, throws
        // JSONException here.
        JSONArray other_imgs_url = data.getJSONArray("other_imgs_url");
        int other_imgs_urlLength = other_imgs_url.length();
        ArrayList<String> other_imgs_urlLists = new ArrayList<String>();
        for (int ii = 0; ii < other_imgs_urlLength; ii++) {
            // The cast requires every element to be a JSON string. For example, ["a.jpg", 3] fails
            // at index 1 with a ClassCastException, not a JSONException, so callers catching only
            // JSONException will not catch it.
            String other_imgs_urlString_ii = (String) other_imgs_url.get(ii);
            other_imgs_urlLists.add(other_imgs_urlString_ii);
        }

        // Strict like other_imgs_url. Unlike the loop above, getString converts non-string
        // elements, so [640, 480] yields "640" and "480".
        JSONArray imgsize = data.getJSONArray("imgsize");
        ArrayList<String> imgsizeList = new ArrayList<String>();

        int length = imgsize.length();
        for (int n = 0; n < length; n++) {
            imgsizeList.add(imgsize.getString(n));
        }
        attentionDAO.setImgsize(imgsizeList);

        // Falls back to null. Both a missing key and an empty array leave actionLists unset on the
        // DAO.
        JSONArray watermarkinfo = JSONUtils.getJSONArray(data, "watermarkinfo", null);
        if (watermarkinfo != null && watermarkinfo.length() > 0) {
            ArrayList<ActionWaterDAO> actionLists = new ArrayList<ActionWaterDAO>();
            int aLength = watermarkinfo.length();
            for (int jj = 0; jj < aLength; jj++) {
                ActionWaterDAO actionWaterDAO = new ActionWaterDAO();
                JSONObject json_jj = watermarkinfo.getJSONObject(jj);
                String title = JSONUtils.getString(json_jj, "title", "");
                String object_type = JSONUtils.getString(json_jj, "object_type", "");
                String package_id = JSONUtils.getString(json_jj, "package_id", "");
                actionWaterDAO.setObject_type(object_type);
                actionWaterDAO.setPackage_id(package_id);
                actionWaterDAO.setTitle(title);
                actionLists.add(actionWaterDAO);
            }
            attentionDAO.setActionLists(actionLists);
        }

        //杂志
        JSONObject magazine_info = JSONUtils.getJSONObject(data, "magazine_info", null);
        // One Gson instance serves both conversions below. Each conversion round-trips the
        // org.json object through its text form.
        Gson gson = new Gson();
        if (magazine_info != null) {
            try {
                // Any failure in the Gson conversion is swallowed, leaving magazineInfo unset. A
                // malformed magazine block never aborts the item.
                AttentionDAO.MagazineInfo magazineInfo = gson.fromJson(magazine_info.toString(), AttentionDAO.MagazineInfo.class);
                attentionDAO.setMagazineInfo(magazineInfo);
            } catch (Exception e) {
            }
        }

        // Same pattern as magazine_info: an absent key or a failed conversion leaves advInfo
        // unset, and parsing continues.
        JSONObject advInfo = JSONUtils.getJSONObject(data, "adv_info", null);
        if (advInfo != null) {
            try {
                AttentionDAO.AdvInfo advInfoModel = gson.fromJson(advInfo.toString(), AttentionDAO.AdvInfo.class);
                attentionDAO.setAdvInfo(advInfoModel);
            } catch (Exception e) {
            }
        }

        // Unlike watermarkinfo, an empty vote_object array still yields an empty, non-null vote
        // list. Only a missing key leaves the list unset.
        JSONArray JSONArray = JSONUtils.getJSONArray(data, "vote_object", null);
        if (JSONArray != null) {
            ArrayList<VoteDAO> voteLists = new ArrayList<VoteDAO>();
            int vLength = JSONArray.length();
            for (int kk = 0; kk < vLength; kk++) {
                VoteDAO voteDAO = new VoteDAO();
                JSONObject json_kk = JSONArray.getJSONObject(kk);
                // Option fields fall back to "", so options are kept even when incomplete. Their
                // order follows the array.
                String oid = JSONUtils.getString(json_kk, "oid", "");
                String optionnum = JSONUtils.getString(json_kk, "optionnum", "");
                String optiontitle = JSONUtils.getString(json_kk, "optiontitle", "");
                String is_vote = JSONUtils.getString(json_kk, "is_vote", "");
                voteDAO.setOid(oid);
                voteDAO.setOptionnum(optionnum);
                voteDAO.setOptiontitle(optiontitle);
                // This per-option is_vote stays on its own option. The item's is_vote is read from
                // the top level further down.
                voteDAO.setIs_vote(is_vote);
                voteLists.add(voteDAO);
            }
            attentionDAO.setVoteLists(voteLists);
        }

        // share_count is the one count read as an int, with 0 as fallback. The other counts below
        // stay strings with "" as fallback.
        int share_count = JSONUtils.getInt(data, "share_count", 0);
        String video_url = JSONUtils.getString(data, "video_url", "");
        String sn_type = JSONUtils.getString(data, "sn_type", "");
        String is_has_vote = JSONUtils.getString(data, "is_has_vote", "");
        String video_length = JSONUtils.getString(data, "video_length", "");
        String sn_uuid = JSONUtils.getString(data, "sn_uuid", "");
        String channel_ids = JSONUtils.getString(data, "channel_ids", "");
        String location = JSONUtils.getString(data, "location", "");
        String latitude = JSONUtils.getString(data, "latitude", "");
        String longitude = JSONUtils.getString(data, "longitude", "");

        String nick_name = JSONUtils.getString(data, "nick_name", "");
        // follow_type is an int with 0 as fallback here. Other parsers in this class keep it as a
        // string, so its type differs between DAOs.
        int follow_type = JSONUtils.getInt(data, "follow_type", 0);
        String bg_img_url = JSONUtils.getString(data, "bg_img_url", "");
        String head_img_url = JSONUtils.getString(data, "head_img_url", "");
        String company = JSONUtils.getString(data, "company", "");
        String profession = JSONUtils.getString(data, "profession", "");
        String is_sina_v = JSONUtils.getString(data, "is_sina_v", "");
        String signature = JSONUtils.getString(data, "signature", "");
        String current_label = JSONUtils.getString(data, "current_label", "");

        // Counts are kept as the server's strings. An empty string means missing, so numeric
        // conversions done later must handle "".
        String praise_count = JSONUtils.getString(data, "praise_count", "");
        String vote_count = JSONUtils.getString(data, "vote_count", "");
        String browse_count = JSONUtils.getString(data, "browse_count", "");
        String is_can_paste = JSONUtils.getString(data, "is_can_paste", "");
        String work_share_url = JSONUtils.getString(data, "work_share_url", "");
        String is_praise = JSONUtils.getString(data, "is_praise", "");
        String is_vote = JSONUtils.getString(data, "is_vote", "");
        String at_users = JSONUtils.getString(data, "at_users", "");
        String comment_count = JSONUtils.getString(data, "comment_count", "");
        String review_total = JSONUtils.getString(data, "review_total", "");
        String secret_review_total = JSONUtils.getString(data, "secret_review_total", "");

        String spot_label_name = JSONUtils.getString(data, "spot_label_name", "");
        String spot_label_count = JSONUtils.getString(data, "spot_label_count", "");

        String subCategory = JSONUtils.getString(data, "sub_category", "");
        String meet_tag_id = JSONUtils.getString(data, "meet_tag_id", "");
        String meet_state = JSONUtils.getString(data, "meet_state", "");
        String distance = JSONUtils.getString(data, "distance", "");
        String meetTagName = JSONUtils.getString(data, "meet_tag_name", "");
        String meetTagImage = JSONUtils.getString(data, "meet_tag_image", "");
        String meetRemainTime = JSONUtils.getString(data, "meet_remain_time", "");
        String meetTime = JSONUtils.getString(data, "meet_time", "");
        String meetRequireGender = JSONUtils.getString(data, "meet_require_gender", "");
        // merchant_info is kept as raw JSON text, the same way the login parser stores it.
        String merchantInfo = JSONUtils.getString(data, "merchant_info", "");
        // The setters only copy the values read above. Their order does not matter, and imgsize
        // and the optional blocks were already set earlier.
        attentionDAO.setMeet_tag_id(meet_tag_id);
        attentionDAO.setMeet_state(meet_state);
        attentionDAO.setDistance(distance);
        attentionDAO.setMeet_tag_name(meetTagName);
        attentionDAO.setMeet_tag_image(meetTagImage);
        attentionDAO.setMeet_remain_time(meetRemainTime);
        attentionDAO.setMeet_time(meetTime);
        attentionDAO.setMeet_require_gender(meetRequireGender);

        attentionDAO.setSub_category(subCategory);
        attentionDAO.setSpot_news_id(spot_news_id);
        attentionDAO.setShortUrl(shortUrl);
        attentionDAO.setPublish_date(publish_date);
        attentionDAO.setContent(content);
        attentionDAO.setUser_id(user_id);
        attentionDAO.setMain_img_url(main_img_url);
        attentionDAO.setMain_img_height(main_img_height);
        attentionDAO.setMain_img_width(main_img_width);
        attentionDAO.setAdded_watermark_ids(addedWatermarkIds);
        attentionDAO.setCount_in_rows(countInRows);
        // The list is built fresh for each call and holds the image URLs in the server's order.
        attentionDAO.setOther_imgs_url(other_imgs_urlLists);
        attentionDAO.setShare_count(share_count);
        attentionDAO.setVideo_url(video_url);
        attentionDAO.setSn_type(sn_type);
        attentionDAO.setIs_has_vote(is_has_vote);
        attentionDAO.setVideo_length(video_length);
        attentionDAO.setSn_uuid(sn_uuid);
        attentionDAO.setChannel_ids(channel_ids);
        attentionDAO.setLocation(location);
        attentionDAO.setLatitude(latitude);
        attentionDAO.setLongitude(longitude);

        attentionDAO.setNick_name(nick_name);
        attentionDAO.setFollow_type(follow_type);
        attentionDAO.setBg_img_url(bg_img_url);
        attentionDAO.setHead_img_url(head_img_url);
        attentionDAO.setCompany(company);
        attentionDAO.setProfession(profession);
        attentionDAO.setIs_sina_v(is_sina_v);
        attentionDAO.setSignature(signature);
        attentionDAO.setCurrent_label(current_label);

        attentionDAO.setPraise_count(praise_count);
        attentionDAO.setVote_count(vote_count);
        attentionDAO.setBrowse_count(browse_count);
        attentionDAO.setIs_can_paste(is_can_paste);
        attentionDAO.setWork_share_url(work_share_url);
        attentionDAO.setIs_praise(is_praise);
        attentionDAO.setIs_vote(is_vote);
        attentionDAO.setAt_users(at_users);
        attentionDAO.setComment_count(comment_count);
        attentionDAO.setReview_total(review_total);
        attentionDAO.setSecret_review_total(secret_review_total);

        attentionDAO.setSpot_label_name(spot_label_name);
        attentionDAO.setSpot_label_count(spot_label_count);
        attentionDAO.setMerchant_info(merchantInfo);

        // The returned item has no link back to its page. Paging values such as next are set by
        // the list parsers.
        return attentionDAO;
    }

    /**
     * Passes isOnly=false, so data.spot_news_object must be an array. Posters and recommended
     * users are read only when index is 1.
     */
    public ADandAttentionListDAO parseAdAndAttention(JSONObject jsonObject, int index) throws JSONException {
        return parseAttentionList(jsonObject, index, false);
    }

    /**
     * Expects data itself to be an array of items, each parsed by parseAttention.
     */
    public ADandAttentionListDAO parseAttentionArray(JSONObject jsonObject) throws JSONException {
        ADandAttentionListDAO adandAttentionListDAO = new ADandAttentionListDAO();
        // A data value that is an object rather than an array throws here.
        JSONArray jsonArray = jsonObject.getJSONArray("data");
        int length = jsonArray.length();
        ArrayList<AttentionDAO> attentionDAOs = new ArrayList<AttentionDAO>();
        for (int i = 0; i < length; i++) {
            JSONObject j_i = jsonArray.getJSONObject(i);
            AttentionDAO attentionDAO = parseAttention(j_i);
            attentionDAOs.add(attentionDAO);
            // Called on every iteration with the same list, so the end result equals one call
            // after the loop. For an empty data array it is never called, and the DAO's attention
            // list stays at its initial value.
            adandAttentionListDAO.setAttentionDAO(attentionDAOs);
        }
        return adandAttentionListDAO;
    }

    /**
     * 解析用户信息
     *
     * @param jsonObject
     * @return
     * @throws JSONException
     */
    public PersonalMessageDAO parsePersonalMessage(JSONObject jsonObject) throws JSONException {
        // Reads another user's profile from data into a PersonalMessageDAO. Unlike the login
        // parser, it persists nothing, and every field falls back to a default, so only a missing
        // data object throws.
        PersonalMessageDAO personalMessageDAO = new PersonalMessageDAO();
        // The only strict read in this method.
        JSONObject data = jsonObject.getJSONObject("data");
        String login_name = JSONUtils.getString(data, "login_name", "");
        String u_l = JSONUtils.getString(data, "u_l", "");
        String is_push_direct_msg = JSONUtils.getString(data, "is_push_direct_msg", "");
        String is_push_msg = JSONUtils.getString(data, "is_push_msg", "");
        String is_rmd_sina = JSONUtils.getString(data, "is_rmd_sina", "");
        String is_rmd_contact = JSONUtils.getString(data, "is_rmd_contact", "");
        String is_push_remindMe_msg = JSONUtils.getString(data, "is_push_remindMe_msg", "");
        String is_push_nearby_msg = JSONUtils.getString(data, "is_push_nearby_msg", "");
        String is_rmd_twitter = JSONUtils.getString(data, "is_rmd_twitter", "");
        String is_rmd_facebook = JSONUtils.getString(data, "is_rmd_facebook", "");
        String is_binding_phone = JSONUtils.getString(data, "is_binding_phone", "");
        String weibo_social_url = JSONUtils.getString(data, "weibo_social_url", "");
        String facebook_social_url = JSONUtils.getString(data, "facebook_social_url", "");
        String twitter_social_url = JSONUtils.getString(data, "twitter_social_url", "");
        String bindingType = JSONUtils.getString(data, "binding_type", "");
        String user_id = JSONUtils.getString(data, "user_id", "");
        String nick_name = JSONUtils.getString(data, "nick_name", "");
        String phone_area_code = JSONUtils.getString(data, "phone_area_code", "");
        String user_name = JSONUtils.getString(data, "user_name", "");
        String phone = JSONUtils.getString(data, "phone", "");
        String gender = JSONUtils.getString(data, "gender", "");
        String company = JSONUtils.getString(data, "company", "");
        String profession = JSONUtils.getString(data, "profession", "");
        String location = JSONUtils.getString(data, "location", "");
        String location_code = JSONUtils.getString(data, "location_code", "");
        String bg_img_url = JSONUtils.getString(data, "bg_img_url", "");
        String head_img_url = JSONUtils.getString(data, "head_img_url", "");
        String perfect = JSONUtils.getString(data, "perfect", "");
        String is_sina_v = JSONUtils.getString(data, "is_sina_v", "");
        String signature = JSONUtils.getString(data, "signature", "");
        String birthday = JSONUtils.getString(data, "birthday", "");
        String constellation = JSONUtils.getString(data, "constellation", "");
        String user_type_id = JSONUtils.getString(data, "user_type_id", "");
        String works_count = JSONUtils.getString(data, "works_count", "");
        String works_localtion_count = JSONUtils.getString(data, "works_localtion_count", "");
        String all_browse_count = JSONUtils.getString(data, "all_browse_count", "");
        String follow_count = JSONUtils.getString(data, "follow_count", "");
        String fans_count = JSONUtils.getString(data, "fans_count", "");
        String social_id = JSONUtils.getString(data, "social_id", "");
        String binding_social_id = JSONUtils.getString(data, "binding_social_id", "");
        String is_binding_sina = JSONUtils.getString(data, "is_binding_sina", "");
        String login_time = JSONUtils.getString(data, "login_time", "");
        String mobile_type = JSONUtils.getString(data, "mobile_type", "");
        String device_name = JSONUtils.getString(data, "device_name", "");
        String login_uuid = JSONUtils.getString(data, "login_uuid", "");
        String os_version = JSONUtils.getString(data, "os_version", "");
        String is_black = JSONUtils.getString(data, "is_black", "");
        String is_black_other = JSONUtils.getString(data, "is_black_other", "");
        String follow_type = JSONUtils.getString(data, "follow_type", "");
        String is_star_friend = JSONUtils.getString(data, "is_star_friend", "");
        String timestamp = JSONUtils.getString(data, "timestamp", "");
        String admin_type = JSONUtils.getString(data, "admin_type", "");
        String twitter_screen_name = JSONUtils.getString(data, "twitter_screen_name", "");
        String binding_facebook_id = JSONUtils.getString(data, "binding_facebook_id", "");
        String is_binding_instagram = JSONUtils.getString(data, "is_binding_instagram", "");
        // This binding flag falls back to "0", while the neighbouring flags fall back to "".
        // Callers comparing against "0" see it as unbound even when the key is absent.
        String is_binding_facebook = JSONUtils.getString(data, "is_binding_facebook", "0");
        String binding_twitter_id = JSONUtils.getString(data, "binding_twitter_id", "");
        String is_binding_twitter = JSONUtils.getString(data, "is_binding_twitter", "");
        // apns_push_type is an int with -1 as fallback. -1 therefore means "not sent", distinct
        // from any real push type.
        int apnsPushType = JSONUtils.getInt(data, "apns_push_type", -1);
        // Falls back to null, not "". Consumers must null-check before using the string.
        String unlockWatermarkId = JSONUtils.getString(data, "unlock_watermark_id", null);
        // Read from publish_item_count and stored with setPublish_item_count.
        String publishAlbumCount = JSONUtils.getString(data, "publish_item_count", "");
        String merchantInfo = JSONUtils.getString(data, "merchant_info", "");
        // merchant_info is passed on as raw JSON text.
        personalMessageDAO.setMerchant_info(merchantInfo);
        personalMessageDAO.setPublish_item_count(publishAlbumCount);
        personalMessageDAO.setFollow_type(follow_type);
        personalMessageDAO.setIs_star_friend(is_star_friend);
        personalMessageDAO.setLogin_name(login_name);
        personalMessageDAO.setU_l(u_l);
        personalMessageDAO.setIs_push_direct_msg(is_push_direct_msg);
        personalMessageDAO.setIs_push_msg(is_push_msg);
        personalMessageDAO.setIs_rmd_sina(is_rmd_sina);
        personalMessageDAO.setIs_rmd_contact(is_rmd_contact);
        personalMessageDAO.setIs_push_remindMe_msg(is_push_remindMe_msg);
        personalMessageDAO.setIs_push_nearby_msg(is_push_nearby_msg);
        personalMessageDAO.setIs_rmd_facebook(is_rmd_facebook);
        personalMessageDAO.setIs_rmd_twitter(is_rmd_twitter);
        personalMessageDAO.setIs_binding_phone(is_binding_phone);

        personalMessageDAO.setWeibo_social_url(weibo_social_url);
        personalMessageDAO.setFacebook_social_url(facebook_social_url);
        personalMessageDAO.setTwitter_social_url(twitter_social_url);
        personalMessageDAO.setBinding_type(bindingType);
        personalMessageDAO.setUser_id(user_id);
        personalMessageDAO.setNick_name(nick_name);
        personalMessageDAO.setPhone_area_code(phone_area_code);
        personalMessageDAO.setUser_name(user_name);
        personalMessageDAO.setPhone(phone);
        personalMessageDAO.setGender(gender);
        personalMessageDAO.setCompany(company);
        personalMessageDAO.setProfession(profession);
        personalMessageDAO.setLocation(location);
        personalMessageDAO.setLocation_code(location_code);
        personalMessageDAO.setBg_img_url(bg_img_url);
        personalMessageDAO.setHead_img_url(head_img_url);
        personalMessageDAO.setPerfect(perfect);
        personalMessageDAO.setIs_sina_v(is_sina_v);
        personalMessageDAO.setSignature(signature);
        personalMessageDAO.setBirthday(birthday);
        personalMessageDAO.setConstellation(constellation);
        personalMessageDAO.setUser_type_id(user_type_id);

        personalMessageDAO.setWorks_count(works_count);
        personalMessageDAO.setWorks_localtion_count(works_localtion_count);
        personalMessageDAO.setAll_browse_count(all_browse_count);
        personalMessageDAO.setFollow_count(follow_count);
        personalMessageDAO.setFans_count(fans_count);

        personalMessageDAO.setSocial_id(social_id);
        personalMessageDAO.setBinding_social_id(binding_social_id);
        personalMessageDAO.setIs_binding_sina(is_binding_sina);

        personalMessageDAO.setLogin_time(login_time);
        personalMessageDAO.setMobile_type(mobile_type);
        personalMessageDAO.setDevice_name(device_name);
        personalMessageDAO.setLogin_uuid(login_uuid);
        personalMessageDAO.setOs_version(os_version);
        personalMessageDAO.setIs_black(is_black);
        personalMessageDAO.setIs_black_other(is_black_other);

        personalMessageDAO.setTimestamp(timestamp);

        personalMessageDAO.setAdmin_type(admin_type);

        personalMessageDAO.setTwitter_screen_name(twitter_screen_name);
        personalMessageDAO.setBinding_facebook_id(binding_facebook_id);
        personalMessageDAO.setIs_binding_instagram(is_binding_instagram);
        personalMessageDAO.setIs_binding_facebook(is_binding_facebook);
        personalMessageDAO.setBinding_twitter_id(binding_twitter_id);
        personalMessageDAO.setIs_binding_twitter(is_binding_twitter);
        personalMessageDAO.setApns_push_type(apnsPushType);
        personalMessageDAO.setUnlock_watermark_id(unlockWatermarkId);
        return personalMessageDAO;
    }

    /**
     * Shortcut for the hot list whose user array sits under the "users" key.
     */
    public HotUpDAO parseHotUp(JSONObject jsonObject) throws JSONException {
        return parseHotUpList(jsonObject, "users");
    }

    /**
     * Parses posters, a next_id cursor and a user list whose array key is given by listNameString.
     * Each user carries a strict spot_news_data array of lightweight items. The same method serves
     * any response that shares this layout under a different list key.
     */
    public HotUpDAO parseHotUpList(JSONObject jsonObject, String listNameString) throws JSONException {
        // data is required.
        JSONObject data = jsonObject.getJSONObject("data");
        HotUpDAO hotUpDAO = new HotUpDAO();
        // A missing or null poster key leaves posterLists unset. An empty array instead calls
        // setPosterLists with null, because adLists is created only for a non-empty array.
        if (!data.isNull("poster")) {
            JSONArray poster = data.getJSONArray("poster");
            int pLength = poster.length();
            ArrayList<adDAO> adLists = null;
            // Poster entries here also carry head image, nick name, company and profession, which
            // the feed parser's poster loop does not read.
            if (pLength > 0) {
                adLists = new ArrayList<adDAO>();
                for (int ii = 0; ii < pLength; ii++) {
                    adDAO adDAO = new adDAO();
                    JSONObject json_ii = poster.getJSONObject(ii);
                    String pkid = JSONUtils.getString(json_ii, "pkid", "");
                    String type = JSONUtils.getString(json_ii, "type", "");
                    String poster_id = JSONUtils.getString(json_ii, "poster_id", "");
                    String poster_img = JSONUtils.getString(json_ii, "poster_img", "");
                    String title = JSONUtils.getString(json_ii, "title", "");
                    String poster_content = JSONUtils.getString(json_ii, "poster_content", "");
                    String url = JSONUtils.getString(json_ii, "url", "");
                    String timestamp = JSONUtils.getString(json_ii, "timestamp", "");
                    String freezed = JSONUtils.getString(json_ii, "freezed", "");

                    String head_img_url = JSONUtils.getString(json_ii, "head_img_url", "");
                    String nick_name = JSONUtils.getString(json_ii, "nick_name", "");
                    String company = JSONUtils.getString(json_ii, "company", "");
                    String profession = JSONUtils.getString(json_ii, "profession", "");

                    adDAO.setPkid(pkid);
                    adDAO.setType(type);
                    adDAO.setPoster_id(poster_id);
                    adDAO.setPoster_img(poster_img);
                    adDAO.setTitle(title);
                    adDAO.setPoster_content(poster_content);
                    adDAO.setUrl(url);
                    adDAO.setTimestamp(timestamp);
                    adDAO.setFreezed(freezed);

                    adDAO.setHead_img_url(head_img_url);
                    adDAO.setNick_name(nick_name);
                    adDAO.setCompany(company);
                    adDAO.setProfession(profession);
                    adLists.add(adDAO);
                }
            }
            // Called for both empty and non-empty arrays. With an empty array it sets null.
            hotUpDAO.setPosterLists(adLists);
        }
        // The paging cursor falls back to "" when absent.
        String next_id = JSONUtils.getString(data, "next_id", "");
        hotUpDAO.setNext_id(next_id);
        // The list key is looked up leniently. Missing, null or empty (see the length check) all
        // leave hotlists unset.
        if (!data.isNull(listNameString)) {
            JSONArray relation_people = data.getJSONArray(listNameString);
            int tLength = relation_people.length();
            // An empty user array skips the list, so callers see an unset list rather than an
            // empty one.
            if (tLength > 0) {
                ArrayList<HotDAO> hotLists = new ArrayList<HotDAO>();
                for (int ll = 0; ll < tLength; ll++) {
                    JSONObject json_ll = relation_people.getJSONObject(ll);
                    HotDAO hotDAO = new HotDAO();
                    String last_up_time = JSONUtils.getString(json_ll, "last_up_time", "");
                    String user_id = JSONUtils.getString(json_ll, "user_id", "");
                    String nick_name = JSONUtils.getString(json_ll, "nick_name", "");
                    String gender = JSONUtils.getString(json_ll, "gender", "");
                    String company = JSONUtils.getString(json_ll, "company", "");
                    String profession = JSONUtils.getString(json_ll, "profession", "");
                    String location = JSONUtils.getString(json_ll, "location", "");
                    String location_code = JSONUtils.getString(json_ll, "location_code", "");
                    String bg_img_url = JSONUtils.getString(json_ll, "bg_img_url", "");
                    String head_img_url = JSONUtils.getString(json_ll, "head_img_url", "");
                    String is_sina_v = JSONUtils.getString(json_ll, "is_sina_v", "");
                    String signature = JSONUtils.getString(json_ll, "signature", "");
                    String birthday = JSONUtils.getString(json_ll, "birthday", "");
                    String constellation = JSONUtils.getString(json_ll, "constellation", "");
                    String uusid = JSONUtils.getString(json_ll, "uusid", "");
                    String user_type_id = JSONUtils.getString(json_ll, "user_type_id", "");
                    String is_black = JSONUtils.getString(json_ll, "is_black", "");
                    String is_black_other = JSONUtils.getString(json_ll, "is_black_other", "");
                    // These four fall back to "0" instead of "", so an absent distance or
                    // merchant_info reads as "0", not as empty.
                    String follow_type = JSONUtils.getString(json_ll, "follow_type", "0");
                    String is_star_friend = JSONUtils.getString(json_ll, "is_star_friend", "");
                    String loc_up_time = JSONUtils.getString(json_ll, "loc_up_time", "0");
                    String distance = JSONUtils.getString(json_ll, "distance", "0");
                    String merchant_info = JSONUtils.getString(json_ll, "merchant_info", "0");
                    // rmd_reason falls back to null, so UI code must null-check it.
                    String recommendReason = JSONUtils.getString(json_ll, "rmd_reason", null);

                    hotDAO.setLast_up_time(last_up_time);
                    hotDAO.setUser_id(user_id);
                    hotDAO.setNick_name(nick_name);
                    hotDAO.setGender(gender);
                    hotDAO.setCompany(company);
                    hotDAO.setProfession(profession);
                    hotDAO.setLocation(location);
                    hotDAO.setLocation_code(location_code);
                    hotDAO.setBg_img_url(bg_img_url);
                    hotDAO.setHead_img_url(head_img_url);
                    hotDAO.setIs_sina_v(is_sina_v);
                    hotDAO.setSignature(signature);
                    hotDAO.setBirthday(birthday);
                    hotDAO.setConstellation(constellation);
                    hotDAO.setUusid(uusid);
                    hotDAO.setUser_type_id(user_type_id);
                    hotDAO.setIs_black(is_black);
                    hotDAO.setIs_black_other(is_black_other);
                    hotDAO.setFollow_type(follow_type);
                    hotDAO.setIs_star_friend(is_star_friend);

                    hotDAO.setLoc_up_time(loc_up_time);
                    hotDAO.setDistance(distance);
                    hotDAO.setMerchant_info(merchant_info);

                    hotDAO.setRmd_reason(recommendReason);


                    // Strict: every user entry must carry a spot_news_data array. One user without
                    // it throws JSONException and discards the whole list, posters included.
                    JSONArray spot_news_datas = json_ll.getJSONArray("spot_news_data");
                    ArrayList<AttentionDAO> listSpot = new ArrayList<AttentionDAO>();
                    int spotLength = spot_news_datas.length();
                    for (int tt = 0; tt < spotLength; tt++) {
                        // These items carry only six fields, each read with the strict getString.
                        // A missing sub_category in any nested item aborts the entire parse.
                        AttentionDAO attentionDAO = new AttentionDAO();
                        JSONObject json_tt = spot_news_datas.getJSONObject(tt);
                        String id_tt = json_tt.getString("spot_news_id");
                        String latitude_tt = json_tt.getString("latitude");
                        String longitude_tt = json_tt.getString("longitude");
                        String main_img_url_tt = json_tt.getString("main_img_url");
                        String sn_type = json_tt.getString("sn_type");
                        String sub_category = json_tt.getString("sub_category");
                        attentionDAO.setSpot_news_id(id_tt);
                        attentionDAO.setLatitude(latitude_tt);
                        attentionDAO.setLongitude(longitude_tt);
                        attentionDAO.setMain_img_url(main_img_url_tt);
                        attentionDAO.setSn_type(sn_type);
                        attentionDAO.setSub_category(sub_category);
                        listSpot.add(attentionDAO);
                    }
                    // The nested items stay in server order on each HotDAO. An empty
                    // spot_news_data array gives an empty list.
                    hotDAO.setLists(listSpot);
                    hotLists.add(hotDAO);
                }
                hotUpDAO.setHotlists(hotLists);
            }
        }
        return hotUpDAO;
    }

    /**
     * Parses a comment page. index 2 skips the vote options entirely. review_object is strict, and
     * each comment's fields fall back to "".
     */
    public CommendDAO parseCommend(JSONObject jsonObject, int index) throws JSONException {
        CommendDAO commendDAO = new CommendDAO();
        JSONObject data = jsonObject.getJSONObject("data");
        // For index 2 the vote list is never set, even if vote_object is present.
        if (index != 2) {
            ArrayList<VoteDAO> voteLists = new ArrayList<VoteDAO>();
            // A missing vote_object leaves the vote list unset. A present but empty one sets an
            // empty list.
            JSONArray vote_object = JSONUtils.getJSONArray(data, "vote_object", null);
            if (vote_object != null) {
                int voLength = vote_object.length();
                for (int jj = 0; jj < voLength; jj++) {
                    VoteDAO voteDAO = new VoteDAO();
                    JSONObject json_jj = vote_object.getJSONObject(jj);
                    String oid = JSONUtils.getString(json_jj, "oid", "");
                    String optionnum = JSONUtils.getString(json_jj, "optionnum", "");
                    String optiontitle = JSONUtils.getString(json_jj, "optiontitle", "");
                    String is_vote = JSONUtils.getString(json_jj, "is_vote", "");
                    voteDAO.setOid(oid);
                    voteDAO.setOptionnum(optionnum);
                    voteDAO.setOptiontitle(optiontitle);
                    voteDAO.setIs_vote(is_vote);
                    voteLists.add(voteDAO);
                }
                commendDAO.setVoteLists(voteLists);
            }
        }
        ArrayList<CommendContentDAO> commentLists = new ArrayList<CommendContentDAO>();
        // Strict: a response without review_object, or with a non-array value, throws. That
        // differs from the lenient vote_object read above.
        JSONArray json_comment = data.getJSONArray("review_object");
        int length = json_comment.length();
        for (int i = 0; i < length; i++) {
            CommendContentDAO commendContentDAO = new CommendContentDAO();
            JSONObject json_i = json_comment.getJSONObject(i);
            String at_user = JSONUtils.getString(json_i, "at_user", "");
            String authentication_type = JSONUtils.getString(json_i, "authentication_type", "");
            String bg_img_url = JSONUtils.getString(json_i, "bg_img_url", "");
            String comment_id = JSONUtils.getString(json_i, "comment_id", "");
            String content = JSONUtils.getString(json_i, "content", "");
            String content_desc = JSONUtils.getString(json_i, "content_desc", "");
            String content_type = JSONUtils.getString(json_i, "content_type", "");
            String count = JSONUtils.getString(json_i, "count", "");
            String create_date = JSONUtils.getString(json_i, "create_date", "");
            String current_label = JSONUtils.getString(json_i, "current_label", "");
            String head_img_url = JSONUtils.getString(json_i, "head_img_url", "");
            String is_sina_v = JSONUtils.getString(json_i, "is_sina_v", "");
            String merchantInfo = JSONUtils.getString(json_i, "merchant_info", "");
            String nick_name = JSONUtils.getString(json_i, "nick_name", "");
            String review_uuid = JSONUtils.getString(json_i, "review_uuid", "");
            String ruid = JSONUtils.getString(json_i, "ruid", "");
            String secret = JSONUtils.getString(json_i, "secret", "");
            String signature = JSONUtils.getString(json_i, "signature", "");
            String tag_id = JSONUtils.getString(json_i, "tag_id", "");
            String target_user_id = JSONUtils.getString(json_i, "target_user_id", "");
            String target_user_name = JSONUtils.getString(json_i, "target_user_name", "");
            String u_l = JSONUtils.getString(json_i, "u_l", "");
            String user_id = JSONUtils.getString(json_i, "user_id", "");
            // amount is read as a string like the other comment fields. An empty string means it
            // was not sent.
            String amount = JSONUtils.getString(json_i, "amount", "");
            commendContentDAO.setAt_user(at_user);
            commendContentDAO.setAuthentication_type(authentication_type);
            commendContentDAO.setBg_img_url(bg_img_url);
            commendContentDAO.setComment_id(comment_id);
            commendContentDAO.setContent(content);
            commendContentDAO.setContent_desc(content_desc);
            commendContentDAO.setContent_type(content_type);
            commendContentDAO.setCount(count);
            commendContentDAO.setCreate_date(create_date);
            commendContentDAO.setCurrent_label(current_label);
            commendContentDAO.setHead_img_url(head_img_url);
            commendContentDAO.setIs_sina_v(is_sina_v);
            commendContentDAO.setMerchant_info(merchantInfo);
            commendContentDAO.setNick_name(nick_name);
            commendContentDAO.setReview_uuid(review_uuid);
            commendContentDAO.setRuid(ruid);
            commendContentDAO.setSecret(secret);
            commendContentDAO.setSignature(signature);
            commendContentDAO.setTag_id(tag_id);
            commendContentDAO.setTarget_user_id(target_user_id);
            commendContentDAO.setTarget_user_name(target_user_name);
            commendContentDAO.setU_l(u_l);
            commendContentDAO.setUser_id(user_id);
            commendContentDAO.setAmount(amount);
            commentLists.add(commendContentDAO);
        }
        commendDAO.setCommendLists(commentLists);
        return commendDAO;
    }

    /**
     * Parses a single comment object from data. It reads fewer fields than a parseCommend item: no
     * review_uuid, ruid, tag_id, count, merchant_info or amount.
     */
    public CommendContentDAO parseCommendContent(JSONObject jsonObject) throws JSONException {
        // data must be an object.
        JSONObject data = jsonObject.getJSONObject("data");
        CommendContentDAO commendContentDAO = new CommendContentDAO();
        String comment_id = JSONUtils.getString(data, "comment_id", "");
        String content = JSONUtils.getString(data, "content", "");
        String content_type = JSONUtils.getString(data, "content_type", "");
        String content_desc = JSONUtils.getString(data, "content_desc", "");
        String at_user = JSONUtils.getString(data, "at_user", "");
        String create_date = JSONUtils.getString(data, "create_date", "");
        String user_id = JSONUtils.getString(data, "user_id", "");
        String secret = JSONUtils.getString(data, "secret", "");
        String nick_name = JSONUtils.getString(data, "nick_name", "");
        String bg_img_url = JSONUtils.getString(data, "bg_img_url", "");
        String head_img_url = JSONUtils.getString(data, "head_img_url", "");
        String is_sina_v = JSONUtils.getString(data, "is_sina_v", "");
        String signature = JSONUtils.getString(data, "signature", "");
        String target_user_id = JSONUtils.getString(data, "target_user_id", "");
        String target_user_name = JSONUtils.getString(data, "target_user_name", "");
        commendContentDAO.setComment_id(comment_id);
        commendContentDAO.setContent(content);
        commendContentDAO.setContent_type(content_type);
        commendContentDAO.setContent_desc(content_desc);
        commendContentDAO.setAt_user(at_user);
        commendContentDAO.setCreate_date(create_date);
        commendContentDAO.setUser_id(user_id);
        commendContentDAO.setSecret(secret);
        commendContentDAO.setNick_name(nick_name);
        commendContentDAO.setBg_img_url(bg_img_url);
        commendContentDAO.setHead_img_url(head_img_url);
        commendContentDAO.setIs_sina_v(is_sina_v);
        commendContentDAO.setSignature(signature);
        commendContentDAO.setTarget_user_id(target_user_id);
        commendContentDAO.setTarget_user_name(target_user_name);
        return commendContentDAO;
    }

    /**
     * Replaces the stored channel list: the old rows are deleted first, then the parsed list is
     * inserted. If parsing throws in between, the stored list stays empty.
     */
    public ArrayList<ChannelListDAO> parseChannelList(JSONObject jsonObject, Context context) throws JSONException {
        // Runs before the response is validated. A missing data array, or an element that is not
        // an object, throws after this delete.
        DatabaseManager.getInstance(context).deleteChannelList();
        ArrayList<ChannelListDAO> channelListDAOs = new ArrayList<ChannelListDAO>();
        // data here is an array, not an object with named members.
        JSONArray data = jsonObject.getJSONArray("data");
        int length = data.length();
        for (int i = 0; i < length; i++) {
            ChannelListDAO channelListDAO = new ChannelListDAO();
            JSONObject j_i = data.getJSONObject(i);
            String type_id = JSONUtils.getString(j_i, "type_id", "");
            String title = JSONUtils.getString(j_i, "title", "");
            String group_id = JSONUtils.getString(j_i, "group_id", "");
            String seq_num = JSONUtils.getString(j_i, "seq_num", "");
            String image = JSONUtils.getString(j_i, "image", "");
            String image_url = JSONUtils.getString(j_i, "image_url", "");
            channelListDAO.setType_id(type_id);
            channelListDAO.setTitle(title);
            channelListDAO.setGroup_id(group_id);
            channelListDAO.setSeq_num(seq_num);
            channelListDAO.setImage(image);
            channelListDAO.setImage_url(image_url);
            channelListDAOs.add(channelListDAO);
        }
        // Inserts the whole batch only after every element parsed. The same list is returned to
        // the caller.
        DatabaseManager.getInstance(context).insertChannelList(channelListDAOs);
        return channelListDAOs;
    }

    /**
     * Parses posters, activity items and a next_id cursor. The activity items go through
     * parseAttention, so each needs its strict image arrays.
     */
    public UPLifeDAO parseUPLife(JSONObject jsonObject) throws JSONException {
        JSONObject data = jsonObject.getJSONObject("data");
        UPLifeDAO upLifeDAO = new UPLifeDAO();
        if (!data.isNull("poster")) {
            JSONArray poster = data.getJSONArray("poster");
            int pLength = poster.length();
            ArrayList<adDAO> adLists = null;
            if (pLength > 0) {
                adLists = new ArrayList<adDAO>();
                for (int ii = 0; ii < pLength; ii++) {
                    adDAO adDAO = new adDAO();
                    JSONObject json_ii = poster.getJSONObject(ii);
                    String pkid = JSONUtils.getString(json_ii, "pkid", "");
                    String type = JSONUtils.getString(json_ii, "type", "");
                    String poster_id = JSONUtils.getString(json_ii, "poster_id", "");
                    String poster_img = JSONUtils.getString(json_ii, "poster_img", "");
                    String title = JSONUtils.getString(json_ii, "title", "");
                    String poster_content = JSONUtils.getString(json_ii, "poster_content", "");
                    String url = JSONUtils.getString(json_ii, "url", "");
                    String timestamp = JSONUtils.getString(json_ii, "timestamp", "");
                    String freezed = JSONUtils.getString(json_ii, "freezed", "");

                    String head_img_url = JSONUtils.getString(json_ii, "head_img_url", "");
                    String nick_name = JSONUtils.getString(json_ii, "nick_name", "");
                    String company = JSONUtils.getString(json_ii, "company", "");
                    String profession = JSONUtils.getString(json_ii, "profession", "");

                    // share_image_url is the one poster field this parser reads beyond what
                    // parseHotUpList reads.
                    String share_image = JSONUtils.getString(json_ii, "share_image_url", "");

                    adDAO.setPkid(pkid);
                    adDAO.setType(type);
                    adDAO.setPoster_id(poster_id);
                    adDAO.setPoster_img(poster_img);
                    adDAO.setTitle(title);
                    adDAO.setPoster_content(poster_content);
                    adDAO.setUrl(url);
                    adDAO.setTimestamp(timestamp);
                    adDAO.setFreezed(freezed);

                    adDAO.setHead_img_url(head_img_url);
                    adDAO.setNick_name(nick_name);
                    adDAO.setCompany(company);
                    adDAO.setProfession(profession);
                    adDAO.setShare_image_url(share_image);
                    adLists.add(adDAO);
                }
            }
            // An empty poster array sets null here, and a missing poster key leaves the list
            // unset.
            upLifeDAO.setAdLists(adLists);
        }
        // Unlike posters, an empty activities array sets an empty non-null list. Only a missing or
        // null key leaves it unset.
        if (!data.isNull("activities")) {
            JSONArray activities = data.getJSONArray("activities");
            int actLength = activities.length();
            ArrayList<AttentionDAO> aLists = new ArrayList<AttentionDAO>();
            // The guard adds nothing beyond the loop bound. An empty array still reaches setLifes
            // with the empty list.
            if (actLength > 0) {
                for (int i = 0; i < actLength; i++) {
                    JSONObject json_i = activities.getJSONObject(i);
                    aLists.add(parseAttention(json_i));
                }
            }
            upLifeDAO.setLifes(aLists);
        }
        // The paging cursor falls back to "".
        String next_id = JSONUtils.getString(data, "next_id", "");
        upLifeDAO.setNext_id(next_id);
        return upLifeDAO;

    }

    /**
     * Builds the list of users available for @-mentions. Entries with an empty user_id are
     * skipped, and each kept entry gets an id from its array position. The method is synchronized,
     * so calls on the same instance run one at a time.
     */
    public synchronized ArrayList<AtDAO> parseAtList(JSONObject jsonObject, Context context) throws JSONException {
        ArrayList<AtDAO> atDAOs = new ArrayList<AtDAO>();
        JSONArray data = jsonObject.getJSONArray("data");
        int length = data.length();
        for (int i = 0; i < length; i++) {
            AtDAO atDAO = new AtDAO();
            JSONObject j_i = data.getJSONObject(i);
            // Strict: every element must have user_id, or the whole parse throws.
            String uid = j_i.getString("user_id");
            // Only the exact empty string is skipped. A JSON null value would be converted to the
            // text "null" by getString and kept.
            if (!"".equals(uid)) {
                atDAO.setUser_id(uid);
                // nick_name is strict here, unlike in parseAtUsers. An element with an id but no
                // nick name aborts the whole list.
                String nickName = j_i.getString("nick_name");
                // The id is the 1-based array position, not a running count. For elements 0, 1 and
                // 2 where element 1 has an empty user_id, the ids are "1" and "3".
                atDAO.setId(String.valueOf(i + 1));
                atDAO.setNick_name(nickName);
                atDAO.setHead_img_url(JSONUtils.getString(j_i, "head_img_url", ""));
                atDAO.setBg_img_url(JSONUtils.getString(j_i, "bg_img_url", ""));
                atDAO.setCompany(JSONUtils.getString(j_i, "company", ""));
                atDAO.setProfession(JSONUtils.getString(j_i, "profession", ""));
                atDAO.setTimestamp(JSONUtils.getString(j_i, "timestamp", ""));
                atDAO.setIs_sina_v(JSONUtils.getString(j_i, "is_sina_v", ""));
                atDAO.setIs_star_friend(JSONUtils.getString(j_i, "is_star_friend", ""));
                atDAO.setFollow_type(JSONUtils.getString(j_i, "follow_type", ""));

                atDAOs.add(atDAO);
            }
        }
        return atDAOs;
    }

    /**
     * Same shape as parseAtList, but nick_name falls back to "" and no position id is assigned.
     * Kept entries have only the server's fields.
     */
    public ArrayList<AtDAO> parseAtUsers(JSONObject jsonObject, Context context) throws JSONException {
        ArrayList<AtDAO> atDAOs = new ArrayList<AtDAO>();
        JSONArray data = jsonObject.getJSONArray("data");
        int length = data.length();
        for (int i = 0; i < length; i++) {
            AtDAO atDAO = new AtDAO();
            JSONObject j_i = data.getJSONObject(i);
            // user_id is still strict, so a missing key throws even though the other fields are
            // lenient.
            String uid = j_i.getString("user_id");
            if (!"".equals(uid)) {
                atDAO.setUser_id(uid);
                // A missing nick name gives "", so entries keep their user_id even without a
                // display name.
                String nickName = JSONUtils.getString(j_i, "nick_name", "");

                atDAO.setNick_name(nickName);
                atDAO.setHead_img_url(JSONUtils.getString(j_i, "head_img_url", ""));
                atDAO.setBg_img_url(JSONUtils.getString(j_i, "bg_img_url", ""));
                atDAO.setCompany(JSONUtils.getString(j_i, "company", ""));
                atDAO.setProfession(JSONUtils.getString(j_i, "profession", ""));
                atDAO.setTimestamp(JSONUtils.getString(j_i, "timestamp", ""));
                atDAO.setIs_sina_v(JSONUtils.getString(j_i, "is_sina_v", ""));
                atDAO.setIs_star_friend(JSONUtils.getString(j_i, "is_star_friend", ""));
                atDAO.setFollow_type(JSONUtils.getString(j_i, "follow_type", ""));

                atDAOs.add(atDAO);
            }
        }
        return atDAOs;
    }

    /**
     * Every field falls back to "", so only a missing or non-array data, or an element that is not
     * an object, throws.
     */
    public ArrayList<VoteUsersDAO> parseVoteUsers(JSONObject jsonObject) throws JSONException {
        ArrayList<VoteUsersDAO> voteUserDaos = new ArrayList<VoteUsersDAO>();
        JSONArray data = jsonObject.getJSONArray("data");
        int length = data.length();
        for (int i = 0; i < length; i++) {
            VoteUsersDAO voteUserDao = new VoteUsersDAO();
            JSONObject j_i = data.getJSONObject(i);
            voteUserDao.setUser_id(JSONUtils.getString(j_i, "user_id", ""));
            voteUserDao.setNick_name(JSONUtils.getString(j_i, "nick_name", ""));
            voteUserDao.setHead_img_url(JSONUtils.getString(j_i, "head_img_url", ""));
            voteUserDao.setIs_sina_v(JSONUtils.getString(j_i, "is_sina_v", ""));
            voteUserDao.setCompany(JSONUtils.getString(j_i, "company", ""));
            voteUserDao.setProfession(JSONUtils.getString(j_i, "profession", ""));
            voteUserDao.setVote_time(JSONUtils.getString(j_i, "vote_time", ""));
            voteUserDaos.add(voteUserDao);
        }
        return voteUserDaos;
    }

    /**
     * Builds search results. Every field falls back to "", except apns_push_type, which is
     * converted to an int.
     */
    public ArrayList<SearchUserDAO> parseSearchUsers(JSONObject jsonObject) throws JSONException {
        ArrayList<SearchUserDAO> searchUserDAOs = new ArrayList<SearchUserDAO>();
        JSONArray data = jsonObject.getJSONArray("data");
        int length = data.length();
        for (int i = 0; i < length; i++) {
            SearchUserDAO searchUserDAO = new SearchUserDAO();
            JSONObject j_i = data.getJSONObject(i);
            searchUserDAO.setUser_id(JSONUtils.getString(j_i, "user_id", ""));
            searchUserDAO.setNick_name(JSONUtils.getString(j_i, "nick_name", ""));
            searchUserDAO.setBg_img_url(JSONUtils.getString(j_i, "bg_img_url", ""));
            searchUserDAO.setHead_img_url(JSONUtils.getString(j_i, "head_img_url", ""));
            searchUserDAO.setIs_sina_v(JSONUtils.getString(j_i, "is_sina_v", ""));
            searchUserDAO.setSignature(JSONUtils.getString(j_i, "signature", ""));
            searchUserDAO.setCompany(JSONUtils.getString(j_i, "company", ""));
            searchUserDAO.setProfession(JSONUtils.getString(j_i, "profession", ""));
            searchUserDAO.setU_l(JSONUtils.getString(j_i, "u_l", ""));
            searchUserDAO.setCurrent_label(JSONUtils.getString(j_i, "current_label", ""));
            searchUserDAO.setMerchant_info(JSONUtils.getString(j_i, "merchant_info", ""));
            searchUserDAO.setFollow_type(JSONUtils.getString(j_i, "follow_type", ""));
            // Read leniently as a string and then converted, so a missing value becomes 0.
            String apnsPushType = JSONUtils.getString(j_i, "apns_push_type", "");
            // Empty maps to 0. Both a missing key and an explicit "" take this branch.
            if (StringUtils.isEmpty(apnsPushType)) {
                searchUserDAO.setApns_push_type(0);
            } else {
                // A non-numeric value such as "x" throws NumberFormatException, which is not a
                // JSONException, out of the method.
                searchUserDAO.setApns_push_type(Integer.parseInt(apnsPushType));
            }
            searchUserDAOs.add(searchUserDAO);
        }
        return searchUserDAOs;
    }

    /**
     * Converts each data element with WatermarkModel.getWatermarkModel and keeps only the non-null
     * results. The result can be shorter than the array.
     */
    public ArrayList<WatermarkModel> parseWatermarks(JSONObject jsonObject, Context context) throws JSONException {
        ArrayList<WatermarkModel> WatermarkModels = new ArrayList<WatermarkModel>();
        JSONArray data = jsonObject.getJSONArray("data");
        int length = data.length();
        for (int i = 0; i < length; i++) {
            // Uses the JSONUtils array accessor instead of getJSONObject.
            JSONObject j_i = JSONUtils.getJsonObjectFromJsonArray(data, i);
            WatermarkModel watermarkModel = WatermarkModel.getWatermarkModel(j_i);
            // Entries for which the model factory returns null are dropped silently, and the order
            // of the rest is kept.
            if (watermarkModel != null) {
                WatermarkModels.add(watermarkModel);
            }
        }
        return WatermarkModels;
    }

    /**
     * Parses a comment pushed over the messaging channel. message is raw JSON with a required
     * comment_object. The record is stamped with the current user, marked with FLAG_1 and a
     * time-based uuid, and stored in the database before it is returned.
     */
    public XMPPCommendDAO parseXmppCommend(String userID, String message, Context context)
            throws JSONException {
        // Malformed message text throws JSONException before anything is stored.
        JSONObject jsonObject = new JSONObject(message);
        // Strict: a message without comment_object throws, and nothing is inserted.
        JSONObject cObject = jsonObject.getJSONObject("comment_object");
        XMPPCommendDAO xMppastentionDAO = new XMPPCommendDAO();
        xMppastentionDAO.setMyUserId(userID);
        // Each optional field has its own try block, so one missing key leaves only that field
        // unset and the rest are still read. The remaining fields below use JSONUtils fallbacks
        // instead.
        try {
            xMppastentionDAO.setHtmlUrl(cObject.getString("htmlUrl"));
        } catch (JSONException e) {
        }
        try {
            xMppastentionDAO.setContent_desc(cObject.getString("content_desc"));
        } catch (JSONException e) {
        }
        try {
            xMppastentionDAO.setSecret(cObject.getString("secret"));
        } catch (Exception e) {
        }
        try {
            xMppastentionDAO.setWorks_id(cObject.getString("works_id"));
        } catch (Exception e) {
        }
        try {
            xMppastentionDAO.setWorks_img_url(cObject.getString("works_img_url"));
        } catch (Exception e) {
        }
        try {
            xMppastentionDAO.setAuthentication_info(cObject.getString("authentication_info"));
        } catch (Exception e) {
        }
        try {
            xMppastentionDAO.setComment_type(cObject.getString("comment_type"));
        } catch (Exception e) {
        }
        try {
            xMppastentionDAO.setContent_type(cObject.getString("content_type"));
        } catch (Exception e) {
        }
        try {
            xMppastentionDAO.setIsSina_v(cObject.getString("is_sina_v"));
        } catch (Exception e) {
        }
        // These fields fall back to "", so the stored record always has non-null values for them.
        String content = JSONUtils.getString(cObject, "content", "");
        String nick_name = JSONUtils.getString(cObject, "nick_name", "");
        String creat_dDate = JSONUtils.getString(cObject, "create_date", "");
        String out_any_id = JSONUtils.getString(cObject, "user_id", "");
        String head_img_url = JSONUtils.getString(cObject, "head_img_url", "");
        String sub_category = JSONUtils.getString(cObject, "sub_category", "");

        String magazine_id = JSONUtils.getString(cObject, "magazine_id", "");
        String poster_id = JSONUtils.getString(cObject, "poster_id", "");
        String poster_type = JSONUtils.getString(cObject, "poster_type", "");


        xMppastentionDAO.setContent(content);
        xMppastentionDAO.setNick_name(nick_name);
        xMppastentionDAO.setCreate_date(creat_dDate);
        xMppastentionDAO.setUser_id(out_any_id);
        xMppastentionDAO.setHead_img_url(head_img_url);
        xMppastentionDAO.setSubCategory(sub_category);

        xMppastentionDAO.setMagazine_id(magazine_id);
        xMppastentionDAO.setPoster_id(poster_id);
        xMppastentionDAO.setPoster_type(poster_type);


        // Every new record starts with the FLAG_1 value for isLook, whatever the message contains.
        xMppastentionDAO.setIsLook(Constants.FLAG_1);
        // The uuid is the current time in milliseconds as a decimal string, so two messages parsed
        // in the same millisecond get the same value.
        xMppastentionDAO.setUuid(String.valueOf(System.currentTimeMillis()));
        // The insert happens before the return. The caller receives the same object that was
        // stored.
        DatabaseManager.getInstance(context).insertXMPPCommend(xMppastentionDAO);
        return xMppastentionDAO;

    }

    /**
     * Returns a two-element list: index 0 image_url, index 1 title. Both keys are strict, so a
     * missing one throws.
     */
    public ArrayList<String> parseImageAndTitle(JSONObject jsonObject) throws JSONException {
        JSONObject data = jsonObject.getJSONObject("data");
        ArrayList<String> list = new ArrayList<String>();
        String image = data.getString("image_url");
        String title = data.getString("title");
        list.add(image);
        list.add(title);
        return list;

    }

    /**
     * Decrypts every configuration value in data, builds a VersionDAO, and saves most values to
     * the KEY_VERSION preferences. It also raises "new" flags for the three watermark versions
     * that changed. Any decryption or lookup failure throws before the editor is opened, so
     * nothing is saved.
     */
    public VersionDAO parseVersion(JSONObject jsonObject, Context context) throws Exception {
        // The cipher is built from the key bytes CommonUtils supplies, and every value below is
        // passed through its decrypt.
        AesCipher cipher = new AesCipher(CommonUtils.getFixedKeyBytes());
        // data is required. Each encrypted value below is read with the strict getString unless
        // noted.
        JSONObject data = jsonObject.getJSONObject("data");
        //版本号的处理，将加密的形式的值，解析出来保存到sp中
        VersionDAO versionDAO = new VersionDAO();
        // image_params is a required nested object holding the image settings.
        JSONObject imgObject = data.getJSONObject("image_params");
        VersionImageParamsDAO dao = new VersionImageParamsDAO();
        // Each value is decrypted before it is stored, so the DAO and the preferences hold
        // decrypted text.
        String compress_quality = cipher.decrypt(imgObject.getString("compress_quality"));
        dao.setCompress_quality(compress_quality);
        String waterfall_long_max_ratio = cipher.decrypt(imgObject.getString("waterfall_long_max_ratio"));
        dao.setWaterfall_long_max_ratio(waterfall_long_max_ratio);
        String publish_max_height = cipher.decrypt(imgObject.getString("publish_max_height"));
        dao.setPublish_max_height(publish_max_height);
        String big_size = cipher.decrypt(imgObject.getString("big_size"));
        dao.setBig_size(big_size);
        String big_size_compress_quality = cipher.decrypt(imgObject.getString("big_size_compress_quality"));
        dao.setBig_size_compress_quality(big_size_compress_quality);
        String max_size = cipher.decrypt(imgObject.getString("max_size"));
        dao.setMax_size(max_size);
        String waterfall_aspect_ratio = cipher.decrypt(imgObject.getString("waterfall_aspect_ratio"));
        dao.setWaterfall_aspect_ratio(waterfall_aspect_ratio);
        String highQuality_aspect_ratio = cipher.decrypt(imgObject.getString("highQuality_aspect_ratio"));
        dao.setHighQuality_aspect_ratio(highQuality_aspect_ratio);
        String waterfall_long_max_height = cipher.decrypt(imgObject.getString("waterfall_long_max_height"));
        dao.setWaterfall_long_max_height(waterfall_long_max_height);
        versionDAO.setDao(dao);
        // The top-level settings follow the same decrypt-then-set pattern. A missing key throws
        // JSONException and ends the method.
        String meet_time_out = cipher.decrypt(data.getString("meet_time_out"));
        versionDAO.setMeet_time_out(meet_time_out);
        String app_release_version = cipher.decrypt(data.getString("app_release_version"));
        versionDAO.setApp_release_version(app_release_version);
        String app_release_content = cipher.decrypt(data.getString("app_release_content"));
        versionDAO.setApp_release_content(app_release_content);
        String app_file = cipher.decrypt(data.getString("app_file"));
        versionDAO.setApp_file(app_file);
        String app_version = cipher.decrypt(data.getString("app_version"));
        versionDAO.setApp_version(app_version);
        String version_code = cipher.decrypt(data.getString("version_code"));
        versionDAO.setVersion_code(version_code);
        String releaseNote = cipher.decrypt(data.getString("releaseNote"));
        versionDAO.setReleaseNote(releaseNote);
        String meetTag_version = cipher.decrypt(data.getString("meetTag_version"));
        versionDAO.setMeetTag_version(meetTag_version);
        String filter_type_version = cipher.decrypt(data.getString("filter_type_version"));
        versionDAO.setFilter_type_version(filter_type_version);
        String channel_type_version = cipher.decrypt(data.getString("channel_type_version"));
        versionDAO.setChannel_type_version(channel_type_version);
        String home_scroll_Interval = cipher.decrypt(data.getString("home_scroll_Interval"));
        versionDAO.setHome_scroll_Interval(home_scroll_Interval);
        String video_max_length = cipher.decrypt(data.getString("video_max_length"));
        versionDAO.setVideo_max_length(video_max_length);
        String im_host_name = cipher.decrypt(data.getString("im_host_name"));
        versionDAO.setIm_host_name(im_host_name);
        String sms_invite_content = cipher.decrypt(data.getString("sms_invite_content"));
        versionDAO.setSms_invite_content(sms_invite_content);
        String eliteCondition = cipher.decrypt(data.getString("eliteCondition"));
        versionDAO.setEliteCondition(eliteCondition);
        String weibo_img = cipher.decrypt(data.getString("weibo_img"));
        versionDAO.setWeibo_img(weibo_img);
        String msg_server_new = cipher.decrypt(data.getString("msg_server_new"));
        versionDAO.setMsg_server_new(msg_server_new);
        String high_quality_max_num = cipher.decrypt(data.getString("high_quality_max_num"));
        versionDAO.setHigh_quality_max_num(high_quality_max_num);
        String video_website_support_desc = cipher.decrypt(data.getString("video_website_support_desc"));
        versionDAO.setVideo_website_support_desc(video_website_support_desc);
        String face_path = cipher.decrypt(data.getString("face_path"));
        versionDAO.setFace_path(face_path);
        // One of three values read with an "" fallback instead of the strict getString. An absent
        // key passes "" to decrypt rather than throwing at lookup.
        String watermark_package_version = cipher.decrypt(JSONUtils.getString(data, "watermark_package_version", ""));
        versionDAO.setWatermark_package_version(watermark_package_version);
        String locationWatermarkVersion = cipher.decrypt(JSONUtils.getString(data, "location_watermark_version", ""));
        versionDAO.setLocation_watermark_verson(locationWatermarkVersion);

        // watermark_version is strict, unlike the two watermark values above.
        String watermark_version = cipher.decrypt(data.getString("watermark_version"));
        versionDAO.setWatermark_version(watermark_version);
        String distanceFilter = cipher.decrypt(data.getString("distanceFilter"));
        versionDAO.setDistanceFilter(distanceFilter);
        String desiredAccuracy = cipher.decrypt(data.getString("desiredAccuracy"));
        versionDAO.setDesiredAccuracy(desiredAccuracy);
        String update_location_interval = cipher.decrypt(data.getString("update_location_interval"));
        versionDAO.setUpdate_location_interval(update_location_interval);
        String facebookImg = cipher.decrypt(data.getString("facebook_img"));
        versionDAO.setFacebook_img(facebookImg);
        String twitterImg = cipher.decrypt(data.getString("twitter_img"));
        versionDAO.setTwitter_img(twitterImg);
        String msg_need_encode = cipher.decrypt(data.getString("msg_need_encode"));
        versionDAO.setMsg_need_encode(msg_need_encode);
        String channel_type_new_version = cipher.decrypt(data.getString("channel_type_new_version"));
        versionDAO.setChannel_type_new_version(channel_type_new_version);
        String gd_poi_types = cipher.decrypt(data.getString("gd_poi_types"));
        versionDAO.setGd_poi_types(gd_poi_types);
        String share_html5_img = cipher.decrypt(data.getString("share_html5_img"));
        versionDAO.setShare_html5_img(share_html5_img);
        String share_html5_url = cipher.decrypt(data.getString("share_html5_url"));
        versionDAO.setShare_html5_url(share_html5_url);
        String newstWatermarkImageUrl = cipher.decrypt(JSONUtils.getString(data, "newst_watermark_image_url", ""));
        versionDAO.setNewst_watermark_image_url(newstWatermarkImageUrl);
        // The editor is opened only after every decrypt succeeded, so partial results are never
        // written.
        SharedPreferences prefs = context.getSharedPreferences(Constants.KEY_VERSION, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("compress_quality", compress_quality);
        editor.putString("big_size", big_size);
        editor.putString("big_size_compress_quality", big_size_compress_quality);
        editor.putString("max_size", max_size);
        editor.putString("waterfall_aspect_ratio", waterfall_aspect_ratio);
        editor.putString("highQuality_aspect_ratio", highQuality_aspect_ratio);
        editor.putString("waterfall_long_max_height", waterfall_long_max_height);
        editor.putString("share_html5_img", share_html5_img);
        editor.putString("share_html5_url", share_html5_url);
        editor.putString("gd_poi_types", gd_poi_types);
        editor.putString("app_release_content", app_release_content);
        editor.putString("app_release_version", app_release_version);
        editor.putString("app_version", app_version);
        editor.putString("version_code", version_code);
        editor.putString("releaseNote", releaseNote);
        editor.putString("meetTag_version", meetTag_version);
        editor.putString("app_file", app_file);
        editor.putString("filter_type_version", filter_type_version);
        editor.putString("channel_type_version", channel_type_version);
        editor.putString("home_scroll_Interval", home_scroll_Interval);
        editor.putString("video_max_length", video_max_length);
        editor.putString("im_host_name", im_host_name);
        editor.putString("sms_invite_content", sms_invite_content);
        editor.putString("eliteCondition", eliteCondition);
        editor.putString("weibo_img", weibo_img);
        editor.putString("msg_server_new", msg_server_new);
        editor.putString("high_quality_max_num", high_quality_max_num);
        editor.putString("video_website_support_desc", video_website_support_desc);
        editor.putString("face_path", face_path);
        editor.putString("meet_time_out", meet_time_out);
        //水印更新的标致还是在这里，前面比较版本号，后面赋值
        if (!prefs.getString("watermark_version", "").equals(watermark_version)) {
            editor.putBoolean("watermark_version_new", true);
        }
        // Same comparison for the package version. On the first run the stored fallback "" differs
        // from any non-empty new value, so the flag is raised.
        if (!prefs.getString("watermark_package_version", "").equals(watermark_package_version)) {
            editor.putBoolean("watermark_package_version_new", true);
        }
        //如果缓存中保存的地理位置的水印的版本号不一样
        if (!prefs.getString("location_watermark_verson", "").equals(locationWatermarkVersion)) {
            editor.putBoolean("location_watermark_verson_new", true);
        }
        // Must come after the three comparisons. Moving these puts earlier would not change the
        // comparisons, which read the committed prefs, but keeping them here keeps the
        // compare-then-store order obvious.
        editor.putString("watermark_version", watermark_version);
        editor.putString("watermark_package_version", watermark_package_version);
        editor.putString("location_watermark_verson", locationWatermarkVersion);
        editor.putString("distanceFilter", distanceFilter);
        editor.putString("desiredAccuracy", desiredAccuracy);
        editor.putString("update_location_interval", update_location_interval);
        editor.putString("facebook_img", facebookImg);
        editor.putString("twitter_img", twitterImg);
        // The only value trimmed before storing. The VersionDAO keeps the untrimmed text, so the
        // two can differ by whitespace.
        editor.putString("msg_need_encode", msg_need_encode.trim());
        editor.putString("channel_type_new_version", channel_type_new_version);
        editor.putString("waterfall_long_max_ratio", waterfall_long_max_ratio);
        editor.putString("publish_max_height", publish_max_height);
        editor.putString("newst_watermark_image_url", newstWatermarkImageUrl);
        // A synchronous commit. The flags and the new versions become visible together.
        editor.commit();

        return versionDAO;
    }

    /**
     * 获取传过来的xml 的标签中的值。
     *
     * @param xml
     * @param tag
     * @return
     * @throws XmlPullParserException
     * @throws IOException
     */
    public String parseXmlTagValue(String xml, String tag) throws XmlPullParserException, IOException {
        // Returns the text of the last element named tag, or null when none appears. The string is
        // re-encoded to UTF-8 bytes and parsed with the same charset, so the encodings match.
        ByteArrayInputStream is = new ByteArrayInputStream(xml.getBytes("UTF-8"));
        // Xml.newPullParser gives the platform's pull parser. Tag names are compared as the parser
        // reports them.
        XmlPullParser parser = Xml.newPullParser();
        String value = null;
        parser.setInput(is, "UTF-8");
        int event_type = parser.getEventType();
        // Walks every event to the end of the document and does not stop at the first match, which
        // is why a later matching tag replaces an earlier value.
        while (event_type != XmlPullParser.END_DOCUMENT) {
            switch (event_type) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    // Compared against the requested tag with equals, so a null tag throws
                    // NullPointerException at the first start tag.
                    if (tag.equals(parser.getName())) {
                        // nextText needs the element to hold only text. A matching element with
                        // child elements throws XmlPullParserException. After reading, the parser
                        // sits on the end tag, and next() continues from there.
                        value = parser.nextText();
                    }
                    break;

            }
            event_type = parser.next();
        }
        return value;
    }

    /**
     * 获取xml中message 属性的值
     *
     * @param xml
     * @return
     * @throws XmlPullParserException
     * @throws IOException
     */
    public String parseXmlMessageAttr(String xml) throws XmlPullParserException, IOException {
        // Walks the XML like parseXmlTagValue but reads the id attribute of "message" start tags
        // instead of element text.
        ByteArrayInputStream is = new ByteArrayInputStream(xml.getBytes("UTF-8"));
        XmlPullParser parser = Xml.newPullParser();
        String id = null;
        parser.setInput(is, "UTF-8");
        int event_type = parser.getEventType();
        while (event_type != XmlPullParser.END_DOCUMENT) {
            switch (event_type) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    String tag = "message";
                    if (tag.equals(parser.getName())) {
                        // The message's id attribute. With several message tags the last one
                        // wins, and null is returned when none appears.
                        id = parser.getAttributeValue(null, "id");
                    }
                    break;

            }
            event_type = parser.next();
        }
        return id;
    }

    /**
     * 解析表情
     *
     * @param jsonArray
     * @param context
     * @return
     * @throws org.json.JSONException
     */
    public ArrayList<FaceDAO> parseFaces(JSONArray jsonArray, Context context,
                                         String facePath, String version) throws JSONException {
        // Builds one FaceDAO per element, each tagged with the given version and a path of
        // facePath plus the file name. The whole batch is inserted into the database after the
        // loop.
        ArrayList<FaceDAO> faceDAOs = new ArrayList<FaceDAO>();
        int length = jsonArray.length();
        for (int i = 0; i < length; i++) {
            FaceDAO faceDAO = new FaceDAO();
            JSONObject j_i = jsonArray.getJSONObject(i);
            // name, desc and sortID are strict. One incomplete element throws before the insert,
            // so no faces are stored.
            String name = j_i.getString("name");
            String desc = j_i.getString("desc");
            String sortID = j_i.getString("sortID");
            faceDAO.setName(name);
            faceDAO.setDesc(desc);
            faceDAO.setSortID(sortID);
            // Plain concatenation with no separator added. facePath "/faces/" and name "smile.png"
            // give "/faces/smile.png", but "/faces" would give "/facessmile.png".
            faceDAO.setPath(facePath + name);
            faceDAO.setVersion(version);
            faceDAOs.add(faceDAO);
        }
        // Stored only after every element parsed. The returned list is the same one passed to the
        // database.
        DatabaseManager.getInstance(context).insertFaces(faceDAOs);
        return faceDAOs;
    }

    /**
     * 解析快讯页面 列表
     *
     * @param jsonObject
     * @return
     * @throws JSONException
     */
    public ArrayList<NewsDAO> parseNews(JSONObject jsonObject) throws JSONException {
        // Every news field falls back to "" except the two image dimensions.
        ArrayList<NewsDAO> newsDAOs = new ArrayList<NewsDAO>();
        JSONArray data = jsonObject.getJSONArray("data");
        int length = data.length();
        for (int i = 0; i < length; i++) {
            NewsDAO newsDAO = new NewsDAO();
            JSONObject j_i = data.getJSONObject(i);
            newsDAO.setFreezed(JSONUtils.getString(j_i, "freezed", ""));
            newsDAO.setPkid(JSONUtils.getString(j_i, "pkid", ""));
            newsDAO.setPoster_content(JSONUtils.getString(j_i, "poster_content", ""));
            newsDAO.setPoster_id(JSONUtils.getString(j_i, "poster_id", ""));
            newsDAO.setPoster_img(JSONUtils.getString(j_i, "poster_img", ""));
            newsDAO.setTimestamp(JSONUtils.getString(j_i, "timestamp", ""));
            newsDAO.setTitle(JSONUtils.getString(j_i, "title", ""));
            newsDAO.setType(JSONUtils.getString(j_i, "type", ""));
            newsDAO.setUrl(JSONUtils.getString(j_i, "url", ""));
            // The width and height fall back to null and stay strings, so consumers must
            // null-check them before any numeric parse.
            newsDAO.setImg_width(JSONUtils.getString(j_i, "img_width", null));
            newsDAO.setImg_height(JSONUtils.getString(j_i, "img_height", null));
            newsDAOs.add(newsDAO);
        }
        return newsDAOs;
    }

    /**
     * 解析禁言用户
     *
     * @param jsonObject
     * @return
     * @throws JSONException
     */
    public ArrayList<ShutUpDAO> parseShutUpList(JSONObject jsonObject) throws JSONException {
        // All fields fall back to "". Only a missing or non-array data, or an element that is not
        // an object, throws.
        ArrayList<ShutUpDAO> shutUpDAOs = new ArrayList<ShutUpDAO>();
        JSONArray data = jsonObject.getJSONArray("data");
        int length = data.length();
        for (int i = 0; i < length; i++) {
            ShutUpDAO shutUpDAO = new ShutUpDAO();
            JSONObject j_i = data.getJSONObject(i);
            shutUpDAO.setAuthentication_info(JSONUtils.getString(j_i, "authentication_info", ""));
            shutUpDAO.setBg_img_url(JSONUtils.getString(j_i, "bg_img_url", ""));
            shutUpDAO.setCompany(JSONUtils.getString(j_i, "company", ""));
            shutUpDAO.setHead_img_url(JSONUtils.getString(j_i, "head_img_url", ""));
            shutUpDAO.setIs_sina_v(JSONUtils.getString(j_i, "is_sina_v", ""));
            shutUpDAO.setNick_name(JSONUtils.getString(j_i, "nick_name", ""));
            shutUpDAO.setProfession(JSONUtils.getString(j_i, "profession", ""));
            shutUpDAO.setSignature(JSONUtils.getString(j_i, "signature", ""));
            shutUpDAO.setUser_id(JSONUtils.getString(j_i, "user_id", ""));
            shutUpDAOs.add(shutUpDAO);
        }
        return shutUpDAOs;
    }

    /**
     * Reads optional activity images and an optional watermark package into one WaterDAO. Each
     * part is set only when its key is present and not JSON null.
     */
    public WaterDAO parseWater(JSONObject jsonObject) throws JSONException {
        JSONObject data = jsonObject.getJSONObject("data");
        WaterDAO waterDAO = new WaterDAO();
        // A missing or null activity_images leaves the list unset. An empty array sets an empty
        // list.
        if (!data.isNull("activity_images")) {
            ArrayList<GetcountbywidDAO> getcountbywidDAOs = new ArrayList<GetcountbywidDAO>();
            JSONArray activity_images = data.getJSONArray("activity_images");
            int length = activity_images.length();
            for (int i = 0; i < length; i++) {
                GetcountbywidDAO getcountbywidDAO = new GetcountbywidDAO();
                JSONObject j_i = activity_images.getJSONObject(i);
                String spot_news_id = JSONUtils.getString(j_i, "spot_news_id", "");
                String image_url = JSONUtils.getString(j_i, "image_url", "");
                getcountbywidDAO.setSpot_news_id(spot_news_id);
                getcountbywidDAO.setImage_url(image_url);
                getcountbywidDAOs.add(getcountbywidDAO);
            }
            waterDAO.setLists(getcountbywidDAOs);
        }
        // A missing or null watermark_package leaves the model unset.
        if (!data.isNull("watermark_package")) {
            JSONObject watermark_package = data.getJSONObject("watermark_package");
            WatermarkCategoryModel watermarkCategoryModel = new WatermarkCategoryModel();
            // The factory is called on a fresh instance, and its return value replaces that
            // instance. Whatever it returns, possibly null, is what the DAO receives.
            watermarkCategoryModel = watermarkCategoryModel.getWatermarkCategoryModel(watermark_package);
            waterDAO.setModel(watermarkCategoryModel);
        }
        return waterDAO;
    }


    /**
     * 解析@列表
     *
     * @param jsonArray
     * @param text
     * @return
     */
    public ArrayList<AtUserDAO> parseAtUserList(JSONArray jsonArray, String text, int type) throws JSONException {
        // Each element is an object whose first key is a user id and whose value is the display
        // name. With type 1, the method returns at most the single entry whose id equals text. Any
        // other type returns every entry with "@" prefixed to the name.
        ArrayList<AtUserDAO> atUserLists = new ArrayList<AtUserDAO>();
        // Only used for type 1. It holds the match or stays empty.
        ArrayList<AtUserDAO> atUserListsIf = new ArrayList<AtUserDAO>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jObject = jsonArray.getJSONObject(i);
            String userId = null;
            String userName = null;
            Iterator it = jObject.keys();
            AtUserDAO atUserDAO = new AtUserDAO();
            // 每个对象只取第一个键
            if (it.hasNext()) {
                // The key order comes from the JSONObject. Only the first key counts, so an object
                // with two user pairs contributes just one.
                userId = (String) it.next();
                // The value must be a JSON string. A numeric value throws ClassCastException here.
                userName = "@" + (String) jObject.get(userId);
                // Example: elements {"7":"a"} and {"9":"b"} with type 1 and text "9" return one
                // entry, id "9" and name "@b". With text "5", the result is empty.
                if (type == 1) {
                    if (text.equals(userId)) {
                        atUserDAO.setUserId(userId);
                        atUserDAO.setUserName(userName);
                        atUserListsIf.add(atUserDAO);
                        // Returns at the first match, so later elements with the same id are never
                        // seen.
                        return atUserListsIf;
                    }
                } else {
                    // For other types, every first-key pair is kept in array order, duplicates
                    // included. Empty objects are skipped.
                    atUserDAO.setUserId(userId);
                    atUserDAO.setUserName(userName);
                    atUserLists.add(atUserDAO);
                }
            }
        }
        // For type 1 this is reached only when nothing matched, so the list is empty.
        if (type == 1) {
            return atUserListsIf;
        } else {
            return atUserLists;
        }
    }

    /**
     * 解析@用户列表
     *
     * @param jsonArray
     * @return
     * @throws JSONException
     */
    public String parseAtUserName(JSONArray jsonArray, String text, int in) throws JSONException {
        // Builds "@name" strings from the same one-pair-per-object layout. With in equal to 1 and
        // a matching id, it returns just that name. Otherwise it returns every name concatenated
        // in array order.
        String value = "";
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jObject = jsonArray.getJSONObject(i);
            String uId = null;
            String uName = null;
            Iterator it = jObject.keys();
            // 每个对象只取第一个键
            if (it.hasNext()) {
                // Only the first key of each object is used, and empty objects add nothing.
                uId = (String) it.next();
                uName = "@" + (String) jObject.get(uId);
                // Example: elements {"7":"a"} and {"9":"b"}. With in 1 and text "9", the result is
                // "@b". With in 1 and text "5", nothing matches and the result is "@a@b", the same
                // as with in 0.
                if (in == 1 && text.equals(uId)) {
                    return uName;
                }
                // Names are joined with no separator, because each already starts with "@".
                value += uName;
            }
        }
        // An empty array returns "", not null.
        return value;
    }

    /**
     * 解析黑名单
     *
     * @param jsonObject
     * @return
     * @throws JSONException
     */
    public ArrayList<BlackDAO> parseBlackList(JSONObject jsonObject) throws JSONException {
        // Merges two lists into one: users in black_me come first, tagged FLAG_0_D, then users in
        // black_other, tagged FLAG_1_D. Callers tell them apart only by that type.
        ArrayList<BlackDAO> blackList = new ArrayList<BlackDAO>();
        JSONObject data = jsonObject.getJSONObject("data");
        // Both arrays are strict. A response missing either one throws, even if the other is
        // present.
        JSONArray black_me = data.getJSONArray("black_me");
        JSONArray black_other = data.getJSONArray("black_other");
        if (black_me.length() > 0) {
            for (int i = 0; i < black_me.length(); i++) {
                BlackDAO blackDAO = new BlackDAO();
                JSONObject jObject = black_me.getJSONObject(i);
                // uid is strict for every entry, so one malformed entry aborts the whole list.
                String user_id = jObject.getString("uid");
                blackDAO.setType(Constants.FLAG_0_D);
                blackDAO.setUser_id(user_id);
                blackList.add(blackDAO);
            }
        }
        // Appended after the black_me entries, so indexes below black_me's length always belong to
        // black_me.
        if (black_other.length() > 0) {
            for (int i = 0; i < black_other.length(); i++) {
                BlackDAO blackDAO = new BlackDAO();
                JSONObject jObject = black_other.getJSONObject(i);
                String user_id = jObject.getString("uid");
                blackDAO.setUser_id(user_id);
                blackDAO.setType(Constants.FLAG_1_D);
                blackList.add(blackDAO);
            }
        }
        return blackList;
    }

    /**
     * 解析 分享的内容
     *
     * @param jsonStr
     * @return
     */
    public ArrayList<String> parseShareContent(String jsonStr) {
        // Returns either an empty list or exactly five strings in the order content, distance,
        // sn_id, user_id, sub_category. Callers should check the size before reading by index.
        ArrayList<String> shareContent = new ArrayList<String>();
        try {
            // Malformed JSON throws here, before any element is added, so a failure never yields a
            // partial list.
            JSONObject jsonObject = new JSONObject(jsonStr);
            String content = JSONUtils.getString(jsonObject, "content", "");
            String distance = JSONUtils.getString(jsonObject, "distance", "");
            String sn_id = JSONUtils.getString(jsonObject, "sn_id", "");
            String userId = JSONUtils.getString(jsonObject, "user_id", "");
            String subCategory = JSONUtils.getString(jsonObject, "sub_category", "");

            shareContent.add(content);
            shareContent.add(distance);
            shareContent.add(sn_id);
            shareContent.add(userId);
            shareContent.add(subCategory);
        } catch (JSONException e) {
            // The exception is only printed. The method does not throw, and callers see the
            // failure only as an empty list.
            e.printStackTrace();
        }
        // Every field falls back to "", so valid JSON always gives five elements, even if all are
        // empty.
        return shareContent;
    }

    /**
     * 解析 登录返回的信息
     *
     * @param jsonObject
     * @return
     * @throws JSONException
     */
    public LoginUUIDDAO parseLoginUuid(JSONObject jsonObject) throws JSONException {
        // Reads the login session details from data.login. Both objects are strict, while the four
        // session fields fall back to "".
        LoginUUIDDAO loginUUIDDAO = new LoginUUIDDAO();
        JSONObject data = jsonObject.getJSONObject("data");
        // A response without a nested login object throws, even if data exists.
        JSONObject login = data.getJSONObject("login");
        String login_uuid = JSONUtils.getString(login, "login_uuid", "");
        String login_time = JSONUtils.getString(login, "login_time", "");
        String mobile_type = JSONUtils.getString(login, "mobile_type", "");
        String device_name = JSONUtils.getString(login, "device_name", "");
        loginUUIDDAO.setLogin_uuid(login_uuid);
        loginUUIDDAO.setLogin_time(login_time);
        loginUUIDDAO.setMobile_type(mobile_type);
        loginUUIDDAO.setDevice_name(device_name);
        return loginUUIDDAO;
    }

    /**
     * 解析关注列表
     *
     * @param jsonObject
     * @return
     * @throws JSONException
     */
    public ArrayList<GetAllFriendList> parseFriendList(JSONObject jsonObject) throws JSONException {
        // Every friend field falls back to "", except apns_push_type, which is required and
        // converted to an int.
        ArrayList<GetAllFriendList> getAllFriendLists = new ArrayList<GetAllFriendList>();
        JSONArray data = jsonObject.getJSONArray("data");
        int length = data.length();
        for (int i = 0; i < length; i++) {
            GetAllFriendList getAllFriendList = new GetAllFriendList();
            JSONObject j_i = data.getJSONObject(i);
            // Strict getString: a missing key throws JSONException, and a numeric value such as 2
            // comes back as "2".
            String apnsPushType = j_i.getString("apns_push_type");
            // "" maps to 0. JSON null would arrive as the text "null" and reach parseInt.
            if (StringUtils.isEmpty(apnsPushType)) {
                getAllFriendList.setApns_push_type(0);
            } else {
                // A non-numeric value throws NumberFormatException, which callers catching only
                // JSONException will not catch.
                getAllFriendList.setApns_push_type(Integer.parseInt(apnsPushType));
            }
            getAllFriendList.setBg_img_url(JSONUtils.getString(j_i, "bg_img_url", ""));
            getAllFriendList.setCompany(JSONUtils.getString(j_i, "company", ""));
            getAllFriendList.setCurrent_label(JSONUtils.getString(j_i, "current_label", ""));
            getAllFriendList.setFollow_type(JSONUtils.getString(j_i, "follow_type", ""));
            getAllFriendList.setHead_img_url(JSONUtils.getString(j_i, "head_img_url", ""));
            getAllFriendList.setIs_sina_v(JSONUtils.getString(j_i, "is_sina_v", ""));
            getAllFriendList.setIs_star_friend(JSONUtils.getString(j_i, "is_star_friend", ""));
            getAllFriendList.setNick_name(JSONUtils.getString(j_i, "nick_name", ""));
            getAllFriendList.setProfession(JSONUtils.getString(j_i, "profession", ""));
            getAllFriendList.setTimestamp(JSONUtils.getString(j_i, "timestamp", ""));
            getAllFriendList.setUser_id(JSONUtils.getString(j_i, "user_id", ""));
            getAllFriendLists.add(getAllFriendList);
        }
        return getAllFriendLists;
    }

    /**
     * 解析 发现好友首页
     *
     * @param jsonObject
     * @return
     * @throws JSONException
     */
    public FindFriendDao parseFindFriend(JSONObject jsonObject) throws JSONException {
        // Reads the current meet tag, which is strict, and then the activity list through the
        // shared helper.
        JSONObject data = jsonObject.getJSONObject("data");
        // A response without meet_tag throws. Its individual fields fall back to "".
        JSONObject meetTag = data.getJSONObject("meet_tag");
        FindFriendDao findFriendDao = new FindFriendDao();
        findFriendDao.setContent(JSONUtils.getString(meetTag, "tag_content", ""));
        findFriendDao.setEnd_time(JSONUtils.getString(meetTag, "end_time", ""));
        findFriendDao.setNext_name(JSONUtils.getString(meetTag, "next_name", ""));
        findFriendDao.setStart_time(JSONUtils.getString(meetTag, "start_time", ""));
        findFriendDao.setTag_id(JSONUtils.getString(meetTag, "tag_id", ""));
        findFriendDao.setShare_url(JSONUtils.getString(meetTag, "share_url", ""));
        findFriendDao.setTag_image(JSONUtils.getString(meetTag, "tag_image", ""));
        findFriendDao.setTag_main_image(JSONUtils.getString(meetTag, "tag_main_image", ""));
        findFriendDao.setTag_name(JSONUtils.getString(meetTag, "tag_name", ""));
        // May be null when data has no activities, so consumers of the lists must handle null.
        ArrayList<FindFriendListDao> listFriends = parseMeetActivities(data);
        findFriendDao.setLists(listFriends);
        return findFriendDao;
    }

    /**
     * 发现好友列表
     *
     * @param jsonObject
     */
    public ArrayList<FindFriendListDao> parseFindFriendList(JSONObject jsonObject) throws JSONException {
        // Same activity list as parseFindFriend, without the meet tag. It returns null when
        // activities is missing or null.
        JSONObject data = jsonObject.getJSONObject("data");
        ArrayList<FindFriendListDao> listFriends = parseMeetActivities(data);
        return listFriends;
    }

    /**
     * Returns null when activities is missing or JSON null, an empty list for an empty array, and
     * otherwise one entry per element with every field falling back to "".
     */
    private ArrayList<FindFriendListDao> parseMeetActivities(JSONObject data) throws JSONException {
        ArrayList<FindFriendListDao> listFriends = null;
        // isNull covers both an absent key and an explicit JSON null.
        if (!data.isNull("activities")) {
            listFriends = new ArrayList<FindFriendListDao>();
            JSONArray activities = data.getJSONArray("activities");
            for (int i = 0; i < activities.length(); i++) {
                JSONObject jObject = activities.getJSONObject(i);
                FindFriendListDao findFriendListDao_i = new FindFriendListDao();
                findFriendListDao_i.setMeet_time(JSONUtils.getString(jObject, "meet_time", ""));
                findFriendListDao_i.setMeet_require_gender(JSONUtils.getString(jObject, "meet_require_gender", ""));
                findFriendListDao_i.setLocation(JSONUtils.getString(jObject, "location", ""));
                findFriendListDao_i.setContent(JSONUtils.getString(jObject, "content", ""));
                findFriendListDao_i.setNick_name(JSONUtils.getString(jObject, "nick_name", ""));
                findFriendListDao_i.setPublish_date(JSONUtils.getString(jObject, "publish_date", ""));
                findFriendListDao_i.setIs_sina_v(JSONUtils.getString(jObject, "is_sina_v", ""));
                findFriendListDao_i.setHead_img_url(JSONUtils.getString(jObject, "head_img_url", ""));
                findFriendListDao_i.setUser_id(JSONUtils.getString(jObject, "user_id", ""));
                findFriendListDao_i.setSpot_news_id(JSONUtils.getString(jObject, "spot_news_id", ""));
                findFriendListDao_i.setSn_type(JSONUtils.getString(jObject, "sn_type", ""));
                findFriendListDao_i.setMeet_tag_image(JSONUtils.getString(jObject, "meet_tag_image", ""));
                findFriendListDao_i.setMeet_tag_name(JSONUtils.getString(jObject, "meet_tag_name", ""));
                findFriendListDao_i.setJoined_meet(JSONUtils.getString(jObject, "joined_meet", ""));
                findFriendListDao_i.setMeet_state(JSONUtils.getString(jObject, "meet_state", ""));
                findFriendListDao_i.setMain_img_url(JSONUtils.getString(jObject, "main_img_url", ""));
                listFriends.add(findFriendListDao_i);
            }
        }
        return listFriends;
    }

    /**
     * 解析返回的状态码和提示信息。
     *
     * @param jsonObject
     * @return
     * @throws JSONException
     */
    public ArrayList<Object> parseCodeAndMsg(JSONObject jsonObject) throws JSONException {
        // Both keys are strict, and getInt also accepts numeric strings such as "0".
        int code = jsonObject.getInt("code");
        String msg = jsonObject.getString("msg");
        ArrayList<Object> list = new ArrayList<Object>();
        // The list holds an Integer at index 0 and a String at index 1, so callers must cast each
        // element to the matching type.
        list.add(code);
        list.add(msg);
        return list;
    }

}
