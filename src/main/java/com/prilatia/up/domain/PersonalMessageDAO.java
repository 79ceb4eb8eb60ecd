/*
 * Holds one user's profile and account data as a serializable bean. This covers identity and
 * contact details, profile images, counters, linked social accounts, device and login data,
 * push-notification switches, and relation flags. Nearly every value is kept as the text it came
 * in as, so flags, counts and times stay strings and any parsing falls to the caller. Each private
 * field has one getter and one setter that store and return the reference unchanged, with no
 * validation, defaults or cross-field checks. Fields never set stay null, except the int push
 * type, which starts at 0.
 */
package com.prilatia.up.domain;

import java.io.Serializable;

public class PersonalMessageDAO implements Serializable {

	/**
	 * Fixed at 1, so Java serialization does not derive a version from the class shape. Adding or
	 * removing a field still reads older serialized forms, with new fields left null or 0 and
	 * dropped ones ignored. Changing a field's type breaks that.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * A String here, while NearbyUserModel parses the same key into an int. To match a user across
	 * the two models, compare as text or parse this value, and handle null.
	 */
	private String user_id;
	/**
	 * Separate from nick_name; nothing in the class keeps the two in step, so setting one leaves
	 * the other as it was.
	 */
	private String user_name;
	/** 昵称 */
	private String nick_name;
	/** 手机号的区号 */
	private String phone_area_code;
	/** 手机号 */
	private String phone;
	/** 性别：1：男，2：女，3：保密 */
	private String gender;
	/** 公司 */
	private String company;
	/** 行业 */
	private String profession;

	/** 数据上传时的地区 */
	private String location;
	/**
	 * Set on its own beside location, with no check that the code and the text agree.
	 */
	private String location_code;
	/** 背景图片地址 */
	private String bg_img_url;
	/** 头像地址 */
	private String head_img_url;
	/** 完美 */
	private String perfect;
	/** 是否重要的 */
	private String is_sina_v;
	/** 签名 */
	private String signature;
	/**
	 * Free text; no date format is parsed or checked here.
	 */
	private String birthday;
	/**
	 * Not derived from birthday: setting birthday leaves this unchanged, so a caller that changes
	 * one must set the other itself.
	 */
	private String constellation;
	/** UP号 */
	private String user_type_id;
	/** 作品数目 */
	private String works_count;
	/** 作品所处的地区 */
	private String works_localtion_count;
	/** 被浏览数 */
	private String all_browse_count;
	/**
	 * A count kept as text, like the other counters here. A caller needing arithmetic must parse
	 * it and handle null or non-numeric values itself.
	 */
	private String follow_count;
	/** 被关注或是被粉的数目 */
	private String fans_count;
	/**
	 * Separate from binding_social_id; the bean keeps no relation between the two.
	 */
	private String social_id;
	/** 绑定的新浪id */
	private String binding_social_id;
	/** 图标变成一绑定的新浪 */
	private String is_binding_sina;
	/** 登录时间 ，秒级 */
	private String login_time;
	/** iphone android */
	private String mobile_type;
	/** iphone5s huawei等 */
	private String device_name;
    /** UUID */
    private String login_uuid;
    /** 操作系统版本 */
    private String os_version;
    /** 手机类型？返回类型 */
    private String u_l;
    /** 绑定推特 */
    private String binding_twitter_id;
    /** 是否绑定推特 */
    private String is_binding_twitter;
    /** 新浪帐号 */
    private String login_name;
    /** 推特呢称 */
    private String twitter_screen_name;
    /** 管理员权限,0普通用户, 1审核管理员, 2超级管理员 */
    private String admin_type;
    /** 消息推送时间的 时间戳 */
    private String timestamp;
    /** 推特连接地址 */
    private String twitter_social_url;
    /** 绑定类型（0：手机；1：facebook；2：微博） */
    private String binding_type;
    /** 微博连接地址 */
    private String weibo_social_url;
    /** facebook连接地址 */
    private String facebook_social_url;
    /** 是否推荐 新浪 */
    private String is_rmd_sina;
    /**
     * Like the other is_ fields, a string, so it is tested by string comparison, not as a boolean,
     * and an unset flag is null rather than false. NearbyUserModel, by contrast, turns such flags
     * into booleans by testing for "1".
     */
    private String is_rmd_contact;
    /**
     * Set independently of is_binding_twitter and binding_twitter_id; no accessor updates one from
     * another.
     */
    private String is_rmd_twitter;
    /** 是否绑定Facebook */
    private String is_binding_facebook;
    /** 绑定的facebook帐号 Id */
    private String binding_facebook_id;
    /** 更新的作品总数，相对前端登录者 */
    private String publish_item_count;
    /** 是否推荐 facebook */
    private String is_rmd_facebook;
    /** 推送苹果服务器的类型 0：开发类型，1：生产环境 */
    private int apns_push_type;
    /** 收藏的水印和文字 id ，号码*/
    private String unlock_watermark_id;
    /** 商户属性描述 */
    private String merchant_info;

    /**
     * @return the merchant_info
     */
    public String getMerchant_info() {
        // Returns null when never set. NearbyUserModel defaults the same key to an empty string
        // while parsing, so code handling both models should treat null and empty alike.
        return merchant_info;
    }

    /**
     * @param merchant_info
     *            the merchant_info to set
     */
    public void setMerchant_info(String merchant_info) {
        this.merchant_info = merchant_info;
    }

    /**
     * @return the publish_item_count
     */
    public String getPublish_item_count() {
        return publish_item_count;
    }

    /**
     * @param publish_item_count
     *            the publish_item_count to set
     */
    public void setPublish_item_count(String publish_item_count) {
        this.publish_item_count = publish_item_count;
    }

    /**
     * @return the unlock_watermark_id
     */
    public String getUnlock_watermark_id() {
        return unlock_watermark_id;
    }

    /**
     * @param unlock_watermark_id
     *            the unlock_watermark_id to set
     */
    public void setUnlock_watermark_id(String unlock_watermark_id) {
        this.unlock_watermark_id = unlock_watermark_id;
    }

    /**
     * @return the apns_push_type
     */
    public int getApns_push_type() {
        // The only primitive field, so it reads 0 when never set. That is also the value the field
        // comment gives for the development type, so an unset bean can't be told apart from one
        // set to 0.
        return apns_push_type;
    }

    /**
     * @param apns_push_type
     *            the apns_push_type to set
     */
    public void setApns_push_type(int apns_push_type) {
        this.apns_push_type = apns_push_type;
    }

    /**
     * @return the is_binding_instagram
     */
    public String getIs_binding_instagram() {
        // Reads a field declared just below these accessors; Java allows this, so the field's
        // position in the class has no effect.
        return is_binding_instagram;
    }

    /**
     * @param is_binding_instagram
     *            the is_binding_instagram to set
     */
    public void setIs_binding_instagram(String is_binding_instagram) {
        this.is_binding_instagram = is_binding_instagram;
    }

    /** 是否绑定ins */
    private String is_binding_instagram;

    /**
     * @return the weibo_social_url
     */
    public String getWeibo_social_url() {
        return weibo_social_url;
    }

    /**
     * @param weibo_social_url
     *            the weibo_social_url to set
     */
    public void setWeibo_social_url(String weibo_social_url) {
        this.weibo_social_url = weibo_social_url;
    }

    /**
     * @return the facebook_social_url
     */
    public String getFacebook_social_url() {
        return facebook_social_url;
    }

    /**
     * @param facebook_social_url
     *            the facebook_social_url to set
     */
    public void setFacebook_social_url(String facebook_social_url) {
        this.facebook_social_url = facebook_social_url;
    }

    /**
     * @return the twitter_social_url
     */
    public String getTwitter_social_url() {
        return twitter_social_url;
    }

    /**
     * @param twitter_social_url
     *            the twitter_social_url to set
     */
    public void setTwitter_social_url(String twitter_social_url) {
        this.twitter_social_url = twitter_social_url;
    }

    /**
     * @return the binding_type
     */
    public String getBinding_type() {
        return binding_type;
    }

    /**
     * @param binding_type
     *            the binding_type to set
     */
    public void setBinding_type(String binding_type) {
        this.binding_type = binding_type;
    }

    /**
     * @return the timestamp
     */
    public String getTimestamp() {
        // Returned as stored text with no unit or parsing applied. NearbyUserModel, by contrast,
        // multiplies its loc_up_time by 1000 before storing it.
        return timestamp;
    }

    /**
     * @param timestamp
     *            the timestamp to set
     */
    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Text here, but an int in NearbyUserModel, which reads a missing value as 0; here a missing
     * value stays null.
     */
    private String follow_type;
    /**
     * Kept as raw text; NearbyUserModel turns the same key into a boolean by testing for "1", and
     * anything else becomes false.
     */
    private String is_star_friend;
    /** 是否是屏蔽我的 */
    private String is_black;
    /**
     * Stored independently of is_black; both can hold any value at once, and nothing derives one
     * from the other.
     */
    private String is_black_other;

    /**
     * @return the admin_type
     */
    public String getAdmin_type() {
        return admin_type;
    }

    /**
     * @param admin_type
     *            the admin_type to set
     */
    public void setAdmin_type(String admin_type) {
        this.admin_type = admin_type;
    }

    /**
     * @return the is_push_direct_msg
     */
    public String getIs_push_direct_msg() {
        return is_push_direct_msg;
    }

    /**
     * @param is_push_direct_msg
     *            the is_push_direct_msg to set
     */
    public void setIs_push_direct_msg(String is_push_direct_msg) {
        this.is_push_direct_msg = is_push_direct_msg;
    }

    /**
     * @return the is_push_msg
     */
    public String getIs_push_msg() {
        return is_push_msg;
    }

    /**
     * @param is_push_msg
     *            the is_push_msg to set
     */
    public void setIs_push_msg(String is_push_msg) {
        this.is_push_msg = is_push_msg;
    }

    /**
     * @return the is_push_remindMe_msg
     */
    public String getIs_push_remindMe_msg() {
        return is_push_remindMe_msg;
    }

    /**
     * @param is_push_remindMe_msg
     *            the is_push_remindMe_msg to set
     */
    public void setIs_push_remindMe_msg(String is_push_remindMe_msg) {
        this.is_push_remindMe_msg = is_push_remindMe_msg;
    }

    /**
     * @return the is_push_nearby_msg
     */
    public String getIs_push_nearby_msg() {
        return is_push_nearby_msg;
    }

    /**
     * @param is_push_nearby_msg
     *            the is_push_nearby_msg to set
     */
    public void setIs_push_nearby_msg(String is_push_nearby_msg) {
        this.is_push_nearby_msg = is_push_nearby_msg;
    }

    /** 是否绑定了手机，0,已经绑定, 1未绑定 */
    private String is_binding_phone;
    /** 微信推送的开关状态，1打开， 0 关闭 */
    private String is_push_direct_msg;
    /**
     * Each push switch is its own string with its own accessor pair; updating one does not touch
     * the others.
     */
    private String is_push_msg;
    private String is_push_remindMe_msg;
    private String is_push_nearby_msg;

    /**
     * @return the is_binding_twitter
     */
    public String getIs_binding_twitter() {
        return is_binding_twitter;
    }

    /**
     * @param is_binding_twitter
     *            the is_binding_twitter to set
     */
    public void setIs_binding_twitter(String is_binding_twitter) {
        this.is_binding_twitter = is_binding_twitter;
    }

    /**
     * @return the binding_twitter_id
     */
    public String getBinding_twitter_id() {
        return binding_twitter_id;
    }

    /**
     * @param binding_twitter_id
     *            the binding_twitter_id to set
     */
    public void setBinding_twitter_id(String binding_twitter_id) {
        this.binding_twitter_id = binding_twitter_id;
    }

    /**
     * @return the login_name
     */
    public String getLogin_name() {
        return login_name;
    }

    /**
     * @param login_name
     *            the login_name to set
     */
    public void setLogin_name(String login_name) {
        this.login_name = login_name;
    }

    public String getU_l() {
        return u_l;
    }

    public void setU_l(String u_l) {
        this.u_l = u_l;
    }

    /**
     * @return the twitter_screen_name
     */
    public String getTwitter_screen_name() {
        return twitter_screen_name;
    }

    /**
     * @param twitter_screen_name
     *            the twitter_screen_name to set
     */
    public void setTwitter_screen_name(String twitter_screen_name) {
        this.twitter_screen_name = twitter_screen_name;
    }

    /**
     * Its setter sits further down, after the is_rmd_sina accessors; the pair still reads and
     * writes the same field.
     */
    public String getIs_binding_phone() {
        return is_binding_phone;
    }

    /**
     * @return the is_rmd_sina
     */
    public String getIs_rmd_sina() {
        return is_rmd_sina;
    }

    /**
     * @param is_rmd_sina
     *            the is_rmd_sina to set
     */
    public void setIs_rmd_sina(String is_rmd_sina) {
        this.is_rmd_sina = is_rmd_sina;
    }

    public void setIs_binding_phone(String is_binding_phone) {
        this.is_binding_phone = is_binding_phone;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getPhone_area_code() {
        return phone_area_code;
    }

    public void setPhone_area_code(String phone_area_code) {
        this.phone_area_code = phone_area_code;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLocation_code() {
        return location_code;
    }

    public void setLocation_code(String location_code) {
        this.location_code = location_code;
    }

    public String getBg_img_url() {
        return bg_img_url;
    }

    public void setBg_img_url(String bg_img_url) {
        this.bg_img_url = bg_img_url;
    }

    public String getHead_img_url() {
        return head_img_url;
    }

    public void setHead_img_url(String head_img_url) {
        this.head_img_url = head_img_url;
    }

    public String getPerfect() {
        return perfect;
    }

    public void setPerfect(String perfect) {
        this.perfect = perfect;
    }

    public String getIs_sina_v() {
        return is_sina_v;
    }

    public void setIs_sina_v(String is_sina_v) {
        this.is_sina_v = is_sina_v;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String getUser_type_id() {
        return user_type_id;
    }

    public void setUser_type_id(String user_type_id) {
        this.user_type_id = user_type_id;
    }

    public String getWorks_count() {
        return works_count;
    }

    public void setWorks_count(String works_count) {
        this.works_count = works_count;
    }

    public String getWorks_localtion_count() {
        return works_localtion_count;
    }

    public void setWorks_localtion_count(String works_localtion_count) {
        this.works_localtion_count = works_localtion_count;
    }

    public String getAll_browse_count() {
        return all_browse_count;
    }

    public void setAll_browse_count(String all_browse_count) {
        this.all_browse_count = all_browse_count;
    }

    public String getFollow_count() {
        return follow_count;
    }

    public void setFollow_count(String follow_count) {
        this.follow_count = follow_count;
    }

    public String getFans_count() {
        return fans_count;
    }

    public void setFans_count(String fans_count) {
        this.fans_count = fans_count;
    }

    public String getSocial_id() {
        return social_id;
    }

    public void setSocial_id(String social_id) {
        this.social_id = social_id;
    }

    public String getBinding_social_id() {
        return binding_social_id;
    }

    public void setBinding_social_id(String binding_social_id) {
        this.binding_social_id = binding_social_id;
    }

    public String getIs_binding_sina() {
        return is_binding_sina;
    }

    public void setIs_binding_sina(String is_binding_sina) {
        this.is_binding_sina = is_binding_sina;
    }

    /**
     * Returned as raw text. The field comment gives it in seconds, so a caller needing
     * milliseconds must multiply by 1000 itself, as NearbyUserModel does for loc_up_time.
     */
    public String getLogin_time() {
        return login_time;
    }

    public void setLogin_time(String login_time) {
        this.login_time = login_time;
    }

    public String getMobile_type() {
        return mobile_type;
    }

    public void setMobile_type(String mobile_type) {
        this.mobile_type = mobile_type;
    }

    public String getDevice_name() {
        return device_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public String getLogin_uuid() {
        return login_uuid;
    }

    public void setLogin_uuid(String login_uuid) {
        this.login_uuid = login_uuid;
    }

    public String getOs_version() {
        return os_version;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    /**
     * Returns the raw string. A caller wanting a boolean must test the value itself; for example,
     * "1" becomes true under the test NearbyUserModel uses, while "0", null or "true" become
     * false.
     */
    public String getIs_black() {
        return is_black;
    }

    public void setIs_black(String is_black) {
        this.is_black = is_black;
    }

    public String getIs_black_other() {
        return is_black_other;
    }

    public void setIs_black_other(String is_black_other) {
        this.is_black_other = is_black_other;
    }

    public String getFollow_type() {
        return follow_type;
    }

    public void setFollow_type(String follow_type) {
        this.follow_type = follow_type;
    }

    public String getIs_star_friend() {
        return is_star_friend;
    }

    public void setIs_star_friend(String is_star_friend) {
        this.is_star_friend = is_star_friend;
    }

    /**
     * @return the is_rmd_contact
     */
    public String getIs_rmd_contact() {
        return is_rmd_contact;
    }

    /**
     * @param is_rmd_contact
     *            the is_rmd_contact to set
     */
    public void setIs_rmd_contact(String is_rmd_contact) {
        this.is_rmd_contact = is_rmd_contact;
    }

    /**
     * @return the is_rmd_twitter
     */
    public String getIs_rmd_twitter() {
        return is_rmd_twitter;
    }

    /**
     * @param is_rmd_twitter
     *            the is_rmd_twitter to set
     */
    public void setIs_rmd_twitter(String is_rmd_twitter) {
        this.is_rmd_twitter = is_rmd_twitter;
    }

    /**
     * @return the is_rmd_facebook
     */
    public String getIs_rmd_facebook() {
        return is_rmd_facebook;
    }

    /**
     * @param is_rmd_facebook
     *            the is_rmd_facebook to set
     */
    public void setIs_rmd_facebook(String is_rmd_facebook) {
        this.is_rmd_facebook = is_rmd_facebook;
    }

    /**
     * @return the is_binding_facebook
     */
    public String getIs_binding_facebook() {
        return is_binding_facebook;
    }

    /**
     * @param is_binding_facebook
     *            the is_binding_facebook to set
     */
    public void setIs_binding_facebook(String is_binding_facebook) {
        this.is_binding_facebook = is_binding_facebook;
    }

    /**
     * @return the binding_facebook_id
     */
    public String getBinding_facebook_id() {
        return binding_facebook_id;
    }

    /**
     * @param binding_facebook_id
     *            the binding_facebook_id to set
     */
    public void setBinding_facebook_id(String binding_facebook_id) {
        // Stores the id only; is_binding_facebook is not updated, so a caller linking or unlinking
        // an account must set both.
        this.binding_facebook_id = binding_facebook_id;
    }

}
