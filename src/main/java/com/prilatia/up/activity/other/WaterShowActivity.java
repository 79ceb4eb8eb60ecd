/*
 * Topic detail screen for a watermark topic. The intent supplies the topic id, name, URL,
 * description and type. A separately inflated header view holds the title, image, time and content
 * widgets, which are public for WaterShowCallback. The first page is fetched with cursor "0" and
 * flag 0, and a footer pull passes the last spot news id with flag 1. onPostResult receives the
 * album scan and opens PictureActivity or CameraActivity, attaching a watermark parameter when the
 * type is SOURCE_1. A guide dialog may show on entry, and onActivityResult forwards results to the
 * share dialog's login session.
 */
package com.prilatia.up.activity.other;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.prilatia.up.R;
import com.prilatia.up.activity.init.BaseActivity;
import com.prilatia.up.activity.record.CameraActivity;
import com.prilatia.up.activity.record.PictureActivity;
import com.prilatia.up.custom.FooterRefreshView;
import com.prilatia.up.domain.GetcountbywidDAO;
import com.prilatia.up.domain.ParamModel;
import com.prilatia.up.domain.WatermarkCategoryModel;
import com.prilatia.up.domain.WatermarkModel;
import com.prilatia.up.picture.AlbumInfo;
import com.prilatia.up.picture.PhotoInfo;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

import unnamed.AlbumLoader;
import unnamed.AppPreferences;
import unnamed.Constants;
import unnamed.DialogDismissListener3;
import unnamed.ShareDialog;
import unnamed.WaterShareClickListener;
import unnamed.WaterShowAdapter;
import unnamed.WaterShowBackListener;
import unnamed.WaterShowCallback;
import unnamed.WaterTaskClickListener;
import unnamed.WatermarkImageFetcher;

public class WaterShowActivity extends BaseActivity implements FooterRefreshView.OnFooterRefreshListener,AlbumLoader.AlbumLoadListener{

	private TextView middleText;
	public FooterRefreshView footView;
	public ListView listView;
	public View headview;
	public TextView water_show_head_title;
	public LinearLayout water_show_topic_list_group;
	public WaterShowAdapter mAdapter;
	public TextView waterTitleText;
	public ImageView waterTitleImage;
	public TextView waterTimeText;
	public TextView contentText;
	
	private String userId;
	private String waterID,type;
	public FinalBitmap mFb;
	public String pIC_Path;
	public String waterName,waterUrl,waterDes;	
	public String nick_name;
	public WatermarkCategoryModel waterDao;
	
	/**
	 * Null until the share dialog is created; onActivityResult checks it before forwarding.
	 */
	public ShareDialog share = null;
	
	/**
	 * Page cursor source: the last entry's spot news id is sent when more is requested.
	 */
	public ArrayList<GetcountbywidDAO> showLists = new ArrayList<GetcountbywidDAO>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_other_water_show);

		// topbar中的控件
		TextView leftText = (TextView) findViewById(R.id.tv_left);
		TextView rightText = (TextView) findViewById(R.id.tv_right);
		middleText = (TextView) findViewById(R.id.tv_middle);
		rightText.setText("分享");
		leftText.setText("返回");
		rightText.setVisibility(View.VISIBLE);
		leftText.setVisibility(View.VISIBLE);
		middleText.setVisibility(View.VISIBLE);
		leftText.setOnClickListener(new WaterShowBackListener(this));
		rightText.setOnClickListener(new WaterShareClickListener(this));

		waterID = getIntent().getStringExtra("waterID");
		waterName = getIntent().getStringExtra("waterName");
		waterUrl = getIntent().getStringExtra("waterUrl");
		waterDes = getIntent().getStringExtra("waterDes");
		type = getIntent().getStringExtra("type");
		
		middleText.setText("话题详情");

		SharedPreferences sp = getSharedPreferences(Constants.KEY_USER, Context.MODE_PRIVATE);
		userId = sp.getString("user_id", "");
		nick_name = sp.getString("nick_name", "");
		// 图片缓存目录
		pIC_Path = Constants.ROOT_DIR+userId +"/imageload/pic";
		mFb = FinalBitmap.create(this);
		mFb.configDiskCachePath(pIC_Path);
		
		footView = (FooterRefreshView) findViewById(R.id.frfv);
		listView = (ListView) findViewById(R.id.gv_water_show);
		
		footView.setOnFooterRefreshListener(this);

		headview = LayoutInflater.from(this).inflate(
				R.layout.activity_other_water_show_headview, null);
		
		waterTitleText = (TextView) headview.findViewById(R.id.tv_head_title);
		waterTitleImage = (ImageView) headview.findViewById(R.id.iv_head_title_image);
		waterTimeText = (TextView) headview.findViewById(R.id.tv_head_time);
		contentText = (TextView) headview.findViewById(R.id.tv_head_content);
		
		water_show_head_title = (TextView) headview.findViewById(R.id.water_show_head_title);
		water_show_topic_list_group = (LinearLayout)headview.findViewById(R.id.water_show_topic_list_group);
		
		Button button = (Button) headview.findViewById(R.id.btn_partake);
		button.setOnClickListener(new WaterTaskClickListener(this));
		
		// The listener field is declared below, but field initializers run before onCreate, so it
		// is not null here.
		WatermarkImageFetcher.getInstance().fetchMarkImages(waterID, type, "0", this, listener, 0);
		
		// AppPreferences decides whether the guide appears, and setWaterShowActivity is called on
		// it right after the guide is shown.
		if (AppPreferences.getInstance().getWaterShowActivity(this)) {
			View guideView = View.inflate(this, R.layout.guide_3_2_0_layout, null);
			ImageView guideImage = (ImageView) guideView.findViewById(R.id.guide_3_2_0_iv);
			guideImage.setImageResource(R.drawable.guide_topic);
			Dialog guideDialog = new Dialog(this, R.style.loading_dialog);
			guideDialog.setContentView(guideView);
			// A BitmapDrawable with no bitmap draws nothing, replacing the dialog window's default
			// background.
			guideDialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
			guideDialog.show();
			
			guideView.setOnClickListener(new DialogDismissListener3(this,guideDialog));
			AppPreferences.getInstance().setWaterShowActivity(this);
		}
	}
	

	WatermarkImageFetcher.WatermarkCallback listener = new WaterShowCallback(this);

	@Override
	public void onFooterRefresh(FooterRefreshView view) {
		// With no entries yet there is no cursor, so no request is made and the footer is not told
		// to finish here.
		if(showLists!= null && showLists.size()>0){
			String max_spot_news_id= showLists.get(	showLists.size()-1).getSpot_news_id();
			WatermarkImageFetcher.getInstance().fetchMarkImages(waterID, type, max_spot_news_id, this, listener, 1);
		}
	}

	@Override
	public void onPostResult(ArrayList<AlbumInfo> albumInfos) {
		// Counts albums that hold at least one photo; three albums with one empty give 2, which
		// opens PictureActivity.
		int albumsWithPhotos = 0 ;
		if(albumInfos != null && albumInfos.size() > 0){
			for (AlbumInfo albumInfo : albumInfos) {
				List<PhotoInfo> photoList = albumInfo.getList();
				if (photoList != null && photoList.size() > 0) {
					albumsWithPhotos  ++; 
				}
			}
		}
		
		ParamModel paramModel = null;
		if (type.equals(Constants.SOURCE_1)) {
			paramModel = new ParamModel();
			WatermarkModel watermarkModel = new WatermarkModel();
			// waterID must be a decimal integer string here, or parseInt throws
			// NumberFormatException.
			watermarkModel.setWatermark_id(Integer.parseInt(waterID));
			paramModel.setWatermarkModel(watermarkModel);//水印
		}
		
		if (albumsWithPhotos > 0) {
			Intent intent = new Intent(this, PictureActivity.class);
			intent.putExtra("data", albumInfos);
			if (paramModel != null) {
				intent.putExtra("param_key", paramModel);
			}
			startActivity(intent);
		} else {
			// When no album has photos, the camera screen is opened with an empty image URL list.
			List<String> imageUrls = new ArrayList<String>();
			Intent intent = new Intent(this, CameraActivity.class);
			intent.putExtra("imageUrls", (ArrayList<String>) imageUrls);
			if (paramModel != null) {
				intent.putExtra("param_key", paramModel);
			}
			startActivity(intent);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 要在onActivityResult中处理第三方登录的结果
		super.onActivityResult(requestCode, resultCode, data);
		// Login results from a share started in the dialog arrive here and are passed to its login
		// session.
		if (share!=null && share.loginSession!=null) {
			share.loginSession.onActivityResult(requestCode, resultCode, data);
		}	
	}
}
