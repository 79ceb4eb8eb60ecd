/*
 * Lets the user pick a local video from the album groups passed in the "data" extra, showing one
 * group at a time in a grid, with a popup list for switching groups. Loading a group runs
 * LocalImageLoadTask on a new thread, and a picked video runs VideoExportTask on another; both are
 * given the activity itself. While a task runs, the shared dialog field holds its progress dialog.
 * initData and compassVideo each replace that field with a new dialog before starting their
 * thread.
 */
package com.prilatia.up.activity.record;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;
import com.prilatia.up.activity.init.BaseActivity;

import java.io.File;
import java.util.ArrayList;

import unnamed.CameraAlbumAdapter;
import unnamed.CommonUtils;
import unnamed.AlbumItem;
import unnamed.LocalImageLoadTask;
import unnamed.PopWindowDismissListener;
import unnamed.ProgressDialogHelper;
import unnamed.VideoExportTask;
import unnamed.VideoLocationDismissHandler;
import unnamed.VideoLocationHandler;
import unnamed.VideoThumbnailAdapter;

public class VideoLocationActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	public GridView gridView; // 视频列表
	public VideoThumbnailAdapter imgsAdapter; // 显示每个视频的适配器
	private TextView leftText; // 左侧文字
	private RelativeLayout middleLayout; // 中间的布局
	private ImageView titleClickImage; // 小箭头点击后向上，pop关闭后向下
	private TextView nameText; // 中间的文件名称
	private View mPopView; // 显示pop
	public PopupWindow mPopWin; // 显示图片文件目录

	public ArrayList<AlbumItem> locallist; // 显示图片列表
	/**
	 * Index of the group shown in the grid; grid taps look up paths in locallist.get(tag), so it
	 * must match the group that was last loaded.
	 */
	private int tag; // 选择的目录索引，默认为0
	public int imageWidth; // 得到宽
	public Dialog dialog; // 进度条
	public String publishType; // 发布类型

	public Handler myHandle = new VideoLocationHandler(VideoLocationActivity.this);
	public Handler myHandler = new VideoLocationDismissHandler(VideoLocationActivity.this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_record_loaction_video);
		publishType  = getIntent().getStringExtra("publish_type"); 
		initView();
	}

	/**
	 * 主界面UI控件的初始化
	 */
	private void initView() {
		leftText = (TextView) findViewById(R.id.tv_pictrue_cancle);
		middleLayout = (RelativeLayout) findViewById(R.id.rl_picture_title);
		gridView = (GridView) findViewById(R.id.gridView1);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// 设置点击事件时，不会产生点击色。

		nameText = (TextView) findViewById(R.id.tv_picture_title_name);
		titleClickImage = (ImageView) findViewById(R.id.iv_picture_lable);
		middleLayout.setOnClickListener(this);
		leftText.setOnClickListener(this);
		gridView.setOnItemClickListener(this);
		locallist = getIntent().getParcelableArrayListExtra("data");
		// Cell width for three columns after 40 px of spacing: a 1080-px screen gives (1080 - 40)
		// / 3 = 346.
		imageWidth = (CommonUtils.getScreenWidth(VideoLocationActivity.this) - 40) / 3;
		
		// Without the extra nothing is loaded and the grid stays empty; otherwise group 0 is shown
		// first.
		if (locallist != null) {
			initData(0);
		}
	}

	/**
	 * 得到了文件目录和对应的文件路径列表，根据选择的目录获取文件路径，并显示到界面
	 * 
	 * @param folCont
	 */
	private void initData(int folCont) {
		// Sets the title from the group name, shows a loading dialog and hands the group index to
		// a background load task.
		String folname = locallist.get(folCont).name;
		nameText.setText(folname);
		dialog = (ProgressDialogHelper.getSharedInstance())
				.createProgressDialog(VideoLocationActivity.this, "加载中...");
		dialog.show();
		new Thread(new LocalImageLoadTask(this,folCont)).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_pictrue_cancle:
			finish();
			break;
		case R.id.rl_picture_title:
			titleClickImage.setImageResource(R.drawable.camera_up);
			initPop();
			break;
		}
	}

	/**
	 * 初始化Pop，以屏幕的一半的高度
	 */
	private void initPop() {
		int height = CommonUtils.getScreenHeight(this);
		// The popup view is inflated once, with its list at half the screen height. Later calls
		// detach it from its old parent first, because a view can be added to only one parent.
		if (mPopView == null) {
			mPopView = LayoutInflater.from(this).inflate(R.layout.pop_camera,
					null);
			ListView listView = (ListView) mPopView
					.findViewById(R.id.lv_camera_pop);
			listView.setLayoutParams(new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, height / 2));
			CameraAlbumAdapter adapter = new CameraAlbumAdapter(this, locallist);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new PopItemClickListener());
		} else {
			if ((ViewGroup) mPopView.getParent() != null) {
				((ViewGroup) mPopView.getParent()).removeAllViews();
			}
		}

		// The window is full screen height while its list is half, so the semi-transparent
		// background covers the rest; tapping mPopView goes to PopWindowDismissListener.
		mPopWin = new PopupWindow(mPopView, ViewGroup.LayoutParams.MATCH_PARENT,
				height);
		mPopView.setOnClickListener(new PopWindowDismissListener(this));
		mPopWin.setBackgroundDrawable(new ColorDrawable(getResources()
				.getColor(R.color.transparent_background_seven)));
		mPopWin.setFocusable(true);
		mPopWin.setTouchable(true);
		mPopWin.showAsDropDown(middleLayout);
		mPopWin.setOutsideTouchable(true);
		mPopWin.setOnDismissListener(new PopDismissListener());
	}

	// pop点击事件，得到选的是哪个目录
	class PopItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// The group index is stored before the reload so later grid taps resolve against the
			// new group.
			tag = position;
			mPopWin.dismiss();
			initData(tag);
		}
	}

	// pop消失的监听器
	class PopDismissListener implements android.widget.PopupWindow.OnDismissListener {

		@SuppressLint("ResourceAsColor")
		@Override
		public void onDismiss() {
			// The arrow turns back down however the popup was closed.
			titleClickImage.setImageResource(R.drawable.camera_down);

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A missing file, or an exception while reading the duration, gives the same "video
		// missing" toast.
		String path = locallist.get(tag).paths.get(position);
		if (new File(path).exists()) {
			try {
				int videoTime = CommonUtils.getVideoDurationSeconds(path);
				compassVideo(path, videoTime);
			} catch (Exception e) {
				ToastUtils.show(this, "视频不存在");
			}
		} else {
			ToastUtils.show(this, "视频不存在");
		}
	}

	/**
	 * 压缩处理视频
	 * 
	 * @param inputVideoFileName
	 */
	public void compassVideo(String inputVideoFileName, int time) {
		// Repeats the existence and at-least-1-second duration check because this method is public
		// and can be reached without onItemClick.
		if(!new File(inputVideoFileName).exists() || time < 1){
			ToastUtils.show(this, "视频不存在");
			return;
		}
		dialog = (ProgressDialogHelper.getSharedInstance())
				.createProgressDialog(VideoLocationActivity.this, "处理中");
		dialog.show();
		// The dialog cannot be cancelled, so it stays up until something else dismisses it after
		// the export.
		dialog.setCancelable(false);

		new Thread(new VideoExportTask(this, time,
				inputVideoFileName)).start();
	}
}
