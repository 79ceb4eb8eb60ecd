/*
 * Turns the compose screen's inputs and the user's saved profile preferences into a locally built
 * post model. It launches MainActivity with that model under the extra "AttentionDAO", optionally
 * sends what=1 to the caller's handler, and finishes the calling screen. The model gets zeroed
 * counters, a generated id and the current publish time. getInstance keeps one object but rebinds
 * its context on each call, so that context must be the Activity that calls publishPost.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.prilatia.up.activity.main.MainActivity;
import com.prilatia.up.domain.AtDAO;
import com.prilatia.up.domain.AttentionDAO;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 发布
 */
public class PublishBusiness {

	/**
	 * Single shared instance; it publishes from (and then closes) the screen of the latest caller.
	 */
	private static PublishBusiness instance =null;
	private Context context;

	/**
	 * Lazily creates the instance on the first call and overwrites its context on every call,
	 * including the first.
	 */
	public static PublishBusiness getInstance(Context context) {
		if(instance == null) {
			instance = new PublishBusiness(context);
		}
		instance.context = context;
		return instance;
	}

	public PublishBusiness(Context context) {
		this.context = context;
	}
	// 构造本地动态并交给MainActivity发送
	public void publishPost(ArrayList<AtDAO> list, SharedPreferences sp,
							Handler mHandler, String latitude, String longitude,
							EditText edt_publish_signature, TextView tv_location, ArrayList<Integer> goshareList,
							int picType, String imgUrl, String tagId, String meetTime, String meetRequire,
							String category, String tagName, String tagImage) {
		AttentionDAO model = new AttentionDAO();
		final long current = System.currentTimeMillis();
		JSONArray array = new JSONArray();
		// Each @-user becomes a one-key object mapping userId to nickname at index k; e.g. two
		// users give [{"7":"a"},{"9":"b"}]. An entry that throws is printed and skipped.
		for (int k = 0; k < list.size(); k++) { // @用户的id与昵称
			try {
				String atUserId = list.get(k).getUser_id();
				String atNickName = list.get(k).getNick_name();
				JSONObject jsonObject = new JSONObject();
				jsonObject.put(atUserId, atNickName);
				array.put(k, jsonObject);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		final String atUsers = array.toString();//@用户
		model.setChannel_ids("");
		final String content = edt_publish_signature.getText().toString().trim();//发动态的内容
		model.setPictureType(picType);
		model.setVideoType(0);

		model.setAt_users(atUsers); //发送时候，传输@信息
		model.setBg_img_url(sp.getString("bg_img_url", "")); //个人主页背景图

		model.setBrowse_count("0"); //发送时，浏览次数0
		model.setComment_count("0"); // 发送时评论数为0
		model.setCompany(sp.getString("company", ""));
		model.setContent(content);
		model.setHead_img_url(sp.getString("head_img_url", "")); //用户头像url
		model.setCount_in_rows("1");
		model.setMeet_time(meetTime);
		model.setMeet_require_gender(meetRequire);
		model.setMeet_state("1");
		model.setMain_img_width(300);
		model.setMeet_tag_name(tagName);
		model.setMeet_tag_image(tagImage);
		// Width is always 300. Category TYPE_2 gets a fixed height of 300; otherwise the local
		// image's aspect ratio scales the height, e.g. 1080x1920 gives 300*1920/1080 = 533.
		// Multiplying first keeps integer division from truncating the ratio to 0 or 1. With an
		// empty path, or a file that does not decode, the height is left unset.
		if (Constants.TYPE_2.equals(category)) {
			model.setMain_img_height(300);
		} else if (!TextUtils.isEmpty(imgUrl)) {
			try {
				Bitmap bitmap = BitmapFactory.decodeFile(imgUrl);
				model.setMain_img_height(300 * bitmap.getHeight() / bitmap.getWidth()); //动态图片的高度
				bitmap.recycle();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		model.setMeet_tag_id(tagId);
		model.setMain_img_url(imgUrl); // 动态图片的路径
		model.setVotelist("");
		model.setIs_has_vote("");//是否有投票
		model.setIs_vote("0");
		model.setIs_praise("-1");
		model.setIs_sina_v(sp.getString("is_sina_v", "")); //是新浪加v用户
		// String.valueOf turns a null coordinate into the text "null".
		model.setLatitude(String.valueOf(latitude));
		model.setLongitude(String.valueOf(longitude));
		model.setMain_img_width(300); //图片的宽度为300
		model.setSn_type(Constants.STATUS_1);
		model.setSub_category(category); //类别
		model.setNick_name(sp.getString("nick_name", ""));
		ArrayList<String> imgs = new ArrayList<String>();
		ArrayList<String> imgsize = new ArrayList<String>();
		model.setOther_imgs_url(imgs);
		model.setImgsize(imgsize);
		model.setPraise_count("0");
		model.setProfession(sp.getString("profession", ""));
		model.setPublish_date(CommonUtils.formatNow()); //发送时间
		model.setSignature("");
		String userID = sp.getString("user_id", "");
		// The local id is the user id followed by the current milliseconds, e.g. "42" and 123 give
		// "42123".
		model.setSpot_news_id(userID + current); //动态id是用户id加时间
		model.setUser_id(userID); //用户id
		model.setVote_count("0"); //投票计数为0
		model.setFilePath("");
		model.setSendTag(1);
		String address = tv_location.getText().toString().trim();
		model.setLocation(address);
		// 是否分享到各平台
		if (goshareList != null) {
			// Target ids are joined with commas: [1, 3] builds ",1,3", and the leading comma is
			// cut to give "1,3"; an empty list leaves goShare unset.
			String tempGoShare = "";
			for (int kk = 0; kk < goshareList.size(); kk++) {
				tempGoShare += "," + goshareList.get(kk).intValue();
			}
			if (tempGoShare.length() > 0) {
				tempGoShare = tempGoShare.substring(1, tempGoShare.length());
				model.setGoShare(tempGoShare);
			}
		}
		Intent intent = new Intent(context, MainActivity.class);
		intent.putExtra("AttentionDAO", model);
		context.startActivity(intent);
		// The handler receives what=1 before the screen closes; the final cast means a
		// non-Activity context throws ClassCastException there.
		if (mHandler != null) {
			Message message = new Message();
			message.what = 1;
			mHandler.sendMessage(message);
		}
		((Activity) context).finish();
	}
}
