/*
 * Shows the friend-recommendation screen: a ViewPager of recommendation pages with tab icons for
 * the app's own users, Sina and phone contacts, plus flows that bind a Sina account or phone
 * number and a request that follows many users at once. onCreate reads the user id, login time and
 * binding bits from preferences and builds the page list, which later click and page handlers
 * index into. A registered broadcast receiver is paired with onDestroy, which unregisters it. The
 * right-hand button opens MainActivity only once attentCount is above zero; in relation type "3"
 * its click listener also changes with the follow state.
 */
package com.prilatia.up.activity.init;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.trinea.android.common.util.StringUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;
import com.prilatia.up.activity.main.MainActivity;
import com.prilatia.up.activity.me.BundlePhoneActivity;
import com.prilatia.up.domain.HaoYouRecommendModel;
import com.prilatia.up.domain.RecommendModel;
import com.prilatia.up.fragment.HaoYouRecommendFragment;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import unnamed.AttentCountReceiver;
import unnamed.BindingCallback;
import unnamed.FollowFirstHintListener;
import unnamed.FriendsLoadedCallback;
import unnamed.BindingPhoneDialogListener;
import unnamed.PhoneMatchDialogListener;
import unnamed.SinaBindingCallback;
import unnamed.UnfollowAllCallback;
import unnamed.HaoYouRecommendPagerAdapter;
import unnamed.ThirdPartyLogin;
import unnamed.ContactUploader;
import unnamed.Constants;
import unnamed.ProgressDialogHelper;
import unnamed.FileDownloader;
import unnamed.ApiConfig;
import unnamed.AesCipher;
import unnamed.SignUtils;
import unnamed.CommonUtils;

public class HaoYouRecommendActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener {

	/**
	 * Intent extra key for the relation type; the value "3" turns on the follow-first gate and an
	 * immediate contact upload.
	 */
	public static final String RELATION_TYPE_KEY = "relation_type";
	public ViewPager mPager;

	private ImageView upIV;
	private ImageView sinaIV;
	private ImageView phoneIV;

	private ImageView upIndicatorIV;
	private ImageView sinaIndicatorIV;
	private ImageView phoneIndicatorIV;

	private HaoYouRecommendPagerAdapter mAdapter;

	private List<HaoYouRecommendModel> list;
	public SharedPreferences mSp;
	private String mUserId;
	private String loginTime;
	private boolean is_binding_sina;
	private boolean is_binding_phone;
	/**
	 * Bit flags parsed from the "binding_type" preference; re-read on each call to bindingSinaUI
	 * and bindingPhoneUI so the icons follow the latest stored value.
	 */
	public int binding_type;
	private TextView leftText;
	public TextView rightText;
	private String relation_type;
	// 是否已关注用户
	boolean isGuanzhu = false;
	private ThirdPartyLogin loginBusiness;
	public Dialog dialog;
	/**
	 * True when opened with the "setUp" extra; the own-users page is then left out and every page
	 * index moves down by one.
	 */
	private boolean setUp = false;
	// 关注数，为0时不能进入主页
	public int attentCount;
	// 监听关注广播
	IntentFilter attentFilter = new IntentFilter();
	/**
	 * Receiver for HAO_YOU_ATTENT_ACTION, registered in onCreate and unregistered in onDestroy.
	 * attentCount is public and is not written anywhere in this class.
	 */
	BroadcastReceiver attentReceiver = new AttentCountReceiver(this);

	public boolean isGuanzhu() {
		return isGuanzhu;
	}

	/**
	 * The listener swap only happens when relation_type is "3". In other modes the listener set in
	 * onCreate stays, and onClick checks attentCount no matter what this flag says.
	 */
	public void setIsGuanzhu(boolean isGuanzhu) {
		this.isGuanzhu = isGuanzhu;
		if ("3".equals(relation_type)) {
			if (this.isGuanzhu) {
				rightText.setOnClickListener(this);
			} else {
				rightText.setOnClickListener(new FollowFirstHintListener(this));
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_init_haoyou_recommend);
		mSp = getSharedPreferences(Constants.KEY_USER, Context.MODE_PRIVATE);
		mUserId = mSp.getString("user_id", "");
		loginTime = mSp.getString("login_time", "");
		// All three values come from the shared user preferences and must be read before the
		// widgets and pages below use them.
		binding_type = Integer.parseInt(mSp.getString("binding_type", ""));

		TextView mTV = (TextView) findViewById(R.id.tv_middle);
		setUp = getIntent().getBooleanExtra("setUp", false);
		if (setUp) {
			mTV.setText("社交账号绑定");
		} else {
			mTV.setText("好友推荐");
		}
		leftText = (TextView) findViewById(R.id.tv_left);
		leftText.setText("返回");
		leftText.setVisibility(View.VISIBLE);
		leftText.setOnClickListener(this);

		this.relation_type = getIntent().getStringExtra(RELATION_TYPE_KEY);
		this.isGuanzhu = false;
		rightText = (TextView) findViewById(R.id.tv_right);
		rightText.setTextColor(Color.GRAY);
		rightText.setText("进入uper");
		// In relation type "3" there is no back button, and contacts are uploaded without a
		// listener. getPhoneMatchFriends is the path that waits for matched friends.
		if (!TextUtils.isEmpty(relation_type) && "3".equals(relation_type)) {
			rightText.setVisibility(View.VISIBLE);
			leftText.setVisibility(View.INVISIBLE);
			setIsGuanzhu(false);
			ContactUploader cu = new ContactUploader(this, mUserId, loginTime);
			cu.loadContacts();
		} else {
			rightText.setOnClickListener(this);
		}

		initWidgets();
		list = new ArrayList<HaoYouRecommendModel>();
		// Page list order sets tab indexes. With setUp false the types are 0, 2, 4 on pages 0, 1,
		// 2 (own users, Sina, phone). With setUp true only 2 and 4 remain, on pages 0 and 1.
		if (!setUp) {
			HaoYouRecommendModel hrm0 = new HaoYouRecommendModel();
			hrm0.setRecommendType(0);
			hrm0.setRelation_type(relation_type);
			list.add(hrm0);
		} else {
			((View) upIV.getParent()).setVisibility(View.GONE);
		}

		HaoYouRecommendModel hrm1 = new HaoYouRecommendModel();
		hrm1.setRecommendType(2);
		list.add(hrm1);

		HaoYouRecommendModel hrm2 = new HaoYouRecommendModel();
		hrm2.setRecommendType(4);
		list.add(hrm2);

		mAdapter = new HaoYouRecommendPagerAdapter(getSupportFragmentManager());
		mAdapter.setData(list);
		mPager.setAdapter(mAdapter);
		mPager.setOnPageChangeListener(this);

		bindingSinaUI();
		bindingPhoneUI();

		// Clears the "NewFriend" flag in the KEY_HAS_RED preferences, because the user has now
		// opened this screen.
		SharedPreferences emailSp = getSharedPreferences(
				Constants.KEY_HAS_RED, Context.MODE_PRIVATE);
		SharedPreferences.Editor et = emailSp.edit();
		et.putBoolean("NewFriend", false);
		et.commit();

		// 注册广播
		attentFilter.addAction(Constants.HAO_YOU_ATTENT_ACTION);
		// Must stay paired with unregisterReceiver in onDestroy.
		this.registerReceiver(attentReceiver, attentFilter);
	}

	/**
	 * The click listeners go on each icon's parent view, so onClick compares against those parents
	 * and not the icons.
	 */
	private void initWidgets() {
		mPager = (ViewPager) findViewById(R.id.pager);
		upIV = (ImageView) findViewById(R.id.haoyou_up);
		sinaIV = (ImageView) findViewById(R.id.haoyou_sina);
		phoneIV = (ImageView) findViewById(R.id.haoyou_phone);

		upIndicatorIV = (ImageView) findViewById(R.id.haoyou_up_indicator);
		sinaIndicatorIV = (ImageView) findViewById(R.id.haoyou_sina_indicator);
		phoneIndicatorIV = (ImageView) findViewById(R.id.haoyou_phone_indicator);

		((View) upIV.getParent()).setOnClickListener(this);
		((View) sinaIV.getParent()).setOnClickListener(this);
		((View) phoneIV.getParent()).setOnClickListener(this);
	}

	public void bindingSinaUI() {
		binding_type = Integer.parseInt(mSp.getString("binding_type", ""));
		// Example: a stored value with both BIT_1 and BIT_2 set makes this method show the enabled
		// Sina icon and bindingPhoneUI show the enabled phone icon.
		is_binding_sina = (binding_type & Constants.BIT_1) == Constants.BIT_1;
		if (is_binding_sina) {
			sinaIV.setImageResource(R.drawable.haoyou_sina_enable);
		} else {
			sinaIV.setImageResource(R.drawable.haoyou_sina_disable);
		}
	}

	public void bindingPhoneUI() {
		binding_type = Integer.parseInt(mSp.getString("binding_type", ""));
		is_binding_phone = (binding_type & Constants.BIT_2) == Constants.BIT_2;
		if (is_binding_phone) {
			phoneIV.setImageResource(R.drawable.haoyou_phone_enable);
		} else {
			phoneIV.setImageResource(R.drawable.haoyou_phone_disable);
		}
	}

	public String getmUserId() {
		return mUserId;
	}

	public String getLoginTime() {
		return loginTime;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Shows only the indicator under the selected tab. The same position means a different tab
		// depending on setUp, matching the page order built in onCreate.
		if (setUp) {
			switch (position) {
			case 0:
				sinaIndicatorIV.setVisibility(View.VISIBLE);
				upIndicatorIV.setVisibility(View.GONE);
				phoneIndicatorIV.setVisibility(View.GONE);
				break;
			case 1:
				phoneIndicatorIV.setVisibility(View.VISIBLE);
				upIndicatorIV.setVisibility(View.GONE);
				sinaIndicatorIV.setVisibility(View.GONE);
				break;
			}
		} else {
			switch (position) {
			case 0:
				upIndicatorIV.setVisibility(View.VISIBLE);
				sinaIndicatorIV.setVisibility(View.GONE);
				phoneIndicatorIV.setVisibility(View.GONE);
				break;
			case 1:
				sinaIndicatorIV.setVisibility(View.VISIBLE);
				upIndicatorIV.setVisibility(View.GONE);
				phoneIndicatorIV.setVisibility(View.GONE);
				break;
			case 2:
				phoneIndicatorIV.setVisibility(View.VISIBLE);
				upIndicatorIV.setVisibility(View.GONE);
				sinaIndicatorIV.setVisibility(View.GONE);
				break;
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onClick(View v) {

		// Entering the main screen needs at least one follow. The "isRegister" extra is only added
		// in relation type "3".
		if (rightText == v) {
			if (this.attentCount <= 0) {
				ToastUtils.show(this, "先关注一个用户");
			} else {
				Intent intent = new Intent(this, MainActivity.class);
				if ("3".equals(relation_type)) {
					intent.putExtra("isRegister", true);
				}
				startActivity(intent);
				this.finish();
			}
		} else if (v == leftText) {
			this.finish();
		} else if (v == (View) upIV.getParent()) {
			// Tapping the tab that is already showing asks its fragment to reload if it is empty.
			// instantiateItem returns the page the adapter already holds for that index. Tapping
			// any other tab just switches page.
			if (mPager.getCurrentItem() == 0) {
				((HaoYouRecommendFragment) mPager.getAdapter().instantiateItem(
						mPager, 0)).reloadIfEmpty();
			} else {
				mPager.setCurrentItem(0);
			}
		} else if (v == (View) sinaIV.getParent()) {
			// Sina is page 0 in setUp mode and page 1 otherwise. For example, setUp true gives
			// index 0.
			int index = setUp ? 0 : 1;

			if (mPager.getCurrentItem() == index) {
				((HaoYouRecommendFragment) mPager.getAdapter().instantiateItem(
						mPager, index)).reloadIfEmpty();
			} else {
				mPager.setCurrentItem(index);
			}
		} else if (v == (View) phoneIV.getParent()) {
			int index = setUp ? 1 : 2;
			if (mPager.getCurrentItem() == index) {
				((HaoYouRecommendFragment) mPager.getAdapter().instantiateItem(
						mPager, index)).reloadIfEmpty();
			} else {
				mPager.setCurrentItem(index);
			}
		}

	}

	public void bindingPhone() {
		Intent intent = new Intent(HaoYouRecommendActivity.this,
				BundlePhoneActivity.class);
		// Request code 100 is the one onActivityResult checks, together with result code 100.
		startActivityForResult(intent, 100);
	}

	public void bindingSina() {
		// The login object is kept in a field so onActivityResult can pass it the Sina
		// authorisation result.
		loginBusiness = new ThirdPartyLogin(HaoYouRecommendActivity.this,
				new BindingCallback(this));
		loginBusiness
				.loginSina();

	}

	public final void getPhoneMatchFriends() {

		ContactUploader cu = new ContactUploader(this, mUserId, loginTime);
		cu.setListener(new FriendsLoadedCallback(this));
		cu.loadContacts();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// After a phone binding succeeds, the user is asked whether contacts may be used. The
		// allow button goes to PhoneMatchDialogListener and the deny button to
		// BindingPhoneDialogListener.
		if (requestCode == 100 && resultCode == 100) {
			AlertDialog.Builder ab = new AlertDialog.Builder(this);
			ab.setMessage("使用通讯录匹配好友,是否允许访问通讯录")
					.setPositiveButton("允许", new PhoneMatchDialogListener(this))
					.setNegativeButton("不允许",
							new BindingPhoneDialogListener(this)).show();
		}
		// Every result is passed on once a Sina login has been started, not just request 100.
		if (loginBusiness != null) {
			loginBusiness.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Posts a Sina binding to bindSnsUrl, and SinaBindingCallback handles the reply. The ids are
	 * AES-encrypted, but the signature is built from the plain user id joined with the sns id.
	 */
	public final void requestBindingsns(String sns_id, final String push_type,
			final String is_sns_auth, final String nick_name) {

		AjaxParams params = new AjaxParams();
		try {
			AesCipher cipher = new AesCipher(CommonUtils.getFixedKeyBytes());
			String user_id = cipher.encrypt(mUserId);
			String rmd_sns_id = cipher.encrypt(sns_id);
			params.put("user_id", user_id);
			params.put("rmd_sns_id", rmd_sns_id);
			String sign = SignUtils.sign(mUserId + sns_id);
			int length = sign.length();
			// Keeps the signature without its first and last five characters. A signature of
			// length n leaves n − 10 characters, starting at index 5.
			sign = sign.substring(5, length - 5);
			params.put("sign", sign);
			params.put("push_type", push_type);
			params.put("is_sns_auth", is_sns_auth);
			params.put("nick_name", nick_name);
			CommonUtils.addCommonParams(cipher, params, this);
		} catch (Exception e) {
		}
		FileDownloader fd = new FileDownloader();
		fd.post(ApiConfig.bindSnsUrl, params, new SinaBindingCallback(this));
	}

	/**
	 * Joins the user ids in list order, comma-separated. For example, ids 12 and 34 give "12,34".
	 * An empty list gives an empty string, and then no dialog or request is made.
	 */
	private void AddAllFrind(List<RecommendModel> list) {
		StringBuffer idStr = new StringBuffer();
		int i = 0;
		for (RecommendModel rm : list) {
			if (i == 0) {
				idStr.append(rm.getUser_id());
			} else {
				idStr.append(',');
				idStr.append(rm.getUser_id());
			}
			i++;
		}
		if (!StringUtils.isEmpty(idStr.toString())) {
			// The progress dialog is kept in the public dialog field, not a local variable.
			dialog = ProgressDialogHelper.getSharedInstance()
					.createProgressDialog(HaoYouRecommendActivity.this,
							"请求中...");
			dialog.show();

			String userId = mUserId;
			String targetUserIds = idStr.toString();

			AjaxParams params = new AjaxParams();
			try {
				AesCipher cipher = new AesCipher(CommonUtils.getFixedKeyBytes());
				userId = cipher.encrypt(userId);
				targetUserIds = cipher.encrypt(targetUserIds);
				params.put("user_id", userId);
				params.put("target_user_ids", targetUserIds);
				// The signature covers the plain user id and the plain joined id list, while the
				// params carry their encrypted forms.
				String sign = SignUtils.sign(mUserId + idStr.toString());
				int length = sign.length();
				sign = sign.substring(5, length - 5);
				params.put("sign", sign);
				CommonUtils.addCommonParams(cipher, params, this);
			} catch (Exception e) {
				System.out.println("AES 异常");
				e.printStackTrace();
			}

			FileDownloader fd = new FileDownloader();
			// The reply is handled by UnfollowAllCallback.
			fd.post(ApiConfig.addAllFriendUrl, params,
					new UnfollowAllCallback(this));
		}
	}

	@Override
	protected void onDestroy() {
		// The receiver is unregistered before super.onDestroy, matching its registration in
		// onCreate.
		this.unregisterReceiver(attentReceiver);
		super.onDestroy();
		list.clear();
		list = null;
	}

}
