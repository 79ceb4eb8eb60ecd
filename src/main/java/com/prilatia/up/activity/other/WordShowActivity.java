/*
 * Shows one text topic: a header with title, image, time, content and a join button sits above a
 * list of the topic's images, filled page by page through one shared callback. onCreate reads the
 * topic id from the intent and the user id from preferences, sets up a per-user image cache and
 * the list, then requests the first page with cursor "0". onFooterRefresh asks for the next page,
 * keyed on the last loaded item. onPostResult receives the scanned photo albums and opens either
 * the album picker or the camera, adding the loaded topic model for one source type.
 */
package com.prilatia.up.activity.other;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.trinea.android.common.util.StringUtils;

import com.prilatia.up.R;
import com.prilatia.up.activity.init.BaseActivity;
import com.prilatia.up.activity.record.CameraActivity;
import com.prilatia.up.activity.record.PictureActivity;
import com.prilatia.up.custom.FooterRefreshView;
import com.prilatia.up.domain.ParamModel;
import com.prilatia.up.domain.ViewTextTopicModel;
import com.prilatia.up.picture.AlbumInfo;
import com.prilatia.up.picture.PhotoInfo;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

import unnamed.AlbumLoader;
import unnamed.AppPreferences;
import unnamed.Constants;
import unnamed.DialogDismissClickListener;
import unnamed.ImageGridAdapter;
import unnamed.ResultCallback;
import unnamed.ShareDialog;
import unnamed.ShareTopicClickListener;
import unnamed.TextTopicDataRequest;
import unnamed.TopicDataCallback;
import unnamed.WordShowFinishClickListener;
import unnamed.WordShowRequestClickListener;

public class WordShowActivity extends BaseActivity implements
		FooterRefreshView.OnFooterRefreshListener,AlbumLoader.AlbumLoadListener {
	/**
	 * Tags passed with each fetch: REFRESH for the first page, LOAD for each following page.
	 */
	private static final int REFRESH = 0;
	private static final int LOAD = 1;
	private TextView middleText;
	/**
	 * Share dialog; once it and its login session exist, onActivityResult forwards results to that
	 * session.
	 */
	public ShareDialog share = null;
	public String nick_name;
	public ImageGridAdapter mAdapter;
	private View headview;
	private String waterID;
	private String userId;
	public String pIC_Path;
	public FinalBitmap mFb;
	public ImageView waterTitleImage;
	public TextView waterTitleText, waterTimeText, contentText,water_show_head_title;
	public LinearLayout water_show_topic_list_group;
	/**
	 * Image rows behind mAdapter; the last entry's spot news id is the cursor for the next page.
	 */
	public ArrayList<ViewTextTopicModel.ImagesItemModel> showLists = new ArrayList<ViewTextTopicModel.ImagesItemModel>();
	public FooterRefreshView footView;
	private ListView listView;
	private String waterUrl;
	/**
	 * One callback shared by the first-page request and every paged request.
	 */
	ResultCallback<Integer, ViewTextTopicModel.ViewTextTopicDataModel> listener = new TopicDataCallback(
			WordShowActivity.this);
	private String type;
	/**
	 * Topic model attached to the camera or album screen only when type equals Constants.SOURCE_3.
	 */
	public ViewTextTopicModel.TextTopicModel textTopicModel;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_other_water_show);
		// The left title view is labelled back and gets the finish listener; the right one is
		// labelled share.
		TextView btn_right = (TextView) findViewById(R.id.tv_left);
		TextView return_btn = (TextView) findViewById(R.id.tv_right);
		middleText = (TextView) findViewById(R.id.tv_middle);
		return_btn.setText("分享");
		btn_right.setText("返回");
		return_btn.setVisibility(View.VISIBLE);
		btn_right.setVisibility(View.VISIBLE);
		middleText.setVisibility(View.VISIBLE);
		middleText.setText("话题详情");
		btn_right.setOnClickListener(new WordShowFinishClickListener(this));
		return_btn.setOnClickListener(new ShareTopicClickListener(this));
		waterID = getIntent().getStringExtra("waterID");
		String waterName = getIntent().getStringExtra("waterName");
		waterUrl = getIntent().getStringExtra("waterUrl");
		type = getIntent().getStringExtra("type");
		if (!StringUtils.isEmpty(waterName)) {
			// Drops the first three characters and the last one from the passed name to form the
			// title; e.g. a 10-character name keeps characters 3 to 8. The name needs at least
			// four characters.
			middleText.setText(waterName.substring(3, waterName.length() - 1));
		}
		SharedPreferences sp = getSharedPreferences(Constants.KEY_USER,
				Context.MODE_PRIVATE);
		userId = sp.getString("user_id", "");
		nick_name = sp.getString("nick_name", "");
		// Per-user disk cache directory for FinalBitmap, so each user's cached images sit under
		// their own id.
		pIC_Path = Constants.ROOT_DIR + userId + "/imageload/pic";
		mFb = FinalBitmap.create(this);
		mFb.configDiskCachePath(pIC_Path);
		footView = (FooterRefreshView) findViewById(R.id.frfv);
		listView = (ListView) findViewById(R.id.gv_water_show);
		footView.setOnFooterRefreshListener(this);
		mAdapter = new ImageGridAdapter(this, mFb,showLists);
		headview = LayoutInflater.from(this).inflate(
				R.layout.activity_other_water_show_headview, null);
		waterTitleText = (TextView) headview.findViewById(R.id.tv_head_title);
		waterTitleImage = (ImageView) headview
				.findViewById(R.id.iv_head_title_image);
		waterTimeText = (TextView) headview.findViewById(R.id.tv_head_time);
		contentText = (TextView) headview.findViewById(R.id.tv_head_content);
		water_show_head_title = (TextView) headview.findViewById(R.id.water_show_head_title);
		water_show_topic_list_group = (LinearLayout) headview.findViewById(R.id.water_show_topic_list_group);
		// The header is added before setAdapter; on older Android versions, calling addHeaderView
		// after setAdapter throws.
		listView.addHeaderView(headview);
		listView.setAdapter(mAdapter);

		Button btn_partake = (Button) headview.findViewById(R.id.btn_partake);
		btn_partake.setOnClickListener(new WordShowRequestClickListener(this));
		Log.i(WordShowActivity.class.getSimpleName(), type+" / 类型");
		// First page: cursor "0" with the REFRESH tag.
		new TextTopicDataRequest().fetchTextTopicData(this, REFRESH, userId,
				waterID, "0", listener);

		// Guide overlay shown while the preference check returns true; setWordShowActivity is then
		// called to update that preference.
		if (AppPreferences.getInstance().getWordShowActivity(this)) {
			View view = View.inflate(this, R.layout.guide_3_2_0_layout, null);
			ImageView image = (ImageView) view
					.findViewById(R.id.guide_3_2_0_iv);
			image.setImageResource(R.drawable.guide_topic);
			Dialog dialog = new Dialog(this, R.style.loading_dialog);
			dialog.setContentView(view);
			// An empty BitmapDrawable replaces the dialog window's default background.
			dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
			dialog.show();
			view.setOnClickListener(new DialogDismissClickListener(this, dialog));
			AppPreferences.getInstance().setWordShowActivity(this);
		}

	}

	@Override
	public void onFooterRefresh(FooterRefreshView view) {
		// The next page is keyed on the last item's spot news id. With nothing loaded there is no
		// cursor, so the footer spinner is stopped at once.
		if (showLists != null && showLists.size() > 0) {
			String spot_ne_id = showLists.get(showLists.size() - 1)
					.getSpot_news_id() + "";
			new TextTopicDataRequest().fetchTextTopicData(this, LOAD, userId,
					waterID, spot_ne_id, listener);
		} else {
			footView.onFooterRefreshComplete();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the result on so a login started from the share dialog receives it; nothing
		// happens when no share dialog or session exists.
		if (share != null && share.loginSession != null) {
			share.loginSession.onActivityResult(requestCode, resultCode, data);
		}
		
	}

	@Override
	public void onPostResult(ArrayList<AlbumInfo> _data) {
		// Counts albums holding at least one photo; a null album list counts as zero.
		int temCount = 0;
		if (_data != null) {
			for (AlbumInfo folder : _data) {
				List<PhotoInfo> subFileList = folder.getList();
				if (subFileList != null && subFileList.size() > 0) {
					temCount++;
				}
			}
		}
		ParamModel param = null;
		if (type.equals(Constants.SOURCE_3)) {
			param = new ParamModel();
			param.setTextTopicModel(textTopicModel);
		}
		// Any non-empty album opens PictureActivity with all albums; otherwise CameraActivity
		// opens with an empty image list.
		if (temCount > 0) {
			Intent cameraIntent = new Intent(this, PictureActivity.class);
			cameraIntent.putExtra("data", _data);
			if (param!=null) {
				cameraIntent.putExtra("param_key", param);
			}
			startActivity(cameraIntent);
		} else {
			ArrayList<String> images = new ArrayList<String>();
			Intent newCaptureIntent = new Intent(this, CameraActivity.class);
			newCaptureIntent.putExtra("imageUrls", images);
			if (param!=null) {
				newCaptureIntent.putExtra("param_key", param);
			}
			startActivity(newCaptureIntent);
		}
	}

}
