/*
 * Builds and sends one publish request on the background thread that SpotNewsPublisher starts. run
 * fills a form map from the AttentionDAO, encrypting and signing user_id and sn_uuid. It then
 * collects the files to send according to sn_type and adds the common parameters last. Any
 * exception in those steps broadcasts MAIN_ACTIVITY_OK_ACTION with resCode 500 and returns before
 * anything is sent. Otherwise a sendFlag of "1" routes the request to a ChunkUploader through
 * PublishDispatcher, and any other value posts the files and map to addActivityUrl through
 * HttpUploader.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import cn.trinea.android.common.util.StringUtils;

import com.prilatia.up.domain.AttentionDAO;
import com.prilatia.up.domain.PICMessageDAO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class PublishTask implements Runnable {
    final SpotNewsPublisher owner;
    final String userId;
    final AttentionDAO publishDao;
    final String snType;
    final String latitude;
    final String longitude;
    final String remark;
    final String sendFlag;
    final SpotNewsPublisher.PublishCallback publishCallback;

    PublishTask(SpotNewsPublisher owner, String userId, AttentionDAO publishDao, String snType, String latitude, String longitude, String remark, String sendFlag, SpotNewsPublisher.PublishCallback publishCallback) {
        this.owner = owner;
        this.userId = userId;
        this.publishDao = publishDao;
        this.snType = snType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.remark = remark;
        this.sendFlag = sendFlag;
        this.publishCallback = publishCallback;
    }

    @Override
    public void run() {
        HashMap<String, String> fileMap = new HashMap<String, String>();
        ArrayList<String> filePaths = new ArrayList<String>();
        try {
            AesCipher aesCipher = new AesCipher(CommonUtils.getFixedKeyBytes());
            fileMap.put("user_id", aesCipher.encrypt(this.userId));
            fileMap.put("sn_uuid", aesCipher.encrypt(this.publishDao.getSpot_news_id()));
            // The signature covers userId and the plain spot news id, the same values encrypted
            // above, and is trimmed by five characters at each end. A signature shorter than ten
            // characters throws here and ends the run through the catch.
            String sign = SignUtils.signature(this.userId + this.publishDao.getSpot_news_id());
            sign = sign.substring(5, sign.length() - 5);
            fileMap.put("sign", sign);
            fileMap.put("description", this.publishDao.getContent());
            fileMap.put("sn_type", this.snType);

            String meetTagId = publishDao.getMeet_tag_id();
            // A null or empty meet tag id is sent as "0", so the field is always present.
            if (StringUtils.isEmpty(meetTagId)) {
                fileMap.put("meet_tag_id", "0");
            } else {
                fileMap.put("meet_tag_id", meetTagId);
            }

            // Only an exactly empty location is skipped; a null location still goes into the map
            // as a null value.
            if (!"".equals(this.publishDao.getLocation())) {
                fileMap.put("location", this.publishDao.getLocation());
            }
            fileMap.put("latitude", this.latitude);
            fileMap.put("longitude", this.longitude);
            fileMap.put("remark", this.remark);
            fileMap.put("meet_time", this.publishDao.getMeet_time());
            fileMap.put("meet_require_gender", this.publishDao.getMeet_require_gender());
            fileMap.put("video_length", this.publishDao.getVideo_length());
            fileMap.put("video_url", this.publishDao.getVideo_url());
            fileMap.put("channel_ids", this.publishDao.getChannel_ids());
            fileMap.put("at_users", this.publishDao.getAt_users());
            fileMap.put("isvote", this.publishDao.getIs_has_vote());
            fileMap.put("option_list", this.publishDao.getVotelist());
            // img_watermark starts as the DAO's added ids and is replaced below whenever the
            // picture list is non-empty.
            fileMap.put("img_watermark", this.publishDao.getAdded_watermark_ids());
            fileMap.put("count_in_rows", this.publishDao.getCount_in_rows());

            String sub_category = this.publishDao.getSub_category();
            fileMap.put("sub_category", sub_category);

            fileMap.put("apply_for_magazine", this.publishDao.getPublish_type());

            if (this.publishDao.getTextTopicInfosDataItem() != null) {
                fileMap.put("text_topic_id", publishDao.getTextTopicInfosDataItem().getTopic_id() + "");
            }

            ArrayList<PICMessageDAO> picDaoLists = this.publishDao.getPicDaoLists();
            // Joins each picture's watermark ids with commas and separates pictures with
            // semicolons, trimming the trailing separator at each step. Pictures [a,b], [] and [c]
            // build "a,b;", then "a,b;;", then "a,b;;c;", and end as "a,b;;c". A single picture
            // without ids leaves ";", because a one-character buffer is not trimmed.
            if (picDaoLists != null && picDaoLists.size() > 0) {
                StringBuffer currentPicWatermarks = new StringBuffer();
                for (int i = 0; i < picDaoLists.size(); i++) {
                    PICMessageDAO picMsgDao = picDaoLists.get(i);
                    ArrayList<String> watermarkIds = picMsgDao.getWatermarkIds();
                    if (watermarkIds != null && watermarkIds.size() > 0) {
                        for (int j = 0; j < watermarkIds.size(); j++) {
                            String currentPicWatermark = watermarkIds.get(j);
                            currentPicWatermarks.append(currentPicWatermark);
                            currentPicWatermarks.append(",");
                        }
                        if (currentPicWatermarks.length() - 1 > 0) {
                            currentPicWatermarks.replace(currentPicWatermarks.length() - 1, currentPicWatermarks.length(), "");
                        }
                    }
                    currentPicWatermarks.append(";");
                }
                if (currentPicWatermarks.length() - 1 > 0) {
                    currentPicWatermarks.replace(currentPicWatermarks.length() - 1, currentPicWatermarks.length(), "");
                }
                fileMap.put("img_watermark", currentPicWatermarks.toString());
            }

            String main_img_url = this.publishDao.getMain_img_url();
            ArrayList<String> other_img_url = this.publishDao.getOther_imgs_url();
            // For sn type STATUS_1 with sub category TYPE_0, the main image goes at index 0, ahead
            // of the other images. A null other-image list throws inside addAll and ends the run
            // through the catch.
            if (AppConstants.STATUS_1.equals(this.snType)) {
                if (AppConstants.TYPE_0.equals(sub_category)) {
                    filePaths.addAll(other_img_url);
                    filePaths.add(0, main_img_url);

                    Map<String, String> maps = new HashMap<String, String>();
                    int pictureStorageType = this.publishDao.getPictureType();
                    // A picture type of 0 or 1 picks the label sent to Prefetcher, and -1 skips
                    // the call; any other value still calls it, with an empty map.
                    if (pictureStorageType == 0) {
                        maps.put("发布图片", "手机存储图片");
                    } else if (pictureStorageType == 1) {
                        maps.put("发布图片", "手机拍照图片");
                    }
                    if (pictureStorageType != -1) {
                        Prefetcher.prefetchWithParams(owner.context, "发布图片", maps);
                    }

                } else {
                    // Other sub categories send only the main image, and only when it is longer
                    // than four characters and does not start with lowercase http. Null, short and
                    // http paths therefore add no file.
                    if (main_img_url != null && main_img_url.length() > 4
                            && !"http".equals(main_img_url.substring(0, 4))) {
                        filePaths.add(main_img_url);
                    }
                }
            } else if (AppConstants.STATUS_2.equals(this.snType)) {
                // Video posts list the cover image before the video path, and the video type
                // follows the same 0, 1 and -1 rule as pictures.
                filePaths.add(main_img_url);
                filePaths.add(this.publishDao.getVideo_url());
                Map<String, String> maps = new HashMap<String, String>();
                int videoStorageType = this.publishDao.getVideoType();
                if (videoStorageType == 0) {
                    maps.put("发布视频", "手机存储视频");
                } else if (videoStorageType == 1) {
                    maps.put("发布视频", "手机录制视频");
                }
                if (videoStorageType != -1) {
                    Prefetcher.prefetchWithParams(owner.context, "发布视频", maps);
                }

            } else if (AppConstants.STATUS_3.equals(this.snType)) {
                // STATUS_3 sends only the main image; an sn type matched by none of these branches
                // sends the map with no files.
                filePaths.add(main_img_url);
            }
            CommonUtils.putCommonParams(aesCipher, fileMap, owner.context);
        } catch (Exception e) {
            System.out.println("AES 异常");
            e.printStackTrace();
            if (owner.context != null) {
                Intent mainActivityIntent = new Intent();
                mainActivityIntent.setAction(AppConstants.MAIN_ACTIVITY_OK_ACTION);
                mainActivityIntent.putExtra("resCode", 500);
                owner.context.sendBroadcast(mainActivityIntent);
            }
            return;
        }
        // This route receives the DAO's sn_uuid in plain form, while the map's sn_uuid field was
        // encrypted from the spot news id.
        if(!TextUtils.isEmpty(sendFlag) && "1".equals(sendFlag)){
            new PublishDispatcher(owner.context,publishCallback).forwardRequest(filePaths, fileMap,publishDao.getSn_uuid());
        } else {
            // The direct route also passes the publisher's pageNo and pageSize, which were fixed
            // when the publisher was built.
            HttpUploader.postFiles(filePaths, ApiUrls.addActivityUrl, fileMap, owner.context, owner.pageNo, owner.pageSize, publishCallback);
        }
    }
}
