/*
 * Previews a captured or chosen photo and lets the user lay a watermark image over it. onCreate
 * decodes the first path in the filelist extra: scaled to the screen when openTag is 1, at full
 * size otherwise. Tapping an entry in the horizontal list loads that watermark from the image
 * loader's disk cache into an overlay view, replacing any earlier overlay. Next shows a loading
 * dialog and runs the watermark work on a background thread; a PhotoHandler bound to this activity
 * is kept alongside. onDestroy recycles both bitmaps.
 */
package com.prilatia.up.activity.record;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.service.impl.ImageMemoryCache;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.prilatia.up.R;
import com.prilatia.up.activity.init.BaseActivity;
import com.prilatia.up.custom.HorizontalListView;
import com.prilatia.up.custom.WaterImageView;
import com.prilatia.up.domain.WalkCameraDAO;

import java.io.File;
import java.util.ArrayList;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.http.AjaxParams;

import unnamed.WatermarkRunnable;
import unnamed.PhotoHandler;
import unnamed.MarkListCallback;
import unnamed.AppConstants;
import unnamed.DialogUtils;
import unnamed.HttpRequestClient;
import unnamed.ApiUrls;
import unnamed.AesCipher;
import unnamed.BitmapLoader;
import unnamed.AppSecurityUtil;

public class CameraShowPhotoActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private ImageView image;
	private RelativeLayout waterLayout;
	private Bitmap bitmap;
	public HorizontalListView horListView;
	public ImageLoader imageLoader;
	private String TAG_CACHE = "image_sdcard_cache";
	private DisplayImageOptions options;
	private Bitmap waterBitmap;
	private WaterImageView waterView;
	/**
	 * onItemClick indexes this by list position, so it must hold an entry for every row before the
	 * first tap.
	 */
	public ArrayList<WalkCameraDAO> walks;
	public Handler myHandler = new PhotoHandler(this);
	private String publishPath;
	public Dialog dialog;
	 public ArrayList<String> fileList;
	 /**
	  * -1 when the intent carries no openTag extra.
	  */
	 public int openTag;
	 private String userId;//网络传递UserId
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_record_camera_show_photo);
		SharedPreferences preferences = getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE);
        userId = preferences.getString("user_id", "");
          
		// The filelist extra must hold at least one path, since both branches read entry 0.
		openTag = getIntent().getIntExtra("openTag", -1);
		if(openTag == 1){
			fileList = getIntent().getStringArrayListExtra("filelist");
			// Passes the screen height and then the width, both as floats, as the target size for
			// decoding.
			bitmap = AppSecurityUtil.decodeSampledBitmap(fileList.get(0), (float) AppSecurityUtil.getScreenHeight(this), (float) AppSecurityUtil.getScreenWidth(this));
		} else {
			fileList = getIntent().getStringArrayListExtra("filelist");
			bitmap = BitmapFactory.decodeFile(fileList.get(0));
		}
		image = (ImageView) findViewById(R.id.iv_show_photo);
		image.setImageBitmap(bitmap);
		waterLayout = (RelativeLayout) findViewById(R.id.ll_show_photo);
		horListView = (HorizontalListView) findViewById(R.id.hsv_camera_show);
		horListView.setOnItemClickListener(this);
		ImageView back = (ImageView) findViewById(R.id.iv_back);
		TextView next = (TextView) findViewById(R.id.tv_next);
		back.setOnClickListener(this);
		next.setOnClickListener(this);
		imageLoader = ImageLoader.getInstance();
		// Uses the same placeholder while loading, for an empty URI and on failure, and rounds
		// corners with a radius of 20.
		options = new DisplayImageOptions.Builder()
				      .showImageOnLoading(R.drawable.up_item_holt_moren)
				      .showImageForEmptyUri(R.drawable.up_item_holt_moren)
				      .showImageOnFail(R.drawable.up_item_holt_moren)
				      .cacheInMemory(true)
				      .cacheOnDisk(true)
				      .considerExifParams(true)
				     .displayer(new RoundedBitmapDisplayer(20))
				      .build();
		FinalDb db = FinalDb.create(this, AppConstants.DB_NAME);
		db.findAll(WalkCameraDAO.class);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_next:
			// Any earlier dialog is closed before the new one is shown, and the watermark work
			// then runs off the UI thread.
			DialogUtils.dismissDialog();
			dialog = DialogUtils.createLoadingDialog(this, "处理中...");
			dialog.show();
			new Thread(new WatermarkRunnable(this)).start();
			break;
		default:
			break;
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only a watermark that is already in the disk cache is used; if the lookup returns null,
		// the tap does nothing.
		File diskCache = imageLoader.getDiscCache().get(walks.get(position).getWatermark_img_url());
		if(diskCache != null){
			// The old overlay is removed before its bitmap is recycled, so only one overlay and
			// one watermark bitmap stay alive.
			if(waterView != null){
				waterLayout.removeView(waterView);
			}
			if(waterBitmap != null){
				waterBitmap.recycle();
			}
			waterBitmap = BitmapLoader.decodeSampledBitmap(diskCache.getAbsolutePath());
			waterView = new WaterImageView(this,waterBitmap);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
			// The overlay fills the layout, inset 10 pixels from the left and 10 from the bottom.
			params.setMargins(10, 0, 0, 10);
			waterView.setLayoutParams(params);
			waterLayout.addView(waterView,params);
		}
	}
	
	
	/**
	 * The result always matches the background's size in ARGB_8888. A 1080×1920 background gives a
	 * 1080×1920 bitmap, with the foreground drawn from the top-left corner and cropped at the
	 * edges. A null background returns null.
	 */
	private Bitmap toConformBitmap(Bitmap background, Bitmap foreground) {
		if (background == null) {
			return null;
		}
		int bgWidth = background.getWidth();
		int bgHeight = background.getHeight();

		Bitmap newmap = Bitmap.createBitmap(bgWidth, bgHeight, Bitmap.Config.ARGB_8888);
		Canvas cv = new Canvas(newmap);
		cv.drawBitmap(background, 0, 0, null);//在画布上画
		cv.drawBitmap(foreground, 0, 0, null);
		
		cv.save(Canvas.ALL_SAVE_FLAG);
		cv.restore();
		return newmap;
	}

	/**
	 * 请求水印列表接口
	 */
       private void Getmarklist() {
        String userID = getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE).getString("user_id", "");
        // The millisecond timestamp makes each call's login_uuid and sign differ.
        String loginuid = String.valueOf(System.currentTimeMillis());
        AjaxParams params = new AjaxParams();
        // The plaintext user id followed by the timestamp: id "42" and time "123" sign "42123".
        String mySignStr = userID + loginuid;
        try {
                AesCipher ac = new AesCipher(AppSecurityUtil.getAesKey());
        
                // 加密
                String encodeuid = ac.encrypt(userID);
                params.put("user_id", encodeuid);
                String encodeluid = ac.encrypt(loginuid);
                params.put("login_uuid", encodeluid);
                 // 带签名
                String mymdsstr = ImageMemoryCache.MessageObject.getMD5Str(mySignStr);
                // Drops five characters from each end of the digest, so a 32-character digest
                // leaves a 22-character sign.
                String sign = mymdsstr.substring(5,mymdsstr.length() - 5);
                params.put("sign", sign);
                 AppSecurityUtil.addCommonParams(ac, params, this);
        } catch (Exception e) {
            System.out.println("AES 异常");
            e.printStackTrace();
        }
        HttpRequestClient client = new HttpRequestClient();
        // The response is handled by MarkListCallback, which holds this activity.
        client.post(ApiUrls.markListUrl, params,
                   new MarkListCallback(this));
     }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Fields are set to null after recycling, so nothing can draw from a recycled bitmap
		// through them.
		if(waterBitmap != null){
			waterBitmap.recycle();
			waterBitmap = null;
		}
		if(bitmap!=null){
			bitmap.recycle();
			bitmap = null;
		}
	}
}
