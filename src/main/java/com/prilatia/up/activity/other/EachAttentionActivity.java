/*
 * Shows the user's mutual followers in a searchable, letter-indexed list and opens a private chat
 * with whichever one is tapped. onCreate builds the header, letter bar and floating overlay, shows
 * a progress dialog, then posts a signed request whose ListLoadCallback receives the list. The
 * search button swaps mAdapter for one over the filtered matches. Both onItemClick and the letter
 * bar read the current mAdapter. onItemClick forwards the extras this screen was started with to
 * MessageChatActivity and closes this screen.
 */
package com.prilatia.up.activity.other;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;
import com.prilatia.up.activity.init.BaseActivity;
import com.prilatia.up.custom.MyLetterListView;
import com.prilatia.up.domain.AtDAO;
import com.prilatia.up.domain.SDCardMessageDAO;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxParams;

import unnamed.AtListAdapter;
import unnamed.Constants;
import unnamed.DatabaseManager;
import unnamed.FileDownloader;
import unnamed.ApiUrls;
import unnamed.LocationInfo;
import unnamed.ListLoadCallback;
import unnamed.MediaUtils;
import unnamed.ProgressDialogHelper;
import unnamed.RefreshHandler;
import unnamed.SearchTextWatcher;
import unnamed.SignUtils;

/**
 * 互相关注的人列表，点击进入私信
 */
public class EachAttentionActivity extends BaseActivity implements
                View.OnClickListener, AdapterView.OnItemClickListener {

        /**
         * Full list that searches filter. Searching builds a new list and never changes this one,
         * so each search starts from all entries.
         */
        public ArrayList<AtDAO> mLists = new ArrayList<AtDAO>();

        public EditText contetnEidt;

        public ListView listview;

        public Dialog dialog;

        public AtListAdapter mAdapter;

        public int mOpenTag = 2;
        private WindowManager windowManager;
        private MyLetterListView letterListView;
        private TextView overlay;

        /**
         * Received from the starting Intent and only passed on to the chat screen in onItemClick,
         * unchanged.
         */
        private String content;
        private String chatType;
        private int videoLength;
        private int send;
        public Handler myHandler = new RefreshHandler(this);

        @Override
        protected void onCreate(Bundle savedInstanceState) {
        	super.onCreate(savedInstanceState);
        	setContentView(R.layout.activity_message_each_attention);

        	TextView mLeftBtn = (TextView) findViewById(R.id.tv_left);
        	mLeftBtn.setText("取消");
        	mLeftBtn.setVisibility(View.VISIBLE);
        	mLeftBtn.setOnClickListener(this);

        	TextView mMiddleView = (TextView) findViewById(R.id.tv_middle);
        	mMiddleView.setText("互相关注的人");
        	mMiddleView.setVisibility(View.VISIBLE);

            content = getIntent().getStringExtra("content");
            chatType = getIntent().getStringExtra("chatType");
            videoLength = getIntent().getIntExtra("videoLength", 0);
        	// Defaults: send is -1 and videoLength is 0 when the extra is absent.
        	send = getIntent().getIntExtra("send", -1);
        	windowManager = (WindowManager) this
        			.getSystemService(Context.WINDOW_SERVICE);
        	listview = (ListView) findViewById(R.id.list_view);
        	listview.setOnItemClickListener(this);

        	letterListView = (MyLetterListView) findViewById(R.id.my_list_view);
        	letterListView
        			.setOnTouchingLetterChangedListener(new LetterTouchListener());
        	initHeadView();

        	HideOverlayTask task = new HideOverlayTask();
        	// Must run before any letter touch, because the letter listener and onDestroy use
        	// overlay.
        	initOverlay();

        	// The dialog is shown before the request starts so that it covers the whole load.
        	dialog = ProgressDialogHelper.getSharedInstance().createProgressDialog(this, "加载中...");
        	dialog.show();
        	netGetMutualFriendsList();
        }

        private void initHeadView() {
        	View contentView = LayoutInflater.from(this).inflate(
        			R.layout.activity_at_addresslist_head, null);
        	TextView tv_ok = (TextView) contentView.findViewById(R.id.tv_ok);
        	contetnEidt = (EditText) contentView.findViewById(R.id.et_content);
        	contetnEidt.addTextChangedListener(new SearchTextWatcher(this));
        	tv_ok.setOnClickListener(this);
        	LinearLayout ll_head = (LinearLayout) contentView
        			.findViewById(R.id.ll_addresslist_head);
        	ll_head.setOnClickListener(this);

        	// The header comes after the pull-down view's empty header, so item positions are
        	// shifted by the header count. onItemClick subtracts it to undo this.
        	listview.addHeaderView(contentView);
        }

        // 从手机通讯录中获取联系人
        public void getContent() {
        	Cursor cursor = getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null,
        			null, null, null);
        	// Ties the cursor's lifecycle to this Activity, so the Activity manages it instead of
        	// this method closing it.
        	startManagingCursor(cursor);
        }

        private void initOverlay() {
        	overlay = (TextView) LayoutInflater.from(this).inflate(
        			R.layout.activity_at_overlay, null);
        	overlay.setVisibility(View.GONE);
        	// Fixed 120x120 px box placed at x=80, y=0. Not focusable and not touchable, so
        	// touches pass through to the list beneath it.
        	WindowManager.LayoutParams lp = new WindowManager.LayoutParams(120,
        			120, 80, 0, WindowManager.LayoutParams.TYPE_APPLICATION,
        			WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        					| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
        			PixelFormat.TRANSLUCENT);
        	// The view is added straight to the WindowManager, outside the layout, so onDestroy
        	// has to remove it.
        	windowManager.addView(overlay, lp);
        }

        @Override
        public void onClick(View v) {
        	switch (v.getId()) {

        	case R.id.tv_ok:
        		String condition = contetnEidt.getText().toString().trim();
        		// An empty or blank query does nothing and leaves the current list on screen. The
        		// query is trimmed first, so "  " counts as empty.
        		if (mLists != null && condition != null && !"".equals(condition)) {
        			ArrayList<AtDAO> reLists = new ArrayList<AtDAO>();

        			int size = mLists.size();

        			for (int i = 0; i < size; i++) {
        				AtDAO dao = mLists.get(i);
        				// Case-sensitive substring match on the nick name. For example, "李"
        				// against "李明", "王李" and "张三" keeps the first two.
        				if (dao.getNick_name().contains(condition)) {
        					reLists.add(dao);
        				}

        			}
        			MediaUtils.hideKeyboard(this);

        			// With no match only a toast appears and the previous adapter stays in place.
        			if (reLists.size() == 0) {
        				ToastUtils.show(this, "无相关用户");
        			} else {
        				mAdapter = new AtListAdapter(this, reLists, mOpenTag, 1);
        				listview.setAdapter(mAdapter);
        			}
        		}
        		break;
        	case R.id.tv_left:
        		finish();
        		
        		break;

        	}

        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        	super.onActivityResult(requestCode, resultCode, data);

        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
        		long id) {
        	// Undo the header offset: this header and the pull-down view's empty header.
        	int pos = position - listview.getHeaderViewsCount();
        	// pos indexes whichever list mAdapter currently wraps, so after a search it refers to
        	// the filtered list, not mLists.
        	AtDAO dao = (AtDAO) mAdapter.getItem(pos);

        	String otherUser_id = dao.getUser_id();
        	String nickName = dao.getNick_name();
        	String otherHeadUrl = dao.getHead_img_url();
        	String otherNickName = dao.getNick_name();

        	SharedPreferences sharedPreferences = getSharedPreferences(
        			Constants.KEY_USER, Activity.MODE_PRIVATE);
        	String user_id = sharedPreferences.getString("user_id", "");
        	DatabaseManager mDatabaseManager = DatabaseManager.getInstance(this);
        	// Loads the stored message history between the logged-in user and the tapped user, so
        	// the chat screen opens with earlier messages.
        	ArrayList<SDCardMessageDAO> lists = mDatabaseManager
        			.getSDCardAllMessagesByUser(user_id, otherUser_id);

        	Intent intent = new Intent(this, MessageChatActivity.class);
        	intent.putExtra("nickName", nickName);
        	intent.putExtra("secrenLists", lists);
        	intent.putExtra("otherUser_id", otherUser_id);
        	intent.putExtra("otherHeadUrl", otherHeadUrl);
        	intent.putExtra("otherNickName", otherNickName);
        	intent.putExtra("content", content);
        	intent.putExtra("chatType", chatType);
        	intent.putExtra("videoLength", videoLength);
        	intent.putExtra("send", send);
        	startActivity(intent);
        	// Finishing here means Back from the chat screen skips this list.
        	finish();

        }

        private class HideOverlayTask implements Runnable {
        	@Override
        	public void run() {
        		overlay.setVisibility(View.GONE);
        	}
        }

        @Override
        protected void onDestroy() {
        	if (windowManager != null) {
        		// Removes the overlay added in initOverlay before the Activity goes away.
        		windowManager.removeView(overlay);
        	}
        	super.onDestroy();
        }

        private class LetterTouchListener implements
        		MyLetterListView.OnTouchingLetterChangedListener {
        	@Override
        	public void onTouchingLetterChanged(final String letter, float y, float x) {
        		if (mLists == null || mLists.size() == 0) {
        			return;
        		}
        		// Letters with no entry in sectionIndex are ignored, so the overlay only appears
        		// for sections that exist.
        		if (mAdapter.sectionIndex.get(letter) != null) {
        			int position = mAdapter.sectionIndex.get(letter);
        			listview.setSelection(position);
        			// The same position is used both to scroll and to look up the section name
        			// shown in the overlay.
        			overlay.setText(mAdapter.sectionNames[position]);
        			overlay.setVisibility(View.VISIBLE);
        		}
        	}

        	@Override
        	public void onTouchReleased() {
        		overlay.setVisibility(View.GONE);
        	}
        }

        private void netGetMutualFriendsList() {
        	SharedPreferences sharedPreferences = getSharedPreferences(
        			Constants.KEY_USER, Activity.MODE_PRIVATE);
        	// Defaults to "" when no user is stored, and the request is still sent.
        	String user_id = sharedPreferences.getString("user_id", "");
        	AjaxParams params = new AjaxParams();
        	try {
        		// Each parameter value is encrypted with the same LocationInfo built from
        		// MediaUtils.getFixedKeyBytes().
        		LocationInfo locationInfo = new LocationInfo(MediaUtils.getFixedKeyBytes());
        		params.put("user_id", locationInfo.encrypt(user_id));
        		// The timestamp value is the fixed string "1", the same one appended to user_id
        		// for the sign below.
        		params.put("timestamp", locationInfo.encrypt("1"));
        		String sign = SignUtils.createSign(user_id + "1");
        		// Drops 5 characters from each end. A 32-character sign becomes 22 characters,
        		// while a sign shorter than 10 throws and lands in the catch.
        		sign = sign.substring(5, sign.length() - 5);
        		params.put("sign", sign);
        		MediaUtils.putCommonParams(locationInfo, params, this);
        	} catch (Exception e) {
        		System.out.println("AES 异常");
        		e.printStackTrace();
        	}
        	FileDownloader downloader = new FileDownloader();
        	// The response goes to ListLoadCallback, which is given this Activity.
        	downloader.post(ApiUrls.mutualFriendsUrl, params,
        			new ListLoadCallback(this));
        }
}
