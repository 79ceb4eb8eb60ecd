/*
 * Plays the video at the "filePath" intent extra in a VideoView stretched to the screen width,
 * under a title bar whose back button uses PlayVideoCloseListener. A MediaController is attached
 * but kept invisible, and VideoLoopListener receives the view when playback completes.
 */
package com.prilatia.up.activity.record;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.prilatia.up.R;
import com.prilatia.up.activity.init.BaseActivity;

import unnamed.CommonUtils;
import unnamed.PlayVideoCloseListener;
import unnamed.VideoLoopListener;

public class PlayVideoActivity extends BaseActivity{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_record_play_video);
		TextView tvTitleText = (TextView)findViewById(R.id.tv_middle);
		TextView leftButton = (TextView)findViewById(R.id.tv_left);
        leftButton.setText("返回");
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(new PlayVideoCloseListener(this));
		tvTitleText.setText("视频");
    	Intent intent = getIntent();
    	String filePath = intent.getStringExtra("filePath");
    	VideoView vv = (VideoView)findViewById(R.id.vv);
    	int screenWidth = CommonUtils.getScreenWidth(PlayVideoActivity.this);
    	// The cast assumes the VideoView's parent is a LinearLayout; only the width is overridden,
    	// and the height stays as set in the layout.
    	LinearLayout.LayoutParams videvLp = (LinearLayout.LayoutParams)vv.getLayoutParams();
    	videvLp.width = screenWidth;
    	vv.setLayoutParams(videvLp);
    	MediaController mc= new MediaController(this);
    	// Attached but invisible, so playback shows no on-screen controls.
    	mc.setVisibility(View.INVISIBLE);
		vv.setMediaController(mc);
    	// The "filePath" extra must be present, because Uri.parse throws on null.
    	vv.setVideoURI(Uri.parse(filePath));
    	vv.start();			
    	vv.setOnCompletionListener(new VideoLoopListener(this, vv));
	}
}
