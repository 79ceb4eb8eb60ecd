/*
 * Lets the user pick up to ten mutually followed users to mention and returns them to the caller.
 * The full list pages in from FriendListRequest into mLists using a timestamp cursor, and a server
 * search fills mSearchLists. mCheckedLists holds the current picks: it arrives in the intent and
 * goes back with result code 2 when OK is pressed. Each change to the picks updates the item check
 * tags, the OK button count and the horizontal strip of picked users, and isSearch decides which
 * list a change applies to. A pick returned by AtSearchActivity is merged in through
 * onActivityResult.
 */
package com.prilatia.up.activity.record;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.ContactsContract.Contacts;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.trinea.android.common.util.StringUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;
import com.prilatia.up.activity.init.BaseActivity;
import com.prilatia.up.custom.HorizontalListView;
import com.prilatia.up.custom.PullToRefreshView;
import com.prilatia.up.custom.PullToRefreshView.RefreshListener;
import com.prilatia.up.domain.AtDAO;

import java.util.ArrayList;

import unnamed.AtHorizontalAdapter;
import unnamed.AtListAdapter;
import unnamed.AtRefreshHandler;
import unnamed.AtSearchCallback;
import unnamed.AtUserSearchRequest;
import unnamed.CommonUtils;
import unnamed.Constants;
import unnamed.FriendListRequest;
import unnamed.ProgressDialogHelper;
import unnamed.ResultCallback;
import unnamed.SearchTextWatcher3;

public class AtActivity extends BaseActivity implements OnClickListener,
		OnItemClickListener, RefreshListener,
		ResultCallback<Integer, ArrayList<AtDAO>> {

	private HorizontalListView mHListView;
	private ListView listview;
	private AtHorizontalAdapter mHorAdapter;
	private WindowManager windowManager;
	private Bitmap loadingBitmap;
	public PullToRefreshView pulldownlistview;
	private Dialog dialog;
	private Button okButton;
	public AtListAdapter mAdapter;
	public EditText contetnEidt;
	/**
	 * Current picks, seeded from the launching intent and sent back as the result.
	 */
	public ArrayList<AtDAO> mCheckedLists = new ArrayList<AtDAO>();
	public ArrayList<AtDAO> mLists = new ArrayList<AtDAO>();
	public ArrayList<AtDAO> mSearchLists = new ArrayList<AtDAO>();
	/**
	 * Request tags: REFRESH_TAG replaces mLists and closes the loading dialog, while LOADMORE_TAG
	 * appends to it.
	 */
	public static final Integer REFRESH_TAG = 0;
	public static final Integer LOADMORE_TAG = 1;
	private String userId;
	/**
	 * True while search results are the list in use; toggling a row in onItemClick sets it back to
	 * false.
	 */
	public boolean isSearch = false;
	/**
	 * 2 is the result code sent back on OK. 9999 and 10000 are the request and result codes
	 * expected from the search screen, and 10000 matches AtSearchActivity's result code.
	 */
	private int result_code = 2;
	private int requst_code = 9999;
	private int result_code_serach = 10000;
	private int mOpenTag = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_at_addresslist_publish);
		SharedPreferences sp = getSharedPreferences(Constants.KEY_USER,
				Context.MODE_PRIVATE);
		userId = sp.getString("user_id", "");
		mCheckedLists = (ArrayList<AtDAO>) getIntent().getSerializableExtra(
				"mCheckedLists");
		TextView returntext = (TextView) findViewById(R.id.tv_left);
		returntext.setText("取消");
		returntext.setOnClickListener(this);
		returntext.setVisibility(View.VISIBLE);
		TextView t1 = (TextView) findViewById(R.id.tv_middle);
		t1.setText("互相关注的人");
		okButton = (Button) findViewById(R.id.btn_addresslist_ok);
		okButton.setOnClickListener(this);
		mHListView = (HorizontalListView) findViewById(R.id.hlv_addresslist);
		loadingBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.head_moren);
		mHorAdapter = new AtHorizontalAdapter(this, loadingBitmap);
		mHListView.setAdapter(mHorAdapter);
		mHListView.setOnItemClickListener(new SelectedItemClickListener());
		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		pulldownlistview = (PullToRefreshView) findViewById(R.id.pulldownlistview);
		pulldownlistview.setRefreshListioner(this);
		listview = (ListView) findViewById(R.id.list_view);
		listview.setOnItemClickListener(this);
		// mOpenTag (1) and 0 are passed to the adapter unchanged.
		mAdapter = new AtListAdapter(this, mLists, mOpenTag, 0);
		listview.setAdapter(mAdapter);
		initHeadView();
		dialog = ProgressDialogHelper.getSharedInstance().createProgressDialog(
				this, "加载中...");
		// This loading dialog is dismissed in onSuccess or onFailed for REFRESH_TAG.
		dialog.show();
		pulldownlistview.scheduleLoadMoreComplete();
	}

	private void initHeadView() {
		// The search box and its OK view sit in a list header, which is one reason item positions
		// are offset in onItemClick.
		View headView = LayoutInflater.from(this).inflate(
				R.layout.activity_at_addresslist_head, null);
		TextView ok = (TextView) headView.findViewById(R.id.tv_ok);
		contetnEidt = (EditText) headView.findViewById(R.id.et_content);
		contetnEidt.addTextChangedListener(new SearchTextWatcher3(AtActivity.this));
		ok.setOnClickListener(this);
		listview.addHeaderView(headView);
	}

	public void getContent() {
		Cursor cursor = getContentResolver().query(Contacts.CONTENT_URI, null,
				null, null, null);
		// startManagingCursor ties the contacts cursor's lifecycle to this activity.
		startManagingCursor(cursor);
	}

	@Override
	public void onClick(View v) {
		// OK returns the picks with result code 2 and closes the screen.
		if (v.getId() == R.id.btn_addresslist_ok) {
			int sum = mCheckedLists.size();
			Intent intent = new Intent();
			intent.putExtra("mCheckedLists", mCheckedLists);
			setResult(result_code, intent);
			finish();
		} else if (v.getId() == R.id.ll_addresslist_head) {

		} else if (v.getId() == R.id.tv_left) {
			finish();
		} else if (v.getId() == R.id.tv_ok) {
			// A search is sent only for non-blank text. Pull-to-refresh and load-more are switched
			// off before the server search request goes out.
			String searchStr = contetnEidt.getText().toString().trim();
			if (!StringUtils.isEmpty(searchStr)) {
				CommonUtils.hideKeyboard(this);
				pulldownlistview.setRefreshEnable(false);
				pulldownlistview.setLoadMoreEnable(false);
				new AtUserSearchRequest().searchAtUsers(this, null, userId,
						Constants.ON_STATE, searchStr, new AtSearchCallback(this));
			}
		}
	}

	/**
	 * Click handler for the strip of picked users. A position equal to the pick count (one past
	 * the last pick) clears every pick and unchecks the shown list; any other position removes
	 * that one pick. E.g. with 3 picks, position 3 clears all, and position 1 removes the second
	 * pick.
	 */
	class SelectedItemClickListener implements OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (position == mCheckedLists.size()) {
				if (isSearch) {
					mCheckedLists.clear();
					for (int i = 0; i < mSearchLists.size(); i++) {
						mSearchLists.get(i).setCheckTag(0);
					}
					mAdapter.setList(mSearchLists);
				} else {
					mCheckedLists.clear();
					for (int i = 0; i < mLists.size(); i++) {
						mLists.get(i).setCheckTag(0);
					}
					mAdapter.setList(mLists);
				}
			} else {
				// Picks are matched to list entries by user id, not by identity, because picks
				// delivered through the intent are deserialized copies.
				String useId = mCheckedLists.get(position).getUser_id();
				if (isSearch) {
					int index = -1;
					for (int i = 0; i < mSearchLists.size(); i++) {
						if (mSearchLists.get(i).getUser_id()
								.equals(useId)) {
							index = i;
							break;
						}
					}
					if (index != -1) {
						AtDAO bean = mSearchLists.get(index);
						bean.setCheckTag(0);
					}
					mCheckedLists.remove(position);
					mAdapter.setList(mSearchLists);
				} else {
					int index = -1;
					for (int i = 0; i < mLists.size(); i++) {
						if (mLists.get(i).getUser_id()
								.equals(useId)) {
							index = i;
							break;
						}
					}
					if (index != -1) {
						AtDAO bean = mLists.get(index);
						bean.setCheckTag(0);
					}
					mCheckedLists.remove(position);
					mAdapter.setList(mLists);
				}
			}
			// The button shows the count only when something is picked, e.g. "确定(3)".
			if (mCheckedLists.size() > 0) {
				okButton.setText("确定(" + mCheckedLists.size() + ")");
			} else {
				okButton.setText("确定");
			}
			mHorAdapter.setList(mCheckedLists);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Only a result from the search screen, carrying its result code, adds a pick. contains
		// relies on AtDAO's equals to skip duplicates.
		if (data != null && requestCode == requst_code
				&& resultCode == result_code_serach) {
			AtDAO serObj = (AtDAO) data.getSerializableExtra("AtDAO");
			if (!mCheckedLists.contains(serObj)) {
				mCheckedLists.add(serObj);
				if (mCheckedLists.size() > 0) {
					okButton.setText("确定(" + mCheckedLists.size() + ")");
				} else {
					okButton.setText("确定");
				}
				mHorAdapter.setList(mCheckedLists);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		CheckBox box = (CheckBox) view.findViewById(R.id.cb_at_list_item);
		// Cap of ten picks: with ten already picked, an unchecked row is refused, but a checked
		// row can still be cleared.
		if (mCheckedLists.size() > 9 && !box.isChecked()) {
			ToastUtils.show(this, "最多@10人");
		} else {
			// The code treats the first two list positions as non-item rows, so position 2 maps to
			// atList index 0; smaller positions give negative indexes and are ignored.
			position = position - 2;
			if (position >= 0) {
				AtDAO bean = mAdapter.atList.get(position);
				String useId = bean.getUser_id();
				int checkIndex = -1;
				// Looks for a pick with the same user id. If one is found the row is unchecked and
				// removed; otherwise it is checked and appended.
				for (int i = 0; i < mCheckedLists.size(); i++) {
					if (useId.equals(mCheckedLists.get(i)
							.getUser_id())) {
						checkIndex = i;
					}
				}
				if (checkIndex > -1) {
					box.setChecked(false);
					mCheckedLists.remove(checkIndex);
					bean.setCheckTag(0);
				} else {
					bean.setCheckTag(1);
					mCheckedLists.add(bean);
					box.setChecked(true);
				}
				// A toggle made on search results is mirrored on the same user in mLists, and the
				// view then switches back to the full list.
				if (isSearch) {
					for (int i = 0; i < mLists.size(); i++) {
						if (mLists.get(i).getUser_id()
								.equals(useId)) {
							if (mLists.get(i).getCheckTag() == 0) {
								mLists.get(i).setCheckTag(1);
							} else {
								mLists.get(i).setCheckTag(0);
							}
							break;
						}
					}
					isSearch = false;
				}
				mAdapter.setList(mLists);

				// 添加顶部
				if (mCheckedLists.size() > 0) {
					okButton.setText("确定(" + mCheckedLists.size() + ")");
				} else {
					okButton.setText("确定");
				}
				mHorAdapter.setList(mCheckedLists);
			}
		}
	}

	@Override
	public void onRefresh() {
		new FriendListRequest(this, REFRESH_TAG, userId, Constants.ON_STATE,
				"0", this);
	}

	@Override
	public void onLoadMore() {
		String latestTimestamp = null;
		// The last loaded item's timestamp is the load-more cursor. With no items or no timestamp,
		// an AtRefreshHandler message is posted after one second instead of sending a request.
		if (mLists != null && mLists.size() > 0) {
			AtDAO item = mLists.get(mLists.size() - 1);
			latestTimestamp = item.getTimestamp();
		}
		if (!TextUtils.isEmpty(latestTimestamp)) {
			new FriendListRequest(this, LOADMORE_TAG, userId, Constants.ON_STATE,
					latestTimestamp, this);
		} else {
			new AtRefreshHandler(this).sendEmptyMessageDelayed(0, 1000);
		}

	}

	@Override
	public void onSuccess(Integer tag, ArrayList<AtDAO> result) {
		// A null or empty result ends paging with setHasMore(false) and leaves mLists as it was.
		if (result != null && result.size() > 0) {
			if (tag == REFRESH_TAG) {
				mLists.clear();
			}
			mLists.addAll(result);
			int sumTemCheck = mCheckedLists.size();

			// Drops picks that have no head image URL. Decrementing both i and the bound re-checks
			// the item that slid into the freed slot; e.g. with picks [A, B(no url), C], B is
			// removed at i=1, then i=1 is checked again and now holds C.
			for (int i = 0; i < sumTemCheck; i++) {
				if (StringUtils
						.isEmpty(mCheckedLists.get(i).getHead_img_url())) {
					mCheckedLists.remove(i);
					sumTemCheck--;
					i--;
				}
			}
			sumTemCheck = sumTemCheck > 0 ? mCheckedLists.size()
					: mCheckedLists.size();
			// Marks every loaded user whose id matches a pick as checked, so earlier picks show
			// ticked after a page arrives.
			for (int i = 0; i < sumTemCheck; i++) {
				AtDAO checkUser = mCheckedLists.get(i);
				for (AtDAO user1 : mLists) {
					if (checkUser.getUser_id().equals(
							user1.getUser_id())) {
						user1.setCheckTag(1);
					}
				}
			}
			mHorAdapter.setList(mCheckedLists);
			mAdapter.notifyDataSetChanged();
		} else {
			pulldownlistview.setHasMore(false);
		}
		// Each outcome stops the spinner that matches the tag; only the refresh path dismisses the
		// loading dialog.
		if (tag == REFRESH_TAG) {
			if (dialog != null)
				dialog.dismiss();
			pulldownlistview.scheduleRefreshComplete();
		} else {
			pulldownlistview.scheduleHeaderReset();
		}
	}

	@Override
	public void onFailed(Integer tag, String msg) {
		if (tag == REFRESH_TAG) {
			if (dialog != null)
				dialog.dismiss();
			pulldownlistview.scheduleRefreshComplete();
		} else {
			pulldownlistview.scheduleHeaderReset();
		}
		// On failure, the message is shown as a toast for both tags.
		ToastUtils.show(this, msg);
	}
}
