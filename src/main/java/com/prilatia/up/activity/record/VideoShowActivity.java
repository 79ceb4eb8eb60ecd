/*
 * Shows a thumbnail of the video named by the "filePath" extra, rotated 90 degrees, and on OK
 * sends the file and the thumbnail's PNG bytes to PublishActionActivity. The bitmap field is made
 * in onCreate, read in onClick and recycled in onDestroy.
 */
package com.prilatia.up.activity.record;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;
import com.prilatia.up.activity.init.BaseActivity;

import java.io.File;

import unnamed.CommonUtils;
import unnamed.Constants;

public class VideoShowActivity extends BaseActivity implements View.OnClickListener{

	private TextView mOkText, backText;
	private ImageView showImage;
	private RelativeLayout titleLayout;
	private LinearLayout bottomLayout;
	private String filePath;
	private Bitmap bitmap;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_record_video_show);

		mOkText = (TextView) findViewById(R.id.tv_video_show_ok);
		backText = (TextView) findViewById(R.id.tv_video_show_back);
		showImage = (ImageView) findViewById(R.id.iv_video_show);
		titleLayout = (RelativeLayout) findViewById(R.id.ll_title);
		bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
		mOkText.setOnClickListener(this);
		backText.setOnClickListener(this);
		filePath = getIntent().getStringExtra("filePath");
		// When the file is missing only a toast is shown, bitmap stays null, and the OK button
		// still builds the intent from it.
		if(new File(filePath).exists()){
			bitmap = CommonUtils.getVideoThumbnail(filePath, 100,100,
				     MediaStore.Images.Thumbnails.MINI_KIND);
			// The rotated copy replaces the field, so the image shown is the one that gets sent.
			bitmap = CommonUtils.rotateBitmap(bitmap, 90);
			showImage.setImageBitmap(bitmap);
		}else{
			ToastUtils.show(this, "视频不存在");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_video_show_back:
			finish();
			break;
		case R.id.tv_video_show_ok:
			byte[] bitmapBytes = CommonUtils.bitmapToPngBytes(bitmap);
			Intent intent = new Intent(this, PublishActionActivity.class);
			intent.putExtra("publishTag", Constants.STATUS_2);
			// videoType 1 marks this path; VideoEditActivity sends 0 with the same extras.
			intent.putExtra("videoType",1);
			intent.putExtra("filePath", filePath);
			intent.putExtra("videoBitmap", bitmapBytes);
			startActivity(intent);
			finish();
			break;
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the pixel memory and clears the field so the recycled bitmap is not used again.
		if(bitmap != null){
			bitmap.recycle();
			bitmap = null;
		}
	}
}
