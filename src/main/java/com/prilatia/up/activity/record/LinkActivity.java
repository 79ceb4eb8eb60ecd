/*
 * Lets the user paste a video link and sends it for parsing. The trimmed link and stored user id
 * are encrypted with a LocationInfo, signed with a shortened MD5 of both, merged with common
 * parameters and posted to the parsing URL. A LinkParseCallback handles the reply. A progress
 * dialog is shown before the request, and the public dialog field keeps it reachable from outside
 * this class. The page also shows a supported-sites description saved in the version preferences.
 */
package com.prilatia.up.activity.record;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;

import net.tsz.afinal.http.AjaxParams;

import unnamed.ApiUrls;
import unnamed.AppConstants;
import unnamed.DialogHelper;
import unnamed.FileDownloader;
import unnamed.LinkParseCallback;
import unnamed.LocationInfo;
import unnamed.Md5Util;
import unnamed.MediaUtils;

public class LinkActivity extends Activity implements View.OnClickListener {

	private EditText linkEdit;// 链接地址输入栏
	
	public Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_record_link);
		
		TextView leftTextView = (TextView) findViewById(R.id.tv_left);
		TextView middleTextView = (TextView) findViewById(R.id.tv_middle);
		TextView introduceTextView = (TextView) findViewById(R.id.tv_introduce);
		leftTextView.setText("取消");
		middleTextView.setText("发布动态");
		leftTextView.setVisibility(View.VISIBLE);
		middleTextView.setVisibility(View.VISIBLE);
		leftTextView.setOnClickListener(this);
		
		// 获取视频介绍
		SharedPreferences preferences = this.getSharedPreferences(AppConstants.KEY_VERSION, MODE_PRIVATE);
		// A missing description shows as empty text.
		String videoDesc = preferences.getString("video_website_support_desc", "");
		introduceTextView.setText(videoDesc);
		
		linkEdit = (EditText) findViewById(R.id.et_link_net_address);
		
		Button reportBtn = (Button)findViewById(R.id.btn_link_use);
		reportBtn.setOnClickListener(this);
		
	}

	// 点击检测
	@Override
	public void onClick(View v) {

		switch (v.getId())
		{
		
		case R.id.btn_link_use:// 使用解析地址
			// 获取链接地址
			String videoUrl = linkEdit.getText().toString().trim();
			
			// Whitespace-only input trims to empty and only triggers the toast.
			if (TextUtils.isEmpty(videoUrl))
			{
				ToastUtils.show(this, "请先输入链接");
			}
			else
			{
				Videoparsing(videoUrl);//视频解析
			}
				
				
			break;
		case R.id.tv_left:// 取消发表新动态
			finish();
			break;
		}

	}

	/**
	 * 视频解析
	 */
	private void Videoparsing(final String videoUrl) {
		dialog = DialogHelper.getSharedInstance().createProgressDialog(LinkActivity.this, "视频解析中...");
		
		dialog.show();
		
		SharedPreferences commonPreferences = this.getSharedPreferences(AppConstants.KEY_USER, Context.MODE_PRIVATE);
		String userId = commonPreferences.getString("user_id", "");
		
		AjaxParams ajaxParams = new AjaxParams();
		try {
			LocationInfo locationInfo = new LocationInfo(MediaUtils.getFixedKeyBytes());
			
			// 视频解析 参数传递
			ajaxParams.put("user_id", locationInfo.encrypt(userId)); // 加密 user_id
			ajaxParams.put("video_url", locationInfo.encrypt(videoUrl));// 加密视频地址
			
			
			// Signed over the plain values, not the encrypted ones; five characters are cut from
			// each end, so a 32-character digest leaves 22.
			String sign = Md5Util.md5(userId + videoUrl);
			sign = sign.substring(5, sign.length() - 5);
			
			ajaxParams.put("sign", sign);// 签名
			
			MediaUtils.putCommonParams(locationInfo, ajaxParams, this);
			
		}
		catch (Exception e) {
			System.out.println("AES 异常");
			e.printStackTrace();
		}

		new FileDownloader().post(ApiUrls.videoParsingUrl, ajaxParams, new LinkParseCallback(this, videoUrl));
	}

	
}
