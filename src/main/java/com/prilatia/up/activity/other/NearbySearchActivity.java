/*
 * Search screen with a users tab and a content tab, switched by a radio group. Each tab change
 * replaces the container with a new fragment that gets the user id, image loader, database, the
 * shared search box and the current loading dialog. mTag records the active tab (1 users, 2
 * content), so the search button knows which fragment to query. Tapping a user result opens that
 * user's profile screen.
 */
package com.prilatia.up.activity.other;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.prilatia.up.R;
import com.prilatia.up.activity.init.BaseActivity;
import com.prilatia.up.activity.me.PersonalMessageActivity;
import com.prilatia.up.domain.SearchUserDAO;
import com.prilatia.up.fragment.NearBySeachContentFragment;
import com.prilatia.up.fragment.NearBySeachUserFragment;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalDb;

import unnamed.NearbySearchTextWatcher;
import unnamed.NearbySearchKeyListener;
import unnamed.AppConstants;
import unnamed.DialogUtils;
import unnamed.AppSecurityUtil;

public class NearbySearchActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, NearBySeachUserFragment.UserClickListener { 
	private RadioGroup group;
	public NearBySeachUserFragment userFragment;
	public NearBySeachContentFragment contetnFragment;
	private FinalBitmap mFb;
	private FinalDb db;
	private String mUserId;
	public EditText contentEdit;
	public Dialog dialog;
	/**
	 * 1 while the users tab is active, 2 for the content tab; it stays 0 until the first check in
	 * onCreate.
	 */
	public int mTag;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_other_nearby_search);
		SharedPreferences preferences = getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE);
		mUserId = preferences.getString("user_id", "");
		mFb = FinalBitmap.create(this);
		String pic = AppConstants.ROOT_PATH + mUserId + "/imageload/pic";
		mFb.configDiskCachePath(pic);// 设置缓存路径
		db = FinalDb.create(this, AppConstants.DB_NAME);
		group = (RadioGroup) findViewById(R.id.rg_search);
		group.setOnCheckedChangeListener(this);
		findViewById(R.id.rb_search_one);
		findViewById(R.id.rb_search_two);
		TextView searchBtn = (TextView) findViewById(R.id.iv_nearby_lable);
		searchBtn.setOnClickListener(this);
		contentEdit = (EditText) findViewById(R.id.et_search_content );
		contentEdit.addTextChangedListener(new NearbySearchTextWatcher(this,searchBtn));
		contentEdit.setOnKeyListener(new NearbySearchKeyListener(this));
		// The group starts with nothing checked, so this check fires onCheckedChanged, which
		// creates userFragment before any search tap can reach it.
		group.check(R.id.rb_search_one);
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// A loading dialog is shown only when the box holds text. Otherwise the new fragment
		// receives whatever the dialog field already holds, which is null before the first search.
		if(!"".equals(contentEdit.getText().toString().trim())){
			DialogUtils.dismissDialog();
			dialog = DialogUtils.createLoadingDialog(this, "努力搜索中");
			dialog.show();
		}
		RadioButton radioOne = (RadioButton) findViewById(R.id.rb_search_one);
		RadioButton radioTwo = (RadioButton) findViewById(R.id.rb_search_two);
		switch (checkedId) {
		case R.id.rb_search_one:
			radioOne.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
					getResources().getDrawable(R.drawable.nearby_select));
			radioTwo.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
					getResources().getDrawable(R.drawable.nearby_select_empty));
			mTag = 1;
			// Each switch builds a new fragment and drops the previous one. commit only schedules
			// the transaction, so the click listener is in place before the fragment is attached.
			userFragment = new NearBySeachUserFragment(mUserId,mFb,db,contentEdit,dialog);
			getFragmentManager().beginTransaction()
				.replace(R.id.ll_nearby_parent, userFragment).commit();
			userFragment.itemClickListener = this;
			break;
		case R.id.rb_search_two:
			radioOne.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
					getResources().getDrawable(R.drawable.nearby_select_empty));
			radioTwo.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
					getResources().getDrawable(R.drawable.nearby_select));
			mTag = 2;
			contetnFragment = new NearBySeachContentFragment(mUserId,mFb,db,contentEdit,1,dialog);
			getFragmentManager().beginTransaction()
				.replace(R.id.ll_nearby_parent, contetnFragment).commit();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_nearby_lable:
			// With an empty box the button acts as cancel: it hides the keyboard and closes the
			// screen.
			if(TextUtils.isEmpty(contentEdit.getText().toString().trim())){
				AppSecurityUtil.hideSoftInput(this);
				finish();
			} else {
				// Any earlier dialog is dismissed first, so only one loading dialog is shown at a
				// time.
				DialogUtils.dismissDialog();
				dialog = DialogUtils.createLoadingDialog(this, "努力搜索中");
				dialog.show();
				if(mTag ==1){
					userFragment.searchUsers("1",1, dialog);
					AppSecurityUtil.hideSoftInput(this);
				} else if(mTag == 2){
					contetnFragment.search("0",1, dialog);
					AppSecurityUtil.hideSoftInput(this);
				}
			}
			break;

		default:
			break;
		}
	}
	@Override
	public void myItemClick(SearchUserDAO dao) {
		// The profile screen reads the user id, nickname and avatar URL from the extras
		// "targetId", "nickName" and "headImageUrl".
		Intent intent = new Intent(this,PersonalMessageActivity.class);
		String targetId = dao.getUser_id();
		String nick_name = dao.getNick_name();
		String head_img_url = dao.getHead_img_url();
		intent.putExtra("targetId", targetId);
		intent.putExtra("nickName", nick_name);
		intent.putExtra("headImageUrl", head_img_url);
		startActivity(intent);
	}
	
}
