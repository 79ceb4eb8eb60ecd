/*
 * Shows the user's list of muted ("shut up") users, loaded page by page from the blacklist URL
 * into a ShutUpAdapter. onCreate reads the user id, builds the adapter with the empty-text layout
 * and a default avatar, and requests the first page. A pull-down on HeadRefreshView repeats the
 * same request, and ShutUpListCallback handles each response.
 */
package com.prilatia.up.activity.me;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.prilatia.up.R;
import com.prilatia.up.activity.init.BaseActivity;
import com.prilatia.up.custom.HeadRefreshView;

import net.tsz.afinal.http.AjaxParams;

import unnamed.AesCipher;
import unnamed.ApiConfig;
import unnamed.CloseClickListener;
import unnamed.CommonUtils;
import unnamed.Constants;
import unnamed.HttpClientWrapper;
import unnamed.ShutUpAdapter;
import unnamed.ShutUpListCallback;
import unnamed.SignUtils;

/**
 * 禁言界面
 */
public class ShutUpActivity extends BaseActivity implements HeadRefreshView.HeaderRefreshListener {

	private String mUserId;
	private Bitmap loadingBitmap;

	public ShutUpAdapter mAdapter;
	public LinearLayout textLayout;
	private ListView mListView;
	// 刷新控件
	public HeadRefreshView mRefreshView;
	/**
	 * mPage keeps its default 0 in this class, so the first load and every refresh both send
	 * page_no "0".
	 */
	private int mTag, mPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_me_shutup);
		TextView leftText = (TextView) findViewById(R.id.tv_left);
		TextView middleText = (TextView) findViewById(R.id.tv_middle);
		leftText.setVisibility(View.VISIBLE);
		middleText.setVisibility(View.VISIBLE);
		leftText.setText("返回");
		leftText.setOnClickListener(new CloseClickListener(this));
		middleText.setText("禁言");
		textLayout = (LinearLayout) findViewById(R.id.ll_text);
		mListView = (ListView) findViewById(R.id.lv_me_shutup);
		mRefreshView = (HeadRefreshView) findViewById(R.id.ptrf_me_shutup);
		mRefreshView.setOnHeaderRefreshListener(this);

		SharedPreferences shs = getSharedPreferences(Constants.KEY_USER, Context.MODE_PRIVATE);
		mUserId = shs.getString("user_id", "");
		// Default avatar decoded once here and passed to the adapter for every row.
		loadingBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.head_moren);

		// The adapter gets textLayout, so it can switch between the list and the empty-state text.
		mAdapter = new ShutUpAdapter(this, mUserId, textLayout, loadingBitmap);
		mListView.setAdapter(mAdapter);
		Getblacklist(String.valueOf(mPage));
	}

	@Override
	public void onHeaderRefresh(HeadRefreshView view) {
		Getblacklist(String.valueOf(mPage));
	}

	/**
	 * Encrypts the user id and page number, signs them and posts to the blacklist URL. If
	 * encryption fails, the request still goes out with the parameters added before the failure.
	 */
	private void Getblacklist(String page_no) {
		AjaxParams params = new AjaxParams();
		try {
			AesCipher cipher = new AesCipher(CommonUtils.getFixedKeyBytes());
			params.put("user_id", cipher.encrypt(mUserId));
			params.put("page_no", cipher.encrypt(page_no));
			// The signature is the digest of user id plus page number with five characters trimmed
			// from each end, matching the scheme used for logout.
			String sign = SignUtils.digest(mUserId + page_no);
			sign = sign.substring(5, sign.length() - 5);
			params.put("sign", sign);
			CommonUtils.putCommonParams(cipher, params, this);
		} catch (Exception e) {
			System.out.println("AES 异常");
			e.printStackTrace();
		}
		HttpClientWrapper http = new HttpClientWrapper();
		http.post(ApiConfig.blackListUrl, params, new ShutUpListCallback(this));
	}
}
