/*
 * Lets the user report a piece of content by choosing one of five reasons and posting it. onCreate
 * needs the "attentionDAO" and "userId" extras and closes the screen without them. The list has a
 * header row, so every list position is one more than the reason's index in data. Pressing the
 * right title button reads the checked position, maps it to a reason and sends it with the
 * content's id through requestReport.
 */
package com.prilatia.up.activity.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.trinea.android.common.util.StringUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;
import com.prilatia.up.activity.init.BaseActivity;
import com.prilatia.up.domain.AttentionDAO;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import unnamed.ApiUrls;
import unnamed.FileDownloader;
import unnamed.LocationInfo;
import unnamed.Md5Util;
import unnamed.MediaUtils;
import unnamed.ReportCallback;

public class ReportActivity extends BaseActivity implements View.OnClickListener{

	private String mUserId;
	private TextView sendTV;
	private ListView listView;
	private List<String> data;
	private TextView headView;
	private String reportContent;
	private AttentionDAO mDao;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report);
		TextView left_tv = (TextView)findViewById(R.id.tv_left);
		left_tv.setVisibility(View.VISIBLE);
		left_tv.setText("返回");
		left_tv.setOnClickListener(this);
		
		TextView center_tv = (TextView)findViewById(R.id.tv_middle);
		center_tv.setText("举报");
		
		sendTV = (TextView)findViewById(R.id.tv_right);
		sendTV.setText("发送");
		sendTV.setVisibility(View.VISIBLE);
		sendTV.setOnClickListener(this);
		
		Intent intent = getIntent();
		if(intent==null){
			finish();
			return;
		}
		// Both extras are required; here the user id comes from the intent, not from preferences.
		mDao = (AttentionDAO)intent.getSerializableExtra("attentionDAO");
		mUserId = intent.getStringExtra("userId");
		if(mDao==null||StringUtils.isEmpty(mUserId)){
			finish();
			return;
		}
		listView = (ListView)findViewById(R.id.lv_report);
		// The prompt is added as a header, which moves each reason to list position index+1.
		headView = (TextView)getLayoutInflater().inflate(android.R.layout.simple_list_item_1, null);
		headView.setText("请选择举报原因");
		listView.addHeaderView(headView);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		
		data = new ArrayList<String>();
		data.add("色情");
		data.add("欺诈");
		data.add("垃圾信息或骚扰");
		data.add("侵权");
		data.add("其他");
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.simple_list_item_single_choice, android.R.id.text1,data);
		listView.setAdapter(adapter);
		// Position 1 is the first reason after the header, so "色情" starts checked.
		listView.setItemChecked(1, true);
	}

	@Override
	public void onClick(View v) {
		// The send button is matched by reference, the back button by id.
		if(sendTV==v){
			// Example: checked position 3 minus one header gives index 2, "垃圾信息或骚扰".
			int checkedItemPosition = listView.getCheckedItemPosition()-listView.getHeaderViewsCount();
			// 选中的是表头或未选中时没有举报内容
			reportContent = checkedItemPosition >= 0 && checkedItemPosition < data.size() ? data.get(checkedItemPosition) : null;
			if(StringUtils.isEmpty(reportContent)){
				ToastUtils.show(ReportActivity.this, "请选择举报内容");
			}else{
				//开始请求
				requestReport(reportContent);
			}
		}else if(v.getId()==R.id.tv_left){
			finish();
		}
	}
	
	/**
	 * Posts the report. The user id and the target id go through aesa.encrypt, the sign is the MD5
	 * of user id plus target id with 5 characters cut from each end, and the reason and type "0"
	 * are sent as plain text. Errors while building params are only printed.
	 */
	private void requestReport(String content) {
		// The reported target is the DAO's spot news id.
		String objectId = mDao.getSpot_news_id();
		AjaxParams params = new AjaxParams();
		try {
			LocationInfo aesa = new LocationInfo(MediaUtils.getFixedKeyBytes());
			params.put("user_id", aesa.encrypt(mUserId));
			params.put("target_object_id", aesa.encrypt(objectId));
			String sign = Md5Util.md5(mUserId+objectId);
			sign = sign.substring(5,sign.length()-5);
			params.put("sign", sign);
			params.put("reasons", content);
			params.put("type","0");
			MediaUtils.putCommonParams(aesa,params,this);
		} catch (Exception e) {
			System.out.println("AES 异常");
			e.printStackTrace();
		}
		FileDownloader fd = new FileDownloader();
		fd.post(ApiUrls.addReportUrl, params, new ReportCallback(this));
	}
}
