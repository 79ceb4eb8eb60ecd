/*
 * A two-tab message center backed by DatabaseManager for the user id saved in preferences: the
 * system tab lists XMPPCommendDAO entries and the private tab lists SDCardMessageDAO
 * conversations. onCreate loads both lists and puts unread counts into the radio labels. It
 * installs the system adapter and checks the system radio. onCheckedChanged sets mTag, swaps the
 * adapter on the one shared list view and toggles the empty placeholders. mTag then decides what
 * the delete button and item clicks act on. The handler, receiver, menu and sync helpers are all
 * handed this activity, which keeps its lists and adapters in public fields.
 */
package com.prilatia.up.activity.main;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.trinea.android.common.util.StringUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.prilatia.up.R;
import com.prilatia.up.UPApplication;
import com.prilatia.up.activity.init.BaseActivity;
import com.prilatia.up.activity.me.PersonalMessageActivity;
import com.prilatia.up.activity.other.ChatContactsActivity;
import com.prilatia.up.activity.other.FindFriendActionActivity;
import com.prilatia.up.activity.other.MagazineActivity;
import com.prilatia.up.activity.other.MessageChatActivity;
import com.prilatia.up.activity.other.PersonalActionActivity;
import com.prilatia.up.activity.record.WebViewActivity;
import com.prilatia.up.domain.MeetModel;
import com.prilatia.up.domain.SDCardMessageDAO;
import com.prilatia.up.domain.XMPPCommendDAO;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.json.JSONObject;

import unnamed.ClearMessagesListener;
import unnamed.ActivityNavigator;
import unnamed.ArticleClickCallback;
import unnamed.CommonUtils;
import unnamed.Constants;
import unnamed.DatabaseManager;
import unnamed.DelayedSyncTask;
import unnamed.DismissDialogListener2;
import unnamed.ImmediateSyncTask;
import unnamed.LongPressTouchListener;
import unnamed.MagazineInfoRequest;
import unnamed.MessageDeleteListener;
import unnamed.MessageListAdapter;
import unnamed.MessageListAdapter2;
import unnamed.MessageMenuCreator;
import unnamed.MessageRadioHandler;
import unnamed.MessageUpdateReceiver;
import unnamed.Prefetcher;

/**
 * 消息中心
 */
public class MessageActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener {

	/** 系统消息 */
	public MessageListAdapter mAdapter;
	/** 私信 */
	public MessageListAdapter2 mSecrenAdapter;

	private RadioGroup mMessageGroup;// 标题点击事件

	public RadioButton messageRadio;// 消息

	private  Button mDeleteBtn; //删除按钮

	public RadioButton mPrivateRadio;// 私信

	/**
	 * Shared by both tabs; onCheckedChanged swaps its adapter, so a row index only has meaning
	 * together with mTag.
	 */
	private SwipeMenuListView mListView;// 内容

	/** 1是消息 2是私信 */
	public int mTag;

	/** 存放XMPPCommend */
	public ArrayList<XMPPCommendDAO> sysLists;

	/**
	 * Private conversation rows; each row's getCount is a string holding that conversation's
	 * unread count.
	 */
	public ArrayList<SDCardMessageDAO> secrenLists;

	/** 空白View */
	public LinearLayout privateLayout;
	public LinearLayout systemLayout;
	private LinearLayout writeLayout; //写私信

	/** 数据库查询 */
	public  DatabaseManager updbService;

	/**
	 * Defaults to "" when no user id is stored; it feeds the image directory path and every
	 * database query here.
	 */
	public String myUserId;

	/**
	 * Given this activity at construction.
	 */
	public Handler myHandler = new MessageRadioHandler(this);

	/**系统消息 广播*/
	private BroadcastReceiver mBroadcastReceiver = new MessageUpdateReceiver(this);
	/**
	 * Read and written only in the fallback branch of onItemClick.
	 */
	private long lastTapTime = 0L;// 存放时间；

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/**加载布局*/
		setContentView(R.layout.activity_message);
		// Registers with the application so it can track this activity alongside the others.
		UPApplication.getInstance().addActivity(this);
		SharedPreferences perferences = getSharedPreferences(
				Constants.KEY_USER, Context.MODE_PRIVATE);
		myUserId = perferences.getString("user_id", "");
		
		// The per-user image directory is created on demand; mkdirs also creates missing parents,
		// and its result is ignored.
		String filepath = Constants.ROOT_DIR + myUserId + "/imageload/pic";
		File files = new File(filepath);
		if (!files.exists()) {
			files.mkdirs();
		}

		// Must run before anything below touches messageRadio, mPrivateRadio, mListView or the
		// placeholder layouts.
		initView();
		/**启动消息广播*/
		reMessageBoradReceiver();

		/**初始化查询服务*/
		updbService = DatabaseManager.getInstance(this);
		// Counts system entries whose isLook equals FLAG_1; e.g. flags FLAG_1, FLAG_0, FLAG_1 give
		// 2 and the label "消息(2)".
		int unreadSystemCount = 0;
		//系统消息
		sysLists = updbService.getXMPPCommendsByUserId(myUserId);
		if (sysLists != null && sysLists.size() > 0) {
			for (int i = 0; i < sysLists.size(); i++) {
				String isLook = sysLists.get(i).getIsLook();
				if (Constants.FLAG_1.equals(isLook)) {
					unreadSystemCount++;
				}
			}
		}

		
		// With no unread entries the label keeps whatever text the layout gave it.
		if (unreadSystemCount > 0) {
			messageRadio.setText("消息" + "(" + unreadSystemCount + ")");
		} 
		mAdapter = new MessageListAdapter(this, sysLists);
		mListView.setAdapter(mAdapter);
		// A change in check state goes through the RadioGroup listener, so onCheckedChanged sets
		// mTag to 1 and picks the system placeholder.
		messageRadio.setChecked(true);
		
		
		//私信
		int unreadPrivateCount = 0;
		// Sums the per-conversation counts, skipping empty ones; e.g. "2", "", "5" give 7 and
		// "私信(7)". A non-numeric count makes parseInt throw NumberFormatException.
		secrenLists = updbService.getSDCardUnreadMessages(myUserId);
		if (secrenLists != null && secrenLists.size() > 0) {
			for (int i = 0; i < secrenLists.size(); i++) {
				String count = secrenLists.get(i).getCount();
				if(!StringUtils.isEmpty(count)){
					unreadPrivateCount = unreadPrivateCount + Integer.parseInt(count);
				}
			}
		}
		
		if (unreadPrivateCount > 0) {
			mPrivateRadio.setText("私信" + "(" + unreadPrivateCount + ")");
		} else {
			mPrivateRadio.setText("私信");
		}
		// Built now but only attached to mListView when the private tab is checked.
		mSecrenAdapter = new MessageListAdapter2(this, secrenLists);
		// Only hides the private placeholder; showing it is left to onCheckedChanged.
		if (secrenLists != null && secrenLists.size() > 0) {
			privateLayout.setVisibility(View.GONE);
		}
		
		// 设置creator
		MessageMenuCreator creator = new MessageMenuCreator(this);
		mListView.setMenuCreator(creator);
		mListView.setOnMenuItemClickListener(new MessageDeleteListener(this));

	}

	@Override
	protected void onResume() {
		super.onResume();
		/**系统消息更新*/
		Thread syncThread = new Thread(new DelayedSyncTask(this));
		syncThread.start();
	}

	@Override
	protected void onRestart() {
		// Repeats onCreate's private unread count when the activity comes back from the stopped
		// state; the system list is not reloaded here.
		super.onRestart();
		//私信
		int unreadPrivateCount = 0;
		secrenLists = updbService.getSDCardUnreadMessages(myUserId);
		if (secrenLists != null && secrenLists.size() > 0) {
			for (int i = 0; i < secrenLists.size(); i++) {
				String count = secrenLists.get(i).getCount();
				if(!StringUtils.isEmpty(count)){
					unreadPrivateCount = unreadPrivateCount + Integer.parseInt(count);
				}
			}
		}
		
		if (unreadPrivateCount > 0) {
			mPrivateRadio.setText("私信" + "(" + unreadPrivateCount + ")");
		} else {
			mPrivateRadio.setText("私信");
		} 
		// Refreshes the existing adapter rather than creating one, so an adapter already installed
		// on mListView sees the new list.
		mSecrenAdapter.setMessages(secrenLists);
		if (secrenLists != null && secrenLists.size() > 0) {
			privateLayout.setVisibility(View.GONE);
		}
	}
	/**
	 * 接受系统消息广播
	 */
	private void reMessageBoradReceiver() {
		// Both actions go to the same receiver; sendCanleCount broadcasts SYSTEM_MESSAGE_ACTION,
		// so this activity also receives its own broadcast.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Constants.MESSAGE_RECEIVER_ACTION);
		intentFilter.addAction(Constants.SYSTEM_MESSAGE_ACTION);
		registerReceiver(mBroadcastReceiver, intentFilter);
	}

	private void initView() {
		// No click listener here; it is attached only when the private tab is checked.
		writeLayout = (LinearLayout) findViewById(R.id.ll_first);
		mMessageGroup = (RadioGroup) findViewById(R.id.rg_message_top);
		mMessageGroup.setOnCheckedChangeListener(this);
		
		mDeleteBtn = (Button) findViewById(R.id.btn_delete);
		mDeleteBtn.setOnClickListener(this);

		messageRadio = (RadioButton) findViewById(R.id.rb_message_all);
		mPrivateRadio = (RadioButton) findViewById(R.id.rb_message_private);

		mListView = (SwipeMenuListView) findViewById(R.id.lv_message);
		mListView.setOnItemClickListener(this);
		// Long presses on the list are handled by LongPressTouchListener, separate from the swipe
		// menu.
		mListView.setOnTouchListener(new LongPressTouchListener(this));

		
		privateLayout = (LinearLayout) findViewById(R.id.ll_private_message);
		systemLayout = (LinearLayout) findViewById(R.id.ll_system_message);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Reachable only after the private tab has set this activity as writeLayout's listener.
		case R.id.ll_first:
			startActivity(new Intent(MessageActivity.this,ChatContactsActivity.class));
			break;
		// The confirmation dialog opens only when the current tab's list has rows; while mTag is 0
		// nothing happens.
		case R.id.btn_delete: //删除
			if(mTag == 1){
				if(sysLists != null && sysLists.size() > 0){
					delete("将删除所有消息记录");
				}
			}else if(mTag == 2){
				if(secrenLists != null && secrenLists.size() > 0){
					delete("将删除所有聊天记录");
				}
			} 
			
			break;
		default:
			break;
		}

	}

	/**
	 * 删除提示框
	 * 
	 * @param title
	 */
	private void delete(String title) {
		// Confirming goes to ClearMessagesListener and cancelling to DismissDialogListener2, both
		// given this activity.
		new AlertDialog.Builder(MessageActivity.this).setTitle("删除提示")
		.setMessage(title)
		.setPositiveButton("确定", new ClearMessagesListener(this))
		.setNegativeButton("取消", new DismissDialogListener2(this)).create().show();
	}

	/**
	 * Sends an action-only broadcast on SYSTEM_MESSAGE_ACTION; no extras are attached.
	 */
	public final void sendCanleCount() {
		Intent intent = new Intent();
		intent.setAction(Constants.SYSTEM_MESSAGE_ACTION);
		sendBroadcast(intent);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.rb_message_all://消息
			// Each tab switch passes a tab-specific tag to Prefetcher.
			Prefetcher.prefetchWithTag(this, "消息页面显示统计");
			// Cancels notification id 1 for the system tab; the private tab cancels id 2.
			UPApplication.getInstance().getNotificationManager().cancel(1);
			
			writeLayout.setVisibility(View.GONE);
			mTag = 1;
			// The system placeholder shows only when sysLists is null or empty; the private
			// placeholder is always hidden on this tab.
			if (sysLists == null || sysLists.size() == 0) {
				systemLayout.setVisibility(View.VISIBLE);
				privateLayout.setVisibility(View.GONE);
			} else {
				systemLayout.setVisibility(View.GONE);
				privateLayout.setVisibility(View.GONE);
			}
			if (mAdapter != null) {
				mListView.setAdapter(mAdapter);
			}
			// The checked tab's text turns white and the other takes color_uper_top.
			mPrivateRadio.setTextColor(getResources().getColor(R.color.color_uper_top));
			messageRadio.setTextColor(getResources().getColor(
					R.color.white));
			break;
		case R.id.rb_message_private://私信
			Prefetcher.prefetchWithTag(this, "私信页面显示统计");
			UPApplication.getInstance().getNotificationManager().cancel(2);
			
			/**进入私信页面 */
			new Thread(new ImmediateSyncTask(this)).start();
			
			writeLayout.setVisibility(View.VISIBLE);
			// The write entry is shown and wired only on this tab; the system branch hides it
			// again.
			writeLayout.setOnClickListener(this);
			mTag = 2;
			if (secrenLists == null || secrenLists.size() == 0) {
				systemLayout.setVisibility(View.GONE);
				privateLayout.setVisibility(View.VISIBLE);
			} else {
				systemLayout.setVisibility(View.GONE);
				privateLayout.setVisibility(View.GONE);
			}
			System.out.println("----checked");
			if (mSecrenAdapter != null) {
				mListView.setAdapter(mSecrenAdapter);
			}
			mPrivateRadio.setTextColor(getResources().getColor(
					R.color.white));
			messageRadio.setTextColor(getResources().getColor(R.color.color_uper_top));
			break;

		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		// System rows map to sysLists in reverse: with 5 entries, row 0 reads element 4 and row 4
		// reads element 0.
		if (mTag == 1) {
			int i = sysLists.size() - index -1;
			XMPPCommendDAO mXMPPCommendDAO = sysLists.get(i);
			String user_id = mXMPPCommendDAO.getUser_id();
			String type = mXMPPCommendDAO.getComment_type();
			String sn_id = mXMPPCommendDAO.getWorks_id();
			if (Constants.TYPE_2_C.equals(type)) {
				String nickName = sysLists.get(i).getNick_name();
				Intent in = new Intent(this, PersonalMessageActivity.class);
				in.putExtra("targetId", user_id);
				in.putExtra("nickName", nickName);
				in.putExtra("sn_id", sn_id);
				in.putExtra("message", "message");
				startActivity(in);
			} else if (Constants.TYPE_1_C.equals(type)) {// 暂时不能用
				ToastUtils.show(this, "此版本暂不支持名片");
				try {
					DatabaseManager db = DatabaseManager
							.getInstance(MessageActivity.this);
					//修改为已读
					db.updateXMPPCommendLookByType(myUserId, user_id, type, Constants.FLAG_0);
				} catch (Exception e) {
				}
			} else if (Constants.TYPE_3_C.equals(type)) {//约会
				String content_desc = sysLists.get(i).getContent_desc();
				try {
					JSONObject jb = new JSONObject(content_desc);
					MeetModel model = MeetModel.getMeetModel(jb);
					Intent in = new Intent(MessageActivity.this,
							FindFriendActionActivity.class);
					in.putExtra("sn_id", String.valueOf(model.getMeet_id()));
					in.putExtra("user_id", String.valueOf(model.getUser_id()));
					startActivity(in);
					//修改为已读
					DatabaseManager db = DatabaseManager
							.getInstance(MessageActivity.this);
					db.updateXMPPCommendLookByType(myUserId, user_id, type, Constants.FLAG_0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if(Constants.TYPE_4_C.equals(type)){ //微视频
				// This branch opens the stored HTML URL under the "video_url" extra and writes
				// nothing to the database.
				Intent i_video = new Intent(this, WebViewActivity.class);
				i_video.putExtra("video_url", mXMPPCommendDAO.getHtmlUrl());
				startActivity(i_video);
			} else if(Constants.TYPE_5_C.equals(type)){
				
			} else if (Constants.TYPE_7.equals(type) || Constants.TYPE_8.equals(type)) {
				// A TYPE_7 entry created on the current calendar day (same year and day of year)
				// fetches magazine info and returns early. That skips the in-memory read-mark and
				// row repaint at the end. A parse failure or an older date falls through to
				// MainActivity.
				if (Constants.TYPE_7.equals(type)) {
					String date = mXMPPCommendDAO.getCreate_date();
					if (!TextUtils.isEmpty(date)) {
						try {
							
							Date commentdate = CommonUtils.getDateTimeFormat()
									.parse(date);
							GregorianCalendar commentCalendar = new GregorianCalendar();
							commentCalendar.setTime(commentdate);
							GregorianCalendar nowCalendar = new GregorianCalendar();
							nowCalendar.setTime(new Date(System.currentTimeMillis()));
							// 如果是当天的消息，请求接口
							if (commentCalendar.get(Calendar.YEAR) == nowCalendar
									.get(Calendar.YEAR)
									&& commentCalendar.get(Calendar.DAY_OF_YEAR) == nowCalendar
											.get(Calendar.DAY_OF_YEAR)) {

								MagazineInfoRequest request = new MagazineInfoRequest();
								request.fetchMagazineInfo(this, 0, myUserId,
										mXMPPCommendDAO.getMagazine_id(),
										new ArticleClickCallback(this,
												mXMPPCommendDAO));
								return;
							}
						} catch (ParseException e) {
						}
					}
				}
				// CLEAR_TOP brings back an existing MainActivity instance. user_id and sn_id go
				// through a separate Bundle, but putExtras merges them with message and
				// comment_type.
				Intent in = new Intent(MessageActivity.this, MainActivity.class);
				// 传递用户id，动作id用
				Bundle extras = new Bundle();
				extras.putString("user_id", user_id);
				extras.putString("sn_id", sn_id);
				in.putExtra("message", "message");
				in.putExtra("comment_type", type);
				in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				in.putExtras(extras);
				startActivity(in);
			}else if (Constants.TYPE_9.equals(type)) { // 玩法跳转
				// ActivityNavigator picks the destination from the poster type and id.
				String actoion_type = mXMPPCommendDAO.getPoster_type();
				String actoion_id = mXMPPCommendDAO.getPoster_id();
				String actoion_url = mXMPPCommendDAO.getHtmlUrl();
				String title = mXMPPCommendDAO.getHtmlUrl();
				ActivityNavigator manager = new ActivityNavigator();
				manager.startTargetActivity(this, actoion_type, actoion_id,
						actoion_url, title);
			} else { 
				// The navigation target comes from the sub-category, then from the magazine id,
				// and otherwise defaults to PersonalActionActivity.
				String categroy = mXMPPCommendDAO.getSubCategory();
				long mNow = System.currentTimeMillis();
				long sinceLastTap = mNow - lastTapTime;
				// Repeat taps within 1000 ms are ignored for these fallback targets. lastTapTime starts at
				// 0, so the first tap always passes. Only the navigation is skipped; the entry
				// below is still marked read.
				if (sinceLastTap > 1000) {
					lastTapTime = mNow;
					if (Constants.TYPE_1.equals(categroy)
							|| Constants.TYPE_2.equals(categroy)) {
						Intent in = new Intent(MessageActivity.this,
								FindFriendActionActivity.class);
						in.putExtra("sn_id", sn_id);
						in.putExtra("user_id", mXMPPCommendDAO.getUser_id());
						startActivity(in);
					} else if (!TextUtils.isEmpty(mXMPPCommendDAO
							.getMagazine_id())) {//精选
						Intent intent = new Intent(MessageActivity.this,
								MagazineActivity.class);
						intent.putExtra("magazine_id",
								mXMPPCommendDAO.getMagazine_id());
						startActivity(intent);
					} else {
						Intent in = new Intent(MessageActivity.this, PersonalActionActivity.class);
						in.putExtra("sn_id", sn_id);
						in.putExtra("message", "message");
						startActivity(in);
					}

				}
			}

			// Marks the entry read only in memory; the database is updated only in the TYPE_1_C
			// and TYPE_3_C branches.
			mXMPPCommendDAO.setIsLook(Constants.FLAG_0);
			// Repaints the tapped row directly instead of notifying the adapter.
			refrashSingleView(view);
		} else if (mTag == 2) {//私信
			// Private rows map to secrenLists by the same index with no reversal; nickName and
			// otherNickName carry the same value.
			Intent intent = new Intent(this,MessageChatActivity.class);
			String nickName = secrenLists.get(index).getNickName();
			String otherUserId = secrenLists.get(index).getUser_id();
			String otherNickName = secrenLists.get(index).getNickName();
			String otherHeadUrl = secrenLists.get(index).getHeadUrl();
			intent.putExtra("nickName", nickName);
			intent.putExtra("otherUser_id", otherUserId);
			intent.putExtra("otherNickName", otherNickName);
			intent.putExtra("otherHeadUrl", otherHeadUrl);
			startActivity(intent);
		}
	}
	
	/** 单独刷新已读View */
	private void refrashSingleView(View view) {
		// Looks up children of the tapped row by id, so the row layout must contain these three
		// views.
		if (view != null) {
			TextView contetnt = (TextView) view
					.findViewById(R.id.tv_message_content);
			contetnt.setTextColor(Color.parseColor("#adbeca"));
			ImageView head = (ImageView) view
					.findViewById(R.id.iv_message_content);
			head.setImageResource(R.drawable.action_love_red_show);
			ImageView look = (ImageView) view.findViewById(R.id.iv_is_look);
			look.setImageResource(R.drawable.message_read);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	    if(mBroadcastReceiver != null){
			// Pairs with the registration in onCreate.
			unregisterReceiver(mBroadcastReceiver);
		}
	}

	/**
	 * Converts dp to pixels with the display density and truncates; e.g. 10 dp at density 1.5
	 * gives 15 px.
	 */
	public final int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }

}
