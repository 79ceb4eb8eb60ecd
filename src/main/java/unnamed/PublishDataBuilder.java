/*
 * Builds an AttentionDAO describing a post about to be published from the state of
 * PublishActionActivity and hands it back through activity.myHandler. run reads its inputs from
 * activity fields, shared preferences and the content and location text views, so these must be
 * ready before it runs. The branch on publishTag fills the media fields: STATUS_1 for pictures,
 * STATUS_2 for a video with a saved thumbnail, STATUS_3 for a link with a saved bitmap. Any other
 * tag leaves the main image URL and height unset, with only the fixed main width of 300.
 */
package unnamed;

import android.graphics.BitmapFactory;
import android.os.Message;

import com.prilatia.up.activity.record.PublishActionActivity;
import com.prilatia.up.domain.AttentionDAO;
import com.prilatia.up.domain.PICMessageDAO;
import com.prilatia.up.domain.TextTopicInfosModel;
import com.prilatia.up.domain.VoteDAO;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublishDataBuilder implements Runnable {
    final PublishActionActivity activity;
    /**
     * Raw vote option JSON; it is stored as given and, when non-empty, also parsed into VoteDAO
     * options.
     */
    final String voteJson;

    public PublishDataBuilder(PublishActionActivity activity, String json) {
        this.activity = activity;
        this.voteJson = json;
    }

    @Override
    public void run() {

        String filePath;
        Message msg = new Message();
        AttentionDAO attentionDao = new AttentionDAO();
        // Taken once, so the same timestamp feeds both the spot news id and the uuid.
        final long now = System.currentTimeMillis();
        JSONArray array = new JSONArray();
        // Each checked user becomes a one-key object mapping user_id to nick_name at index i, e.g.
        // two users give [{"u1":"n1"},{"u2":"n2"}]; an entry that throws is logged and skipped.
        for (int i = 0; i < activity.mCheckedLists.size(); i++) {
            try {
                String key = activity.mCheckedLists.get(i).getUser_id(); //key userid
                String value = activity.mCheckedLists.get(i).getNick_name();  //value nickname
                JSONObject object = new JSONObject();
                object.put(key, value);
                array.put(i, object);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String at_users = array.toString();
        attentionDao.setChannel_ids("");
        String text = activity.contentEdit.getText().toString().trim();
        attentionDao.setPictureType(activity.pictureType);
        attentionDao.setVideoType(activity.videoType);
        attentionDao.setAt_users(at_users);
        attentionDao.setBg_img_url(activity.sp.getString("bg_img_url", ""));
        attentionDao.setBrowse_count("0");
        attentionDao.setComment_count("0");
        attentionDao.setCompany(activity.sp.getString("company", ""));
        attentionDao.setContent(text);
        attentionDao.setHead_img_url(activity.sp.getString("head_img_url", ""));
        attentionDao.setCount_in_rows(activity.mIntRows);
        attentionDao.setSub_category(Constants.TYPE_0);
        attentionDao.setVotelist(voteJson);
        // Each array string becomes one option whose title is set and whose counts, vote flag and
        // oid are "0", e.g. ["A","B"] gives two options. Malformed JSON is logged and setVoteLists
        // is never called, though the raw string stays in votelist.
        if (voteJson != null && !voteJson.isEmpty()) {
            JSONArray jsonarray;
            try {
                jsonarray = new JSONArray(voteJson);
                ArrayList<VoteDAO> Voteslists = new ArrayList<>();
                for (int i = 0; i < jsonarray.length(); i++) {
                    VoteDAO voteDao = new VoteDAO();
                    voteDao.setOptiontitle(jsonarray.getString(i));
                    voteDao.setOptionnum("0");
                    voteDao.setIs_vote("0");
                    voteDao.setOid("0");
                    Voteslists.add(voteDao);
                }
                attentionDao.setVoteLists(Voteslists);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Anything other than SWITCH_ON, including null, is recorded as SWITCH_OFF.
        if (Constants.SWITCH_ON.equals(activity.isHasVote)) {
            attentionDao.setIs_has_vote(Constants.SWITCH_ON);
        } else {
            attentionDao.setIs_has_vote(Constants.SWITCH_OFF);
        }
        attentionDao.setIs_vote("0");
        attentionDao.setIs_praise("-1");
        String isSinaV = activity.sp.getString("is_sina_v", "");
        attentionDao.setIs_sina_v(isSinaV);
        attentionDao.setLatitude(String.valueOf(activity.mLatitude));
        attentionDao.setLongitude(String.valueOf(activity.mLongitude));
        // The main width starts at 300; only the video branch changes it.
        attentionDao.setMain_img_width(300);


        if (Constants.STATUS_1.equals(activity.publishTag)) {
            // Only the bounds are decoded, so no pixel memory is allocated; the first picture sets
            // the main height scaled to width 300, e.g. 800x1200 gives 1200*300/800 = 450 with
            // integer division.
            for (int i = 0; i < activity.picDaoLists.size(); i++) {
                PICMessageDAO picMessageDao = activity.picDaoLists.get(i);
                filePath = picMessageDao.getPicPath();
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(filePath, options);
                    if (i == 0) {
                        attentionDao.setMain_img_height(options.outHeight * 300 / options.outWidth);
                    }
                    picMessageDao.setPicPath(filePath);
                } catch (Exception e) {
                    attentionDao.setMain_img_height(300);
                    e.printStackTrace();
                }
            }
            attentionDao.setPicDaoLists(activity.picDaoLists);
            //添加的水印
            String watermarkIds = "";
            // Watermark ids are joined with commas within a picture and semicolons between
            // pictures, e.g. [a,b] and [c] give "a,b;c"; a picture with null ids adds nothing.
            for (int i = 0; i < activity.picDaoLists.size(); i++) {
                ArrayList<String> ids = activity.picDaoLists.get(i).getWatermarkIds();
                if (ids != null) {
                    String id = "";
                    for (int j = 0; j < ids.size(); j++) {
                        String mid = ids.get(j);
                        if (j == ids.size() - 1) {
                            id += mid;
                        } else {
                            id += mid + ",";
                        }
                    }
                    if (i == activity.picDaoLists.size() - 1) {
                        watermarkIds += id;
                    } else {
                        watermarkIds += id + ";";
                    }
                }
            }
            attentionDao.setAdded_watermark_ids(watermarkIds);
            // The first picture's path becomes the main image; the later pictures go to
            // other_imgs_url below.
            attentionDao.setMain_img_url(activity.picDaoLists.get(0).getPicPath());
        } else if (Constants.STATUS_2.equals(activity.publishTag)) {
            try {
                // The thumbnail is written to videoThumPicPath before that path is used as the
                // main image; an IOException is logged and skips the sizing step.
                CommonUtils.saveBitmapAsPng(activity.videoThumPicPath, activity.videoBitmap);
                attentionDao.setMain_img_url(activity.videoThumPicPath);
                if (activity.videoBitmap.getWidth() > 0 && activity.videoBitmap.getHeight() > 0) {
                    // The longer side is fixed at 480 and the other follows the aspect ratio:
                    // 1280x720 gives 480x270, and 720x1280 gives 270x480.
                    if (activity.videoBitmap.getWidth() > activity.videoBitmap.getHeight()) {
                        attentionDao.setMain_img_width(480);
                        int width = (int) ((float) attentionDao.getMain_img_width() / ((float) activity.videoBitmap.getWidth() / (float) activity.videoBitmap.getHeight()));
                        attentionDao.setMain_img_height(width);
                    } else {
                        attentionDao.setMain_img_height(480);
                        int width = (int) ((float) attentionDao.getMain_img_height() * ((float) activity.videoBitmap.getWidth() / (float) activity.videoBitmap.getHeight()));
                        attentionDao.setMain_img_width(width);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The duration is read from filePath even if the thumbnail step failed.
            attentionDao.setVideo_length(String.valueOf(CommonUtils.getVideoDurationSeconds(activity.filePath)));
            attentionDao.setVideo_url(activity.filePath);
        } else if (Constants.STATUS_3.equals(activity.publishTag)) {
            try {
                CommonUtils.saveBitmapAsPng(activity.videoThumPicPath, activity.linkBitmap);
                // Height is scaled to width 300 in doubles and then truncated, e.g. a 600x400
                // bitmap gives 200.
                int mainH = (int) ((double) activity.linkBitmap.getHeight() / (double) activity.linkBitmap.getWidth() * (double) 300);
                attentionDao.setMain_img_url(activity.videoThumPicPath);
                attentionDao.setMain_img_height(mainH);
            } catch (IOException e) {
                e.printStackTrace();
            }
            attentionDao.setVideo_length("");
            attentionDao.setVideo_url(activity.video_url);
        }
        attentionDao.setNick_name(activity.sp.getString("nick_name", ""));
        attentionDao.setPublish_type(activity.publishType);
        ArrayList<String> other_imgs_url = new ArrayList<>();
        ArrayList<String> imgsize = new ArrayList<>();
        String other_url = "";
        String imgsizes = "";
        // Pictures after the first feed other_imgs_url and imgsize, each size entry being the
        // fixed text "800, 800"; other_url and imgsizes are built with a leading comma that
        // substring(1) then strips, e.g. p0,p1,p2 gives "p1,p2".
        if (activity.picDaoLists != null && activity.picDaoLists.size() != 0) {
            for (int i = 0; i < activity.picDaoLists.size(); i++) {
                if (i > 0) {
                    String url = activity.picDaoLists.get(i).getPicPath();
                    other_imgs_url.add(url);
                    imgsize.add("800, 800");
                    other_url = other_url + "," + url;
                    imgsizes = imgsizes + "," + "800, 800";
                }
            }
        }

        if (other_url.length() > 0) {
            other_url = other_url.substring(1, other_url.length());
        }
        if (imgsizes.length() > 0) {
            imgsizes = imgsizes.substring(1, imgsizes.length());
        }
        // A topic is attached only when paramModel carries a text topic; its id and title are
        // copied into a new item.
        if (activity.paramModel != null && activity.paramModel.getTextTopicModel() != null) {
            TextTopicInfosModel.TextTopicInfosDataItem topicInfosDataItem = new TextTopicInfosModel.TextTopicInfosDataItem();
            topicInfosDataItem.setTopic_id(activity.paramModel.getTextTopicModel().getTopic_id());
            topicInfosDataItem.setTopic_title(activity.paramModel.getTextTopicModel().getTopic_title());
            attentionDao.setTextTopicInfosDataItem(topicInfosDataItem);
        }
        attentionDao.setOther_imgs_url(other_imgs_url);
        attentionDao.setImgsize(imgsize);
        attentionDao.setPraise_count("0");
        attentionDao.setProfession(activity.sp.getString("profession", ""));
        attentionDao.setPublish_date(CommonUtils.formatNow());
        attentionDao.setSignature("");
        attentionDao.setSn_type(activity.publishTag);
        // The id is the user id string followed by the millisecond time, e.g. user "42" at 1000
        // gives "421000"; spot_news_id and sn_uuid share it.
        String snUuid = activity.mUserId + now;
        attentionDao.setSpot_news_id(snUuid);
        attentionDao.setSn_uuid(snUuid);
        System.out.println("PublushAction == " + snUuid);
        attentionDao.setUser_id(activity.mUserId);
        attentionDao.setVote_count("0");
        attentionDao.setFilePath(activity.filePath);
        attentionDao.setSendTag(1);
        String location = activity.mLocationText.getText().toString().trim();
        // The FAIL_LOCATION and ADD_LOCATION texts are stored as an empty location; any other text
        // is stored trimmed.
        if (activity.FAIL_LOCATION.equals(location) || activity.ADD_LOCATION.equals(location)) {
            attentionDao.setLocation("");
        } else {
            attentionDao.setLocation(location);
        }
        String goShare = "";
        // Share targets are joined as integers with commas, e.g. [1,3] gives "1,3"; with none,
        // setGoShare is never called.
        for (int i = 0; i < activity.goShare.size(); i++) {
            goShare = goShare + "," + activity.goShare.get(i).intValue();
        }
        if (goShare.length() > 0) {
            goShare = goShare.substring(1, goShare.length());
            attentionDao.setGoShare(goShare);
        }
        // The result reaches the activity only through this message, with what 1 and the DAO as
        // obj.
        msg.what = 1;
        msg.obj = attentionDao;
        activity.myHandler.sendMessage(msg);
    }
}
