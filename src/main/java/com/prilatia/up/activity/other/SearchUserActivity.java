/*
 * Searches for users by keyword and opens a private chat with a chosen result. The label next to
 * the search box closes the screen when the trimmed text is empty. Otherwise it shows a progress
 * dialog and swaps in a FindSeachUserFragment built with the user id, the keyword and that dialog.
 * Taps on results come back through myItemClick, which opens the chat only when the other user
 * allows it.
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
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;
import com.prilatia.up.activity.init.BaseActivity;
import com.prilatia.up.domain.SearchUserDAO;
import com.prilatia.up.fragment.FindSeachUserFragment;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalDb;

import unnamed.AppConstants;
import unnamed.DialogHelper;
import unnamed.MediaUtils;
import unnamed.SearchKeyListener2;
import unnamed.SearchTextWatcher2;

/**
 * 搜索玩伴
 */
public class SearchUserActivity extends BaseActivity implements
		View.OnClickListener, FindSeachUserFragment.ItemClickListener {

	private String mUserId;
	private FinalBitmap mFb;
	private FinalDb db;
	public EditText contentEdit;
	private Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_other_serach_user);
		initView();
		// 通过SharedPreferences来读取UserId
		SharedPreferences sharedpreferences = getSharedPreferences(
				AppConstants.KEY_USER, Context.MODE_PRIVATE);
		// Defaults to an empty string, and the value also becomes part of the image cache path
		// below.
		mUserId = sharedpreferences.getString("user_id", "");

		mFb = FinalBitmap.create(this);
		// Each user gets a separate disk cache directory under ROOT_DIR.
		mFb.configDiskCachePath(AppConstants.ROOT_DIR + mUserId
				+ "/imageload/pic");

		// 配置数据库
		db = FinalDb.create(this, AppConstants.DB_NAME);
	}

	private void initView() {
		TextView iv_lable = (TextView) findViewById(R.id.iv_nearby_lable);
		iv_lable.setOnClickListener(this);
		contentEdit = (EditText) findViewById(R.id.et_search_content);
		// The watcher is given the label view as well as the activity.
		contentEdit.addTextChangedListener(new SearchTextWatcher2(this,
                iv_lable));
		contentEdit.setOnKeyListener(new SearchKeyListener2(this));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_nearby_lable) {
			if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
				MediaUtils.hideKeyboard((Context) this);
				finish();
			} else {
				dialog = DialogHelper.getSharedInstance().createProgressDialog(
						this, "努力搜索中");
				dialog.show();

				// Each search replaces the fragment in ll_parent, so only the latest results stay,
				// and the fragment receives the progress dialog.
				FindSeachUserFragment fragment = new FindSeachUserFragment(
						mUserId, contentEdit.getText().toString().trim(),
						dialog);
				getFragmentManager().beginTransaction()
						.replace(R.id.ll_parent, fragment).commit();
				// commit is scheduled rather than run at once, so the listener is set here before
				// the fragment is attached.
				fragment.setItemClickListener(this);
			}
		}
	}

	@Override
	public void myItemClick(SearchUserDAO model) {
		int pushType = model.getApns_push_type();
		String type = model.getFollow_type();
		// A chat opens when the FLAG_BIT_16 bit is set in the push type or the follow type equals
		// ON_STATE. Otherwise a toast says only mutual followers can send private messages.
		if (AppConstants.FLAG_BIT_16 == (pushType & AppConstants.FLAG_BIT_16)
				|| AppConstants.ON_STATE.equals(type)) {
			Intent intent = new Intent(this, MessageChatActivity.class);
			List<String> atUserNames = new ArrayList<String>();
			intent.putExtra("otherUser_id", model.getUser_id());
			intent.putExtra("otherNickName", model.getNick_name());
			intent.putExtra("otherHeadUrl", model.getHead_img_url());
			// An empty list is passed under "secrenLists".
			intent.putExtra("secrenLists", (ArrayList<String>) atUserNames);
			startActivity(intent);
		} else {
			ToastUtils.show(SearchUserActivity.this, "对方设置了私信权限,只有相互关注才能发私信!");
		}
	}

}
