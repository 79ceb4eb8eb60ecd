/*
 * Shows the signed-in user's friends in a pull-to-refresh list so that the pending chat content
 * passed in the extras can be sent to a chosen contact in MessageChatActivity. onCreate reads the
 * user id and the push-type bitmask from shared preferences and adds a header checkbox that
 * mirrors bit FLAG_BIT_16. It then shows a loading dialog and starts a refresh. onRefresh and
 * onLoadMore send a FriendListRequest tagged REFRESH_TAG or LOADMORE_TAG, and onSuccess and
 * onFailed use the returned tag to choose between replacing or appending rows and which completion
 * call to make.
 */
package com.prilatia.up.activity.other;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;
import com.prilatia.up.activity.init.BaseActivity;
import com.prilatia.up.custom.PullToRefreshView;
import com.prilatia.up.domain.GetAllFriendList;
import com.prilatia.up.domain.SDCardMessageDAO;

import java.util.ArrayList;

import unnamed.ChatApnsCallback;
import unnamed.ChatRefreshHandler;
import unnamed.Constants;
import unnamed.DatabaseManager;
import unnamed.FriendListRequest;
import unnamed.OtherContactsAdapter;
import unnamed.PushSettingsRequest;
import unnamed.ProgressDialogHelper;
import unnamed.ResultCallback;

public class ChatContactsActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener, PullToRefreshView.RefreshListener, ResultCallback<Integer, ArrayList<GetAllFriendList>> {
	private ListView listview;
    public SharedPreferences mSp;
    /**
     * Bitmask of push settings from preferences, defaulting to -1 when absent; -1 has every bit
     * set, so the FLAG_BIT_16 test passes and the header box starts checked.
     */
    public int apnsType;
	private String userId;
	private CheckBox isOpenCheck;
	private ArrayList<GetAllFriendList> mLists = new ArrayList<GetAllFriendList>();
	private int mOpenTag = 2;
	private OtherContactsAdapter mAdapter;
	private String content;
	private String chatType;
	private int videoLength;
	private String send;
	private Dialog dialog;
	/**
	 * These tags go into each FriendListRequest and come back as requestCode, selecting refresh or
	 * load-more handling.
	 */
	public static final Integer REFRESH_TAG = 0, LOADMORE_TAG = 1; // TAG
	public PullToRefreshView pulldownlistview; // 下拉刷新
	
	/**
	 * Receives the outcome of the PushSettingsRequest sent when the header checkbox is toggled.
	 */
	PushSettingsRequest.PushSettingsListener returnPushListener = new ChatApnsCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_each_attention);

		TextView leftBt = (TextView) findViewById(R.id.tv_left);
		TextView rightBt = (TextView) findViewById(R.id.tv_right);
		TextView midBt = (TextView) findViewById(R.id.tv_middle);
		leftBt.setText("取消");
		rightBt.setText("搜索");
		midBt.setText("联系人列表");
		leftBt.setVisibility(View.VISIBLE);
		leftBt.setOnClickListener(this);
		rightBt.setVisibility(View.VISIBLE);
		rightBt.setOnClickListener(this);
		midBt.setVisibility(View.VISIBLE);
		mSp = this.getSharedPreferences(Constants.KEY_USER, MODE_PRIVATE);

		// An empty user id is used when none is stored; it is sent as-is in every request.
		userId = mSp.getString("user_id", "");
		apnsType = mSp.getInt("apns_push_type", -1);
		// These four extras are not used here; they are only forwarded unchanged to
		// MessageChatActivity, and videoLength falls back to 0.
		content = getIntent().getStringExtra("content");
		chatType = getIntent().getStringExtra("chatType");
		videoLength = getIntent().getIntExtra("videoLength", 0);
		send = getIntent().getStringExtra("send");

		pulldownlistview = (PullToRefreshView) findViewById(R.id.pulldownlistview);
		pulldownlistview.setRefreshListioner(this);
		
		listview = (ListView) findViewById(R.id.list_view);
		listview.setOnItemClickListener(this);
		// Must follow the apnsType read, which sets the checkbox state. The header is added before
		// setAdapter, which older ListView versions require.
		initHeadView();
        
        mAdapter = new OtherContactsAdapter(this, mLists, mOpenTag, 1);
        listview.setAdapter(mAdapter);
        // The dialog stays up until a REFRESH_TAG result arrives in onSuccess or onFailed.
        dialog = ProgressDialogHelper.getSharedInstance().createProgressDialog(this, "加载中...");
		dialog.show();
		pulldownlistview.startRefresh();
	}

	/**
	 * 初始化头
	 * 
	 */
	private void initHeadView() {
		View headView = LayoutInflater.from(this).inflate(R.layout.activity_chat_contacts_headview, null);
		isOpenCheck = (CheckBox) headView.findViewById(R.id.cb_is_open);
		if (Constants.FLAG_BIT_16 == (apnsType & Constants.FLAG_BIT_16)) {
			isOpenCheck.setChecked(true);
		} else {
			isOpenCheck.setChecked(false);
		}
		// The listener is attached only after the initial setChecked, so that setup does not fire
		// onCheckedChanged.
		isOpenCheck.setOnCheckedChangeListener(this);
		listview.addHeaderView(headView);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The branch follows the stored apnsType bit rather than isChecked. When the bit is set it
		// sends REPLY_0 and unchecks the box; otherwise it sends REPLY_1_B and checks it.
		if (Constants.FLAG_BIT_16 == (apnsType & Constants.FLAG_BIT_16)) {
			isOpenCheck.setChecked(false);
			new PushSettingsRequest(this, userId, returnPushListener, Constants.TAB_5, Constants.REPLY_0, Constants.IS_MSG_KEY);
		} else {
			isOpenCheck.setChecked(true);
			new PushSettingsRequest(this, userId, returnPushListener, Constants.TAB_5, Constants.REPLY_1_B, Constants.IS_MSG_KEY);
		}
		
	}

	/**
	 * 获取通讯录内容
	 */
	public void getContent() {
		Uri uri = ContactsContract.Contacts.CONTENT_URI;// 联系人的Uri
		// A null projection returns every column of every contact.
		Cursor cursor = this.getContentResolver().query(uri, null, null, null, null);

		this.startManagingCursor(cursor); // 托付给activity根据自己的生命周期去管理Cursor的生命周期
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_left:
			finish();
			break;
		case R.id.tv_right:
			startActivity(new Intent(this, SearchUserActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions are offset by two before indexing mLists, and positions 0 and 1 give a
		// negative index and are ignored; for example, position 5 reads mLists.get(3).
		if (mLists != null && position - 2 < mLists.size()) {
			int dataIndex = position-2;
            if (dataIndex >= 0) {
            	GetAllFriendList list = mLists.get(dataIndex);
                // Holds the friend's user id, which keys the history lookup and is sent as
                // otherUser_id.
                String headUrl = list.getUser_id();// 用于获取历史聊天记录
                String nickName = list.getNick_name();
                String head_img_url = list.getHead_img_url();
                String otherNickName = list.getNick_name();
                int openTag = list.getApns_push_type();
                list.getFollow_type();

                // 判断对方是否开启了不互相关注双向私信
                if (Constants.FLAG_BIT_16 != (openTag & Constants.FLAG_BIT_16)) {
                    ToastUtils.show(this, "对方设置了私信权限,只有相互关注才能发私信!");
                    return;
                }

                SharedPreferences Sp = this.getSharedPreferences(Constants.KEY_USER, MODE_PRIVATE);
                // Despite its name, this is the current user's own id, read from the same key as
                // userId.
                String otherUser_id = Sp.getString("user_id", "");
                DatabaseManager mDbManager = DatabaseManager.getInstance(this);
                // Loads the stored messages between the current user and the chosen friend, and
                // they are handed to the chat screen.
                ArrayList<SDCardMessageDAO> secrenLists = mDbManager.getSDCardAllMessagesByUser(otherUser_id, headUrl);
                Intent intent = new Intent(this, MessageChatActivity.class);
                intent.putExtra("nickName", nickName);
                intent.putExtra("secrenLists", secrenLists);
                intent.putExtra("otherUser_id", headUrl);
                intent.putExtra("otherHeadUrl", head_img_url);
                intent.putExtra("otherNickName", otherNickName);
                intent.putExtra("content", this.content);
                intent.putExtra("chatType", this.chatType);
                intent.putExtra("videoLength", this.videoLength);
                intent.putExtra("send", this.send);
                startActivity(intent);
                // Finishing means leaving the chat does not return to this picker.
                finish();
            }
        }
	}

	@Override
	public void onRefresh() {
		// The timestamp "0" asks for the first page.
		new FriendListRequest(this, REFRESH_TAG, userId, Constants.CODE_2_B, "0", this);
	}

	@Override
	public void onLoadMore() {
		String timetamp = null;
		if (mLists != null && mLists.size() > 0) {
			// The last loaded item's timestamp serves as the paging cursor for the next page.
			timetamp = mLists.get(mLists.size() - 1).getTimestamp();
		}

		if (!TextUtils.isEmpty(timetamp)) {
			new FriendListRequest(this, LOADMORE_TAG, userId, Constants.CODE_2_B, timetamp, this);
		} else {
			// With no cursor, no request is sent; a ChatRefreshHandler message is posted 1000 ms
			// later instead.
			new ChatRefreshHandler(this).sendEmptyMessageDelayed(0, 1000);
		}
	}

	@Override
	public void onSuccess(Integer requestCode, ArrayList<GetAllFriendList> results) {
		// An empty or null result disables further loading and leaves mLists untouched, so a
		// refresh that returns nothing keeps the old rows.
		if (null == results || results.size() <= 0) {
			pulldownlistview.setHasMore(false);
		} else {
			// A refresh replaces the rows and a load-more appends to them.
			if (requestCode == REFRESH_TAG)
				mLists.clear();
			mLists.addAll(results);
			mAdapter.notifyDataSetChanged();
		}
		if (requestCode == REFRESH_TAG) {
			// The loading dialog shown in onCreate is dismissed when a refresh finishes.
			if (dialog != null) {
				dialog.dismiss();
			}
			pulldownlistview.onRefreshComplete();
		} else {
			// Any tag other than REFRESH_TAG is treated as a finished load-more.
			pulldownlistview.onLoadMoreComplete();
		}
	}

	@Override
	public void onFailed(Integer requestCode, String message) {
		if (requestCode == REFRESH_TAG) {
			if (dialog != null) {
				dialog.dismiss();
			}
			pulldownlistview.onRefreshComplete();
		} else
			pulldownlistview.onLoadMoreComplete();
		// The server message is shown for failures of both kinds.
		ToastUtils.show(this, message);
	}
}
