/*
 * Holds one feed item as a mutable bean: author profile fields, post text and media, meeting and
 * tag details, social counters and share links, plus nested advertisement and magazine records.
 * The afinal annotations map the class to the SQLite table AttentionDAO, keyed by the string id.
 * Serializable lets a whole item, with its nested AdvInfo and MagazineInfo, be written as one
 * object. Almost every member is an unchecked getter or setter, so each field stays null, for
 * object types, or at its initializer value until a setter runs. Only the three share-link getters
 * compute anything, and each derives its result from work_share_url.
 */
package com.prilatia.up.domain;

import cn.trinea.android.common.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * Because the table is named explicitly, rows go to AttentionDAO whatever the class is called;
 * changing this string points the mapper at a different table.
 */
@Table(name = "AttentionDAO")
public class AttentionDAO implements Serializable {

    /**
     * The serial version is fixed, so copies serialized earlier still read back after compatible
     * changes. Changing a field's type still makes those stored copies fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * These nested records have no default and stay null until their setters supply one, so
     * callers must null-check before reading their fields.
     */
    private AdvInfo advInfo;
    private MagazineInfo magazineInfo;

    /**
     * Defaults to false, so an item reports local origin only after setIsDataFromLocal(true). Like
     * every non-transient field, it is also carried through serialization.
     */
    private boolean isDataFromLocal = false;

    private String video_url;
    private String sn_type;
    private String sn_uuid;
    /**
     * imgsize and other_imgs_url are lists of strings here, whereas FindFriendListDao holds
     * other_imgs_url as a single String. The value therefore cannot be copied field to field
     * between the two types.
     */
    private ArrayList<String> imgsize;
    private ArrayList<String> other_imgs_url;
    private String nick_name;
    /**
     * Image dimensions are primitives, so an item whose size was never set reads as 0 by 0 rather
     * than null. Any aspect-ratio division using them must guard against zero.
     */
    private int main_img_height;
    private int main_img_width;
    private String main_img_url;
    private String head_img_url;
    /**
     * Marks id as the primary key column named id for the afinal mapping. It starts null and is
     * assigned only through setId.
     */
    @Id(column = "id")
    private String id;
    private String user_id;
    private String content;
    /**
     * The publish date is kept as the raw string; this class does no parsing or format check on
     * it.
     */
    private String publish_date;
    /**
     * Coordinates are kept as text, so numeric use requires parsing, and the caller must handle a
     * null or empty value.
     */
    private String location;
    private String latitude;
    private String longitude;
    private String bg_img_url;
    private String company;
    private String profession;
    /**
     * Flags such as is_sina_v, is_has_vote, is_can_paste, is_praise and is_vote are strings, not
     * booleans. Callers compare text values, and null means the flag was never set.
     */
    private String is_sina_v;
    private String signature;
    private String video_length;
    private String count_in_rows;
    private String is_has_vote;
    /**
     * browse_count, like comment_count, praise_count and vote_count, is text, so callers must
     * parse it and cope with null or non-numeric values.
     */
    private String browse_count;

    private String sub_category;
    private String merchant_info;
    private String meet_require_gender;
    private String meet_state;
    private String distance;
    private String meet_time;
    private String meet_tag_id;
    private String meet_tag_name;
    private String meet_tag_image;
    private String meet_remain_time;
    /**
     * votelist is a single string kept apart from the typed voteLists list; setting one does not
     * update the other.
     */
    private String votelist;
    /**
     * This is the base from which getSina_weibo_url, getWeixin_url and getQq_url build their
     * links.
     */
    private String work_share_url;

    private String is_can_paste;
    private String current_label;
    private String channel_ids;
    private String added_watermark_ids;
    /**
     * Defaults to 0. MagazineInfo keeps its own follow_type, and nothing here keeps the two in
     * step.
     */
    private int follow_type = 0;

    private String review_total;
    private String secret_review_total;
    private String spot_news_id;

    private String is_praise;
    private String is_vote;
    private String comment_count;
    private String praise_count;
    private String vote_count;
    /**
     * share_count is the only counter held as an int, so it reads 0 when unset while the string
     * counters read null.
     */
    private int share_count;
    private String at_users;
    /**
     * pictureType and videoType default to 0, which is also what an item reports if no setter ever
     * ran.
     */
    private int pictureType = 0;
    private int videoType = 0;
    private String spot_label_name;
    private String spot_label_count;
    private ArrayList<VoteDAO> voteLists;
    private TextTopicInfosModel.TextTopicInfosDataItem textTopicInfosDataItem;
    private ArrayList<ActionWaterDAO> actionLists;
    private ArrayList<PICMessageDAO> picDaoLists;

    private String shortUrl;

    private int sendTag;
    private String filePath;
    private String goShare;
    private String shareImagePath;

    /**
     * Starts true, so a new item reports ellipsize until setEllipsize(false) is called.
     */
    private boolean ellipsize = true;

    public String getId() {
        return id;
    }

    public boolean isDataFromLocal() {
        return isDataFromLocal;
    }

    /**
     * The setter name keeps the is prefix of the field while the getter is isDataFromLocal(); both
     * touch the same flag.
     */
    public void setIsDataFromLocal(boolean isDataFromLocal) {
        this.isDataFromLocal = isDataFromLocal;
    }

    public int getFollow_type() {
        return follow_type;
    }

    /**
     * Accepts any int; no range is enforced here.
     */
    public void setFollow_type(int follow_type) {
        this.follow_type = follow_type;
    }

    public boolean isEllipsize() {
        return ellipsize;
    }

    public void setEllipsize(boolean ellipsize) {
        this.ellipsize = ellipsize;
    }

    /**
     * Returns the stored ArrayList itself, so adding to or removing from the result changes this
     * item. It returns null until setVoteLists runs, and the other list getters behave the same
     * way.
     */
    public ArrayList<VoteDAO> getVoteLists() {
        return voteLists;
    }

    public void setVoteLists(ArrayList<VoteDAO> voteLists) {
        this.voteLists = voteLists;
    }

    public int getShare_count() {
        return share_count;
    }

    public void setShare_count(int share_count) {
        this.share_count = share_count;
    }

    public AdvInfo getAdvInfo() {
        return advInfo;
    }

    public void setAdvInfo(AdvInfo advInfo) {
        this.advInfo = advInfo;
    }

    public MagazineInfo getMagazineInfo() {
        return magazineInfo;
    }

    public void setMagazineInfo(MagazineInfo magazineInfo) {
        this.magazineInfo = magazineInfo;
    }

    public TextTopicInfosModel.TextTopicInfosDataItem getTextTopicInfosDataItem() {
        return textTopicInfosDataItem;
    }

    public void setTextTopicInfosDataItem(TextTopicInfosModel.TextTopicInfosDataItem textTopicInfosDataItem) {
        this.textTopicInfosDataItem = textTopicInfosDataItem;
    }

    public ArrayList<ActionWaterDAO> getActionLists() {
        return actionLists;
    }

    public void setActionLists(ArrayList<ActionWaterDAO> actionLists) {
        this.actionLists = actionLists;
    }

    public String getMerchant_info() {
        return merchant_info;
    }

    public void setMerchant_info(String merchant_info) {
        this.merchant_info = merchant_info;
    }

    public String getSub_category() {
        return sub_category;
    }

    public void setSub_category(String sub_category) {
        this.sub_category = sub_category;
    }

    public String getMeet_require_gender() {
        return meet_require_gender;
    }

    public void setMeet_require_gender(String meet_require_gender) {
        this.meet_require_gender = meet_require_gender;
    }

    public String getMeet_time() {
        return meet_time;
    }

    public void setMeet_time(String meet_time) {
        this.meet_time = meet_time;
    }

    public String getShareImagePath() {
        return shareImagePath;
    }

    public void setShareImagePath(String shareImagePath) {
        this.shareImagePath = shareImagePath;
    }

    public String getMeet_tag_id() {
        return meet_tag_id;
    }

    public void setMeet_tag_id(String meet_tag_id) {
        this.meet_tag_id = meet_tag_id;
    }

    public String getMeet_state() {
        return meet_state;
    }

    public void setMeet_state(String meet_state) {
        this.meet_state = meet_state;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getMeet_tag_name() {
        return meet_tag_name;
    }

    public void setMeet_tag_name(String meet_tag_name) {
        this.meet_tag_name = meet_tag_name;
    }

    public String getMeet_tag_image() {
        return meet_tag_image;
    }

    public void setMeet_tag_image(String meet_tag_image) {
        this.meet_tag_image = meet_tag_image;
    }

    public String getMeet_remain_time() {
        return meet_remain_time;
    }

    public void setMeet_remain_time(String meet_remain_time) {
        this.meet_remain_time = meet_remain_time;
    }

    public String getCount_in_rows() {
        return count_in_rows;
    }

    public void setCount_in_rows(String count_in_rows) {
        this.count_in_rows = count_in_rows;
    }

    public String getSn_uuid() {
        return sn_uuid;
    }

    public void setSn_uuid(String sn_uuid) {
        this.sn_uuid = sn_uuid;
    }

    public String getVotelist() {
        return votelist;
    }

    public void setVotelist(String votelist) {
        this.votelist = votelist;
    }

    public String getSpot_label_name() {
        return spot_label_name;
    }

    public void setSpot_label_name(String spot_label_name) {
        this.spot_label_name = spot_label_name;
    }

    public String getSpot_label_count() {
        return spot_label_count;
    }

    public void setSpot_label_count(String spot_label_count) {
        this.spot_label_count = spot_label_count;
    }

    public String getWork_share_url() {
        return work_share_url;
    }

    public void setWork_share_url(String work_share_url) {
        this.work_share_url = work_share_url;
    }

    public String getIs_can_paste() {
        return is_can_paste;
    }

    public void setIs_can_paste(String is_can_paste) {
        this.is_can_paste = is_can_paste;
    }

    public String getCurrent_label() {
        return current_label;
    }

    public void setCurrent_label(String current_label) {
        this.current_label = current_label;
    }

    public String getChannel_ids() {
        return channel_ids;
    }

    public void setChannel_ids(String channel_ids) {
        this.channel_ids = channel_ids;
    }

    public String getAdded_watermark_ids() {
        return added_watermark_ids;
    }

    public void setAdded_watermark_ids(String added_watermark_ids) {
        this.added_watermark_ids = added_watermark_ids;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    public void setShortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
    }

    public ArrayList<PICMessageDAO> getPicDaoLists() {
        return picDaoLists;
    }

    public void setPicDaoLists(ArrayList<PICMessageDAO> picDaoLists) {
        this.picDaoLists = picDaoLists;
    }

    public String getReview_total() {
        return review_total;
    }

    public void setReview_total(String review_total) {
        this.review_total = review_total;
    }

    public String getSecret_review_total() {
        return secret_review_total;
    }

    public void setSecret_review_total(String secret_review_total) {
        this.secret_review_total = secret_review_total;
    }

    public int getPictureType() {
        return pictureType;
    }

    public void setPictureType(int pictureType) {
        this.pictureType = pictureType;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public int getSendTag() {
        return sendTag;
    }

    public void setSendTag(int sendTag) {
        this.sendTag = sendTag;
    }

    public String getGoShare() {
        return goShare;
    }

    public void setGoShare(String goShare) {
        this.goShare = goShare;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getMain_img_width() {
        return main_img_width;
    }

    public void setMain_img_width(int main_img_width) {
        this.main_img_width = main_img_width;
    }

    public int getMain_img_height() {
        return main_img_height;
    }

    public void setMain_img_height(int main_img_height) {
        this.main_img_height = main_img_height;
    }

    public String getSpot_news_id() {
        return spot_news_id;
    }

    public void setSpot_news_id(String spot_news_id) {
        this.spot_news_id = spot_news_id;
    }

    public String getPublish_date() {
        return publish_date;
    }

    public void setPublish_date(String publish_date) {
        this.publish_date = publish_date;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getMain_img_url() {
        return main_img_url;
    }

    public void setMain_img_url(String main_img_url) {
        this.main_img_url = main_img_url;
    }

    public ArrayList<String> getOther_imgs_url() {
        return other_imgs_url;
    }

    public void setOther_imgs_url(ArrayList<String> other_imgs_url) {
        this.other_imgs_url = other_imgs_url;
    }

    public ArrayList<String> getImgsize() {
        return imgsize;
    }

    public void setImgsize(ArrayList<String> imgsize) {
        this.imgsize = imgsize;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getSn_type() {
        return sn_type;
    }

    public void setSn_type(String sn_type) {
        this.sn_type = sn_type;
    }

    public String getIs_has_vote() {
        return is_has_vote;
    }

    public void setIs_has_vote(String is_has_vote) {
        this.is_has_vote = is_has_vote;
    }

    public String getVideo_length() {
        return video_length;
    }

    public void setVideo_length(String video_length) {
        this.video_length = video_length;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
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

    public String getPraise_count() {
        return praise_count;
    }

    public void setPraise_count(String praise_count) {
        this.praise_count = praise_count;
    }

    public String getVote_count() {
        return vote_count;
    }

    public void setVote_count(String vote_count) {
        this.vote_count = vote_count;
    }

    public String getBrowse_count() {
        return browse_count;
    }

    public void setBrowse_count(String browse_count) {
        this.browse_count = browse_count;
    }

    /**
     * Returns an empty string rather than null when work_share_url is null or empty. Otherwise it
     * appends the literal suffix with no separator: a base of "S" gives "Ssina". The stored base
     * must therefore already end with whatever should precede the channel name.
     */
    public String getSina_weibo_url() {
        return StringUtils.isEmpty(work_share_url) ? "" : work_share_url + "sina";
    }

    /**
     * Same rule as the Sina link with the suffix weixin: a null or empty base gives "", and a base
     * of "S" gives "Sweixin".
     */
    public String getWeixin_url() {
        return StringUtils.isEmpty(work_share_url) ? "" : work_share_url + "weixin";
    }

    /**
     * Same rule with the suffix qq. All three links are recomputed on each call from
     * work_share_url, so changing that field changes all three at once.
     */
    public String getQq_url() {
        return StringUtils.isEmpty(work_share_url) ? "" : work_share_url + "qq";
    }

    public String getIs_praise() {
        return is_praise;
    }

    public void setIs_praise(String is_praise) {
        this.is_praise = is_praise;
    }

    public String getIs_vote() {
        return is_vote;
    }

    public void setIs_vote(String is_vote) {
        this.is_vote = is_vote;
    }

    public String getAt_users() {
        return at_users;
    }

    public void setAt_users(String at_users) {
        this.at_users = at_users;
    }

    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public void setPublish_type(String publish_type) {
        this.publish_type = publish_type;
    }

    /**
     * Declared after its setter; Java resolves fields regardless of position, so this is an
     * ordinary instance field like the rest.
     */
    private String publish_type;

    public String getPublish_type() {
        return publish_type;
    }

    /**
     * Like MagazineInfo, this class implements Serializable, so it is written and read along with
     * the enclosing AttentionDAO.
     */
    public static class AdvInfo implements Serializable {
        private String adv_url;
        /**
         * object_id and object_type are ints defaulting to 0, so an unset target cannot be told
         * apart from one whose id or type really is 0.
         */
        private int object_id;
        private int object_type;

        public void setObject_type(int object_type) {
            this.object_type = object_type;
        }

        public int getObject_type() {
            return object_type;
        }

        public int getObject_id() {
            return object_id;
        }

        public void setObject_id(int object_id) {
            this.object_id = object_id;
        }

        public String getAdv_url() {
            return adv_url;
        }

        public void setAdv_url(String adv_url) {
            this.adv_url = adv_url;
        }

    }

    /**
     * Like AdvInfo, this class declares no serialVersionUID, so the JVM derives one from the class
     * shape. Adding or changing members makes earlier serialized copies of an enclosing item
     * unreadable.
     */
    public static class MagazineInfo implements Serializable {
        /**
         * follow_type and mid default to 0, while share_url, title and lead stay null until set.
         */
        private int follow_type = 0;
        private String share_url;
        private int mid = 0;
        private String title;
        private String lead;

        public int getFollow_type() {
            return follow_type;
        }

        public void setFollow_type(int follow_type) {
            this.follow_type = follow_type;
        }

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public int getMid() {
            return mid;
        }

        public void setMid(int mid) {
            this.mid = mid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLead() {
            return lead;
        }

        public void setLead(String lead) {
            this.lead = lead;
        }
    }
}
