/*
 * Plays the video file named by the "filePath" extra on a SurfaceView and, on confirm, passes the
 * file and a PNG thumbnail to PublishActionActivity. The MediaPlayer is created only in
 * surfaceCreated, so player stays null until the surface exists. From there it is sized to the
 * screen width by onVideoSizeChanged, toggled by taps on the surface or the play icon, and
 * released in onDestroy.
 */
package com.prilatia.up.activity.record;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;
import com.prilatia.up.activity.init.BaseActivity;

import java.io.File;

import unnamed.CommonUtils;
import unnamed.Constants;

public class VideoEditActivity extends BaseActivity implements
		MediaPlayer.OnVideoSizeChangedListener, SurfaceHolder.Callback, View.OnClickListener{

	MediaPlayer player;
	SurfaceHolder surfaceHolder;
	private SurfaceView suerface;
	private ImageView playImage;
	private String filePath;
	private int phoneWidth, phoneHeight;
	private Dialog dialog;
	private String publishType;
	private int videoTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_record_video_edit);
		TextView left = (TextView) findViewById(R.id.tv_left);
		TextView right = (TextView) findViewById(R.id.tv_right);
		TextView middle = (TextView) findViewById(R.id.tv_middle);

		right.setText("确定");
		left.setText("返回");
		left.setVisibility(View.VISIBLE);
		middle.setText("编辑视频");
		left.setOnClickListener(this);
		right.setOnClickListener(this);

		filePath = getIntent().getStringExtra("filePath");
		// With no "time" extra the value is -1, which the confirm check treats the same as a
		// missing video.
		videoTime = getIntent().getIntExtra("time", -1);
		publishType = getIntent().getStringExtra("publish_type");
		suerface = (SurfaceView) findViewById(R.id.vv_play);
		suerface.setOnClickListener(this);

		phoneWidth = CommonUtils.getScreenWidth(this);
		phoneHeight = CommonUtils.getScreenHeight(this);
		playImage = (ImageView) findViewById(R.id.iv_play);
		playImage.setOnClickListener(this);

		surfaceHolder = suerface.getHolder();
		surfaceHolder.addCallback(this);
		// Push-buffer surfaces are what MediaPlayer draws into on older platforms; newer ones
		// ignore this deprecated setting.
		@SuppressWarnings("deprecation")
		int surface = SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS;
		surfaceHolder.setType(surface);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_left:
			finish();
			break;
		case R.id.tv_right:
			// Confirming needs both an existing file and a duration of at least 1.
			if(!new File(filePath).exists() || videoTime < 1){
				ToastUtils.show(this, "视频不存在");
				return;
			}
			Bitmap bitmap = CommonUtils.createVideoThumbnail(filePath, 1);
			byte[] bitmapBytes = CommonUtils.bitmapToPngBytes(bitmap);
			Intent intent = new Intent(this, PublishActionActivity.class);
			intent.putExtra("publishTag", Constants.STATUS_2);
			// videoType 0 marks this edit path; VideoShowActivity sends 1 for the same extras.
			intent.putExtra("videoType", 0);
			intent.putExtra("filePath", filePath);
			intent.putExtra("videoBitmap", bitmapBytes);
			if (publishType != null) {
				intent.putExtra("publish_type", publishType);
			}
			startActivity(intent);
			finish();
			break;
		case R.id.vv_play:
			// Tapping the surface toggles playback, and the play icon is visible only while
			// paused.
			if (player.isPlaying()) {
				player.pause();
				playImage.setVisibility(View.VISIBLE);
			} else {
				player.start();
				playImage.setVisibility(View.GONE);
			}
			break;
		case R.id.iv_play:
			playImage.setVisibility(View.GONE);
			player.start();
			break;
		}
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		// A zero width is skipped because it is the divisor below.
		if (width != 0) {
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			// Keeps the aspect ratio at full screen width, multiplying before dividing in
			// integers: a 1280×720 video on a 1080-wide screen gives 1080*720/1280 = 607.
			lp.height = phoneWidth * height / width;
			lp.width = phoneWidth;
			lp.addRule(RelativeLayout.CENTER_IN_PARENT);
			suerface.setLayoutParams(lp);
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// player is still null if the surface was never created.
		if (player != null) {
			if (player.isPlaying()) {
				player.stop();
			}
			player.release();
		}
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		// Coming back to the activity flips the playback state and sets the icon to match.
		if (player.isPlaying()) {
			playImage.setVisibility(View.VISIBLE);
			player.pause();
		} else {
			playImage.setVisibility(View.GONE);
			player.start();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		System.out.println("width + " + width + "height + " + height);
	}
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Each new surface discards any earlier player and builds a fresh one bound to this
		// holder, so playback starts again from the beginning.
		if (player != null) {
			player.release();
		}
		player = new MediaPlayer();
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		player.setDisplay(surfaceHolder);
		player.setOnVideoSizeChangedListener(this);
		// prepare() runs synchronously on the UI thread. On failure the user is told, the play
		// controls are disabled and nothing plays.
		try {
			player.setDataSource(filePath);
			player.prepare();
			player.start();
		} catch (Exception e) {
			ToastUtils.show(this, "视频无法播放");
			suerface.setEnabled(false);
			playImage.setEnabled(false);
			e.printStackTrace();
		}

	}

	/**
	 * Nothing is released here; the player is replaced by the next surfaceCreated or released in
	 * onDestroy.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) {
	}
}
