package com.prilatia.up.domain;

import cn.trinea.android.common.util.JSONUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Profile of one nearby user, built from a single server JSON object by getNearbyUserModel. Unlike
 * PersonalMessageDAO, ids and flags are typed as int, long and boolean here, so they are parsed
 * once when the model is built.
 */
public class NearbyUserModel {
    private int user_id;
    private String nick_name;
    private int gender;
    private String company;
    private String profession;
    private String bg_img_url;
    private String head_img_url;
    private boolean is_sina_v;
    private String signature;
    private String birthday;
    private String constellation;
    private int uusid;
    private int user_type_id;
    private String current_label;
    /**
     * Holds milliseconds after parsing, because the factory multiplies the server's value by 1000.
     */
    private long loc_up_time;
    private int distance;
    private boolean is_black;
    private boolean is_black_other;
    private int follow_type;
    private String merchant_info;
    private boolean is_star_friend;
    /**
     * Stays null unless the JSON carried meet_news_data.
     */
    private MeetModel meetModel;
    /**
     * Stays null unless spot_news_data was present and not null. An empty array gives an empty
     * list. The getter returns this same list, so changes a caller makes to it show up in the
     * model.
     */
    private ArrayList<AttentionDAO> attentionList;

    /**
     * @return the merchant_info
     */
    public String getMerchant_info() {
        return merchant_info;
    }

    /**
     * @param merchant_info the merchant_info to set
     */
    public void setMerchant_info(String merchant_info) {
        this.merchant_info = merchant_info;
    }

    /**
     * @return the nick_name
     */
    public String getNick_name() {
        return nick_name;
    }

    /**
     * @param nick_name the nick_name to set
     */
    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    /**
     * @return the user_id
     */
    public int getUser_id() {
        return user_id;
    }

    /**
     * @param user_id the user_id to set
     */
    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    /**
     * @return the gender
     */
    public int getGender() {
        return gender;
    }

    /**
     * @param gender the gender to set
     */
    public void setGender(int gender) {
        this.gender = gender;
    }

    /**
     * @return the company
     */
    public String getCompany() {
        return company;
    }

    /**
     * @param company the company to set
     */
    public void setCompany(String company) {
        this.company = company;
    }

    /**
     * @return the profession
     */
    public String getProfession() {
        return profession;
    }

    /**
     * @param profession the profession to set
     */
    public void setProfession(String profession) {
        this.profession = profession;
    }

    /**
     * @return the bg_img_url
     */
    public String getBg_img_url() {
        return bg_img_url;
    }

    /**
     * @param bg_img_url the bg_img_url to set
     */
    public void setBg_img_url(String bg_img_url) {
        this.bg_img_url = bg_img_url;
    }

    /**
     * @return the head_img_url
     */
    public String getHead_img_url() {
        return head_img_url;
    }

    /**
     * @param head_img_url the head_img_url to set
     */
    public void setHead_img_url(String head_img_url) {
        this.head_img_url = head_img_url;
    }

    /**
     * @return the is_sina_v
     */
    public boolean isIs_sina_v() {
        return is_sina_v;
    }

    /**
     * @param is_sina_v the is_sina_v to set
     */
    public void setIs_sina_v(boolean is_sina_v) {
        this.is_sina_v = is_sina_v;
    }

    /**
     * @return the signature
     */
    public String getSignature() {
        return signature;
    }

    /**
     * @param signature the signature to set
     */
    public void setSignature(String signature) {
        this.signature = signature;
    }

    /**
     * @return the birthday
     */
    public String getBirthday() {
        return birthday;
    }

    /**
     * @param birthday the birthday to set
     */
    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    /**
     * @return the constellation
     */
    public String getConstellation() {
        return constellation;
    }

    /**
     * @param constellation the constellation to set
     */
    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    /**
     * @return the uusid
     */
    public int getUusid() {
        return uusid;
    }

    /**
     * @param uusid the uusid to set
     */
    public void setUusid(int uusid) {
        this.uusid = uusid;
    }

    /**
     * @return the user_type_id
     */
    public int getUser_type_id() {
        return user_type_id;
    }

    /**
     * @param user_type_id the user_type_id to set
     */
    public void setUser_type_id(int user_type_id) {
        this.user_type_id = user_type_id;
    }

    /**
     * @return the current_label
     */
    public String getCurrent_label() {
        return current_label;
    }

    /**
     * @param current_label the current_label to set
     */
    public void setCurrent_label(String current_label) {
        this.current_label = current_label;
    }

    /**
     * @return the loc_up_time
     */
    public long getLoc_up_time() {
        return loc_up_time;
    }

    /**
     * @param loc_up_time the loc_up_time to set
     */
    public void setLoc_up_time(long loc_up_time) {
        this.loc_up_time = loc_up_time;
    }

    /**
     * @return the distance
     */
    public int getDistance() {
        return distance;
    }

    /**
     * @param distance the distance to set
     */
    public void setDistance(int distance) {
        this.distance = distance;
    }

    /**
     * @return the is_black
     */
    public boolean isIs_black() {
        return is_black;
    }

    /**
     * @param is_black the is_black to set
     */
    public void setIs_black(boolean is_black) {
        this.is_black = is_black;
    }

    /**
     * @return the is_black_other
     */
    public boolean isIs_black_other() {
        return is_black_other;
    }

    /**
     * @param is_black_other the is_black_other to set
     */
    public void setIs_black_other(boolean is_black_other) {
        this.is_black_other = is_black_other;
    }

    /**
     * @return the follow_type
     */
    public int getFollow_type() {
        return follow_type;
    }

    /**
     * @param follow_type the follow_type to set
     */
    public void setFollow_type(int follow_type) {
        this.follow_type = follow_type;
    }

    /**
     * @return the is_star_friend
     */
    public boolean isIs_star_friend() {
        return is_star_friend;
    }

    /**
     * @param is_star_friend the is_star_friend to set
     */
    public void setIs_star_friend(boolean is_star_friend) {
        this.is_star_friend = is_star_friend;
    }

    /**
     * @return the meetModel
     */
    public MeetModel getMeetModel() {
        return meetModel;
    }

    /**
     * @param meetModel the meetModel to set
     */
    public void setMeetModel(MeetModel meetModel) {
        this.meetModel = meetModel;
    }

    /**
     * @return the attentionList
     */
    public ArrayList<AttentionDAO> getAttentionList() {
        return attentionList;
    }

    /**
     * @param attentionList the attentionList to set
     */
    public void setAttentionList(ArrayList<AttentionDAO> attentionList) {
        this.attentionList = attentionList;
    }

    /**
     * Builds a model from one JSON object. Missing keys fall back to defaults: 0 for numbers, null
     * for most text and false for flags. obj must not be null, because obj.has is called on it
     * directly below.
     */
    public static NearbyUserModel getNearbyUserModel(JSONObject obj) {
        NearbyUserModel model = new NearbyUserModel();
        model.setUser_id(JSONUtils.getInt(obj, "user_id", 0));
        model.setNick_name(JSONUtils.getString(obj, "nick_name", null));
        if ("示例昵称".equals(model.getNick_name())) {
            System.out.println("");
        }
        model.setGender(JSONUtils.getInt(obj, "gender", 0));
        model.setCompany(JSONUtils.getString(obj, "company", null));
        model.setProfession(JSONUtils.getString(obj, "profession", null));
        model.setBg_img_url(JSONUtils.getString(obj, "bg_img_url", null));
        model.setHead_img_url(JSONUtils.getString(obj, "head_img_url", null));
        // Only the exact text "1" counts as true. A missing key defaults to "0" and so to false.
        // is_black, is_black_other and is_star_friend follow the same rule.
        model.setIs_sina_v("1".equals(JSONUtils.getString(obj, "is_sina_v", "0")));
        model.setSignature(JSONUtils.getString(obj, "signature", null));
        model.setBirthday(JSONUtils.getString(obj, "birthday", null));
        model.setConstellation(JSONUtils.getString(obj, "constellation", null));
        model.setUusid(JSONUtils.getInt(obj, "uusid", 0));
        model.setUser_type_id(JSONUtils.getInt(obj, "user_type_id", 0));
        model.setCurrent_label(JSONUtils.getString(obj, "current_label", null));
        // The server value is in seconds, and multiplying by 1000 gives milliseconds: "1400000000"
        // becomes 1400000000000. The product is computed as a long, so it does not overflow int. A
        // missing key gives 0, and non-numeric text makes Long.parseLong throw
        // NumberFormatException.
        model.setLoc_up_time(Long.parseLong(JSONUtils.getString(obj, "loc_up_time", "0")) * 1000);
        model.setDistance(JSONUtils.getInt(obj, "distance", 0));
        model.setIs_black("1".equals(JSONUtils.getString(obj, "is_black", "0")));
        model.setIs_black_other("1".equals(JSONUtils.getString(obj, "is_black_other", "0")));
        model.setFollow_type(JSONUtils.getInt(obj, "follow_type", 0));
        model.setIs_star_friend("1".equals(JSONUtils.getString(obj, "is_star_friend", "0")));
        // Unlike the other text fields, a missing merchant_info does not leave this field null.
        model.setMerchant_info(JSONUtils.getString(obj, "merchant_info", ""));
        // MeetModel.getMeetModel runs only when the key exists. Otherwise meetModel stays null
        // rather than being built from the null default.
        if (obj.has("meet_news_data")) {
            model.setMeetModel(MeetModel.getMeetModel(JSONUtils.getJSONObject(obj, "meet_news_data", null)));
        }
        if (obj.has("spot_news_data")) {
            JSONArray spots_array = JSONUtils.getJSONArray(obj, "spot_news_data", null);
            // Guards against getJSONArray returning its null default. In that case attentionList
            // is left null, not empty.
            if (spots_array != null) {
                ArrayList<AttentionDAO> list = new ArrayList<AttentionDAO>();
                int len = spots_array.length();
                // Keeps server order, so list index i matches array index i. Each spot's fields,
                // coordinates included, are copied as text without parsing.
                for (int i = 0; i < len; i++) {
                    AttentionDAO attentionDAO = new AttentionDAO();
                    JSONObject json = JSONUtils.getJsonObjectFromJsonArray(spots_array, i);
                    attentionDAO.setSpot_news_id(JSONUtils.getString(json, "spot_news_id", null));
                    attentionDAO.setLatitude(JSONUtils.getString(json, "latitude", null));
                    attentionDAO.setLongitude(JSONUtils.getString(json, "longitude", null));
                    attentionDAO.setMain_img_url(JSONUtils.getString(json, "main_img_url", null));
                    attentionDAO.setSn_type(JSONUtils.getString(json, "sn_type", null));
                    attentionDAO.setSub_category(JSONUtils.getString(json, "sub_category", null));
                    list.add(attentionDAO);
                }
                model.setAttentionList(list);
            }
        }

        return model;
    }

}
