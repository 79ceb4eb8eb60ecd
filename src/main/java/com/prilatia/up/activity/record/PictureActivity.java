/*
 * Shows a grid of photos from the first album passed in the launch intent, lets the user switch
 * albums from a drop-down list, and then continues with the chosen images. onCreate reads size
 * limits from preferences and calls initView. initView picks the chat or camera grid adapter by
 * the "type" extra and seeds the static filelist from any preselected "imageUrls". Tapping the
 * title opens the album popup through initPop, and picking an album swaps the adapter's photos
 * while passing the current filelist. Dismissing the popup restores the title arrow, and "Next"
 * starts PhotoSaveTask only when filelist is non-empty and the onClick guard is still set.
 */
package com.prilatia.up.activity.record;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilatia.up.R;
import com.prilatia.up.activity.init.BaseActivity;
import com.prilatia.up.domain.PICMessageDAO;
import com.prilatia.up.domain.ParamModel;
import com.prilatia.up.picture.AlbumInfo;

import java.util.ArrayList;

import unnamed.AlbumListAdapter;
import unnamed.AppPreferences;
import unnamed.CameraPhotoGridAdapter;
import unnamed.CommonUtils;
import unnamed.Constants;
import unnamed.PhotoGridAdapter2;
import unnamed.PhotoItemClickListener;
import unnamed.PhotoSaveTask;
import unnamed.PictureHideListener;
import unnamed.PopWinDismissListener;

public class PictureActivity extends BaseActivity implements View.OnClickListener {
	
	public static final int ACTION_TYPE_ADD_WATERMARK = 1;
	private ImageView titleClickImage;
	/**
	 * True while the album popup is closed; initPop clears it and PopupDismissListener sets it
	 * again, so a second title tap cannot stack another popup.
	 */
	private boolean titleClick = true;
	public CameraPhotoGridAdapter mPhotoAdapter;
	public PhotoGridAdapter2 mChatPhotoAdapter;
	public TextView nextText;
	private TextView cancleText;
	private RelativeLayout titlelayout;
	private GridView imgGridView;
	private int phoneWidth;
	private int phoneHeight;
	private RelativeLayout layout;
	private TextView nameText;
	private View mPopView;
	public PopupWindow mPopWin;
	public ArrayList<AlbumInfo> currentImageInfo = new ArrayList<AlbumInfo>();
	/**
	 * Index of the album picked in the popup; 0 is the first album, which initView shows at start.
	 */
	public int tag = 0;// listview的标志位置
	public int waterfall_long_max_ratio;
	public int publish_max_height;
	public ArrayList<AlbumInfo> listImageInfo;// 相册数组
	public String openType;
	public String chatType = "chat";
	public ParamModel pModel = null;
	private Dialog dialog;
	/**
	 * Static selection shared with the adapters and the save task; initView replaces it with an
	 * empty list, so a new instance starts empty unless imageUrls refills it.
	 */
	public static ArrayList<PICMessageDAO> filelist;
	public String publishType;
	private ArrayList<PICMessageDAO> imageUrls;
	private int imageWidth;
	/**
	 * Cleared just before PhotoSaveTask starts so repeated taps on Next do not launch a second
	 * save; nothing in this class sets it back to true.
	 */
	public boolean onClick = true; // true点击，false不能点击
	private int mRequstCode = 9999;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_record_picture);
		SharedPreferences sp = getSharedPreferences(
				Constants.KEY_VERSION, Context.MODE_PRIVATE);
		// parseInt throws NumberFormatException if a stored value is not an integer; the defaults
		// "5" and "10000" apply only when the key is absent.
		waterfall_long_max_ratio = Integer.parseInt(sp.getString(
				"waterfall_long_max_ratio", "5"));
        publish_max_height = Integer.parseInt(sp.getString("publish_max_height",
                "10000"));
		initView();
	}

	private void initView() {
	    RelativeLayout pictureGuide = (RelativeLayout) findViewById(R.id.rl_guide_pic);
        boolean pic_guide = AppPreferences.getInstance().getPicture(this);
        // The guide overlay appears only when the stored flag is true; PictureHideListener gets
        // the overlay so it can hide it on tap.
        if (pic_guide == true) {
            pictureGuide.setVisibility(View.VISIBLE);
            pictureGuide.setOnClickListener(new PictureHideListener(this, pictureGuide));
        }
	    
		nextText = (TextView) findViewById(R.id.tv_pictrue_next);
		nextText.setOnClickListener(this);
		nextText.setTextColor(Color.parseColor("#808080"));
		titlelayout = (RelativeLayout) findViewById(R.id.relativeLayout1);
		imgGridView = (GridView) findViewById(R.id.gridView1);
		cancleText = (TextView) findViewById(R.id.tv_pictrue_cancle);
		cancleText.setOnClickListener(this);

		titleClickImage = (ImageView) findViewById(R.id.iv_picture_lable);
		phoneWidth = CommonUtils.getScreenWidth(this);
		phoneHeight = CommonUtils.getScreenWidth(this);
		Intent intent = getIntent();
		listImageInfo = (ArrayList<AlbumInfo>) intent.getSerializableExtra("data");
		imageUrls = (ArrayList<PICMessageDAO>) intent
				.getSerializableExtra("imageUrls");
		openType = intent.getStringExtra("type");
		pModel = (ParamModel) intent.getSerializableExtra("param_key");
		publishType = intent.getStringExtra("publish_type");
		ArrayList<AlbumInfo> listCurrentImageInfo = (ArrayList<AlbumInfo>) intent
				.getSerializableExtra("currentImageInfo");
		int screenWidth = CommonUtils.getScreenWidth(this);
		// Three columns with 40 px reserved, using integer division: a 1080 px wide screen gives
		// (1080 - 40) / 3 = 346 px.
		imageWidth = (screenWidth - 40) / 3;
		// Calling equals on chatType means a null "type" extra selects the camera adapter instead
		// of throwing; listImageInfo must be non-null and non-empty, or get(0) throws.
		if (chatType.equals(openType)) {
			mChatPhotoAdapter = new PhotoGridAdapter2(this, listImageInfo.get(0).getList(),
					imgGridView, screenWidth, imageUrls);
			imgGridView.setAdapter(mChatPhotoAdapter);
		} else {
			mPhotoAdapter = new CameraPhotoGridAdapter(this, listImageInfo.get(0)
					.getList(), imgGridView, screenWidth, imageUrls);
			imgGridView.setAdapter(mPhotoAdapter);
		}
		filelist = new ArrayList<PICMessageDAO>();
		layout = (RelativeLayout) findViewById(R.id.rl_picture_title);
		nameText = (TextView) findViewById(R.id.tv_picture_title_name);
		layout.setOnClickListener(this);
		String name = listImageInfo.get(0).getName_album();
		nameText.setText(name);
		if (listCurrentImageInfo != null && listCurrentImageInfo.size() > 0) {
			currentImageInfo.addAll(listCurrentImageInfo);
		}
		// With 3 preselected images the button reads 下一步(3) and turns white, and filelist then
		// holds the same entries as imageUrls; otherwise the button stays grey.
		if (imageUrls != null && imageUrls.size() > 0) {
			nextText.setText("下一步(" + imageUrls.size() + ")");
			nextText.setTextColor(Color.parseColor("#ffffff"));
			filelist.clear();
			filelist.addAll(imageUrls);
		}
		imgGridView.setOnItemClickListener(new PhotoItemClickListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_pictrue_cancle:// 取消
			finish();
			break;
		case R.id.rl_picture_title:// 标题
			if (titleClick) {
				titleClickImage.setImageResource(R.drawable.camera_up);
				initPop();
			}
			break;
		case R.id.tv_pictrue_next:// 下一步
			if(onClick && filelist != null ){
				if(filelist.size() > 0){
					onClick = false;
					new PhotoSaveTask(PictureActivity.this).execute();					
				}			
			}
			break;
		default:
			break;
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 初始化相册列表PopWindow
	 */
	private void initPop() {
		// The popup covers the full screen height while its list takes half, e.g. 1920 px gives a
		// 960 px list.
		int mPopupHeight = CommonUtils.getScreenHeight(this);
		// The popup content is inflated once and reused, but a new PopupWindow is built on every
		// open.
		if (mPopView == null) {
			LayoutInflater mInflater = LayoutInflater.from(this);
			mPopView = mInflater.inflate(R.layout.pop_camera, null);
			ListView lv = (ListView) mPopView.findViewById(R.id.lv_camera_pop);
			lv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mPopupHeight / 2));
			lv.setAdapter(new AlbumListAdapter(this, listImageInfo));
			lv.setOnItemClickListener(new AlbumItemClickListener());
		}

		mPopWin = new PopupWindow(mPopView, LinearLayout.LayoutParams.MATCH_PARENT, mPopupHeight);
		mPopView.setOnClickListener(new PopWinDismissListener(this));
		mPopWin.setBackgroundDrawable(new ColorDrawable(getResources().getColor(
				R.color.transparent_background_seven)));
		mPopWin.setFocusable(true);
		mPopWin.setTouchable(true);
		// Anchored below the title bar, so the album list drops down under it.
		mPopWin.showAsDropDown(titlelayout);
		mPopWin.setOutsideTouchable(true);
		mPopWin.setOnDismissListener(new PopupDismissListener());
		titleClick = false;
	}

	/**
	 * PopWindow's ListView的Item点击事件
	 * 
	 */
	class AlbumItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long arg3) {
			// tag is stored before dismiss, and dismissing fires PopupDismissListener, which
			// restores the down arrow and re-enables the title tap.
			tag = position;
			mPopWin.dismiss();
			if (chatType.equals(openType)) {
				// Only the adapter that matches openType was created in initView, so the same test
				// picks the non-null one here.
				mChatPhotoAdapter.setPhotos(listImageInfo.get(tag).getList(), filelist);
			} else {
				mPhotoAdapter.setPhotos(listImageInfo.get(tag).getList(), filelist);
			}
			String nameString = listImageInfo.get(tag).getName_album();
			nameText.setText(nameString);
		}

	}

	class PopupDismissListener implements PopupWindow.OnDismissListener {
		@SuppressLint("ResourceAsColor")
		@Override
		public void onDismiss() {
			// Resetting titleClick lets the next title tap open the popup again.
			titleClickImage.setImageResource(R.drawable.camera_down);
			titleClick = true;
		}
	}

	
}
