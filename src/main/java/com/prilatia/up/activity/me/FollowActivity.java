/*
 * Shows the current user's follow list with a search header, pull-to-refresh paging and a follow
 * button on each row. Refresh and load-more set mTag and a page number; then Getfriendslist posts
 * an encrypted, signed request whose FollowListCallBack receives this activity. A search posts
 * through AtUserSearchRequest with FollowSearchCallback and turns paging off. isSearch together
 * with non-blank search text decides whether clicks read searchList or showList. A tap on the
 * follow button checks the local blacklist, then either asks to confirm a cancel or calls
 * AddFrind; a receiver for ATTENTION_RETURN_ACTION lives from onCreate to onDestroy.
 */
package com.prilatia.up.activity.me;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.trinea.android.common.util.StringUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;
import com.prilatia.up.activity.init.BaseActivity;
import com.prilatia.up.custom.PullToRefreshView;
import com.prilatia.up.domain.AtDAO;
import com.prilatia.up.domain.BlackDAO;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxParams;

import unnamed.AesCipher;
import unnamed.ApiConfig;
import unnamed.AtFollowAdapter;
import unnamed.AtUserSearchRequest;
import unnamed.CancelFollowDialogListener;
import unnamed.CommonUtils;
import unnamed.Constants;
import unnamed.DatabaseManager;
import unnamed.FollowActivityFollowCallBack;
import unnamed.FollowDialogListener;
import unnamed.FollowListCallBack;
import unnamed.FollowSearchCallback;
import unnamed.FollowSearchWatcher;
import unnamed.FollowStateReceiver2;
import unnamed.GuanZhuClickListener;
import unnamed.HttpClientWrapper;
import unnamed.SignUtils;

public class FollowActivity extends BaseActivity implements View.OnClickListener,
	AdapterView.OnItemClickListener ,PullToRefreshView.RefreshListener ,GuanZhuClickListener{
	
	private ListView mEListView;
	public EditText mContentEdit;
	private TextView okButton;
	private String mUserId;
	
	public AtFollowAdapter mAdatper;
	public ArrayList<AtDAO> searchList;
	/**
	 * Rows loaded through paging. searchList holds search results and has no initializer here.
	 */
	public ArrayList<AtDAO> showList = new ArrayList<AtDAO>();
	
	public PullToRefreshView mRefreshView;
	private int attePage;
	
	/**
	 * Records which path started the current list request: 1 for refresh, 2 for load more.
	 */
	public int mTag;
	public int clickCount = 0;
	public boolean isSearch = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_me_follow);

		SharedPreferences settings = getSharedPreferences(Constants.KEY_USER, MODE_PRIVATE);
		mUserId = settings.getString("user_id", "");

		initView();
		reAttention();
	}
	
	
	private void initView(){
		TextView leftTV = (TextView)findViewById(R.id.tv_left);
    	TextView centerTV = (TextView)findViewById(R.id.tv_middle);
    	
    	leftTV.setVisibility(TextView.VISIBLE);
    	leftTV.setText("返回");
    	leftTV.setOnClickListener(this);
    	
    	centerTV.setVisibility(TextView.VISIBLE);
    	
    	mRefreshView = (PullToRefreshView) findViewById(R.id.ptrv_follow);
		mEListView = (ListView) findViewById(R.id.elv_follow);
		mEListView.setOnItemClickListener(this);
		View view = LayoutInflater.from(this).inflate(R.layout.activity_me_follow_headview, null);
		
		mContentEdit = (EditText)view.findViewById(R.id.et_follow_search);
		mContentEdit.addTextChangedListener(new FollowSearchWatcher(this));
		
		okButton = (TextView)view.findViewById(R.id.btn_ok);
		okButton.setOnClickListener(this);
		
		// The search header becomes list position 0, which shifts the positions that onItemClick
		// receives.
		mEListView.addHeaderView(view);
		
		centerTV.setText("关注列表");
		
		mAdatper = new AtFollowAdapter(this,mUserId,this);
		mEListView.setAdapter(mAdatper);
		mRefreshView.setRefreshListioner(this);
		mRefreshView.scheduleLoadMoreComplete();
		
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String name = mContentEdit.getText().toString().trim();
		AtDAO at;
		if (isSearch && !StringUtils.isEmpty(name)) {
			// Positions are shifted by header rows, so 2 is subtracted: position 2 maps to index
			// 0. Search results are used only while isSearch is set and the box still holds
			// non-blank text.
			at = searchList.get(position - 2);
		} else {
			at = showList.get(position - 2);
		}
		String targetuser_id = at.getUser_id();
		String nickname = at.getNick_name();
		Intent intent = new Intent(this,PersonalMessageActivity.class);
		intent.putExtra("targetId", targetuser_id);
		intent.putExtra("nickName", nickname);
		startActivity(intent);
	}


	@Override
	public void onRefresh() {
		mTag = 1;
		// A refresh always restarts at page 1; load-more adds one to the last page requested,
		// whatever the response was.
		attePage = 1;
		Getfriendslist(String.valueOf(attePage));
	}


	@Override
	public void onLoadMore() {
		mTag = 2;
		attePage = attePage + 1;
		Getfriendslist(String.valueOf(attePage));	
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
			String name = mContentEdit.getText().toString().trim();
			// Blank or whitespace-only text does nothing. Otherwise both pull gestures are turned
			// off while the search runs, with CODE_2_B as the search type.
			if(!StringUtils.isEmpty(name)){
				CommonUtils.hideKeyboard(this);
				mRefreshView.setRefreshEnable(false);
				mRefreshView.setLoadMoreEnable(false);
				new AtUserSearchRequest().searchAtUsers(this, null, mUserId, Constants.CODE_2_B, name, new FollowSearchCallback(this));
			}
			break;
		case R.id.tv_left:
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 我的关注
	 */
	private void Getfriendslist(String attePage) {

		AjaxParams ap = new AjaxParams();

		try {
			byte[] enCodeFormat = CommonUtils.getFixedKeyBytes();

			AesCipher aesUtil = new AesCipher(enCodeFormat);

			// Only user_id and page_no are encrypted; the signature covers their plain values
			// joined, so user 12 and page 3 sign "123".
			ap.put("user_id", aesUtil.encrypt(mUserId));
			ap.put("page_no", aesUtil.encrypt(attePage));

			// A 32-character signature keeps indexes 5 through 26, 22 characters; one shorter than
			// 10 characters makes substring throw, and the catch below takes over.
			String sign = SignUtils.sign(mUserId + attePage);
			// 签名去掉首尾各5个字符
			ap.put("sign", sign.substring(5, sign.length() - 5));
			// follow_or_being is CODE_3_B here, while FollowTwoActivity sends CODE_2_B to the same
			// URL.
			ap.put("follow_or_being", Constants.CODE_3_B);

			CommonUtils.putCommonParams(aesUtil, ap, this);

		} catch (Exception e) {
			// A failure while building the params is only logged; the post below still goes out
			// with whatever params were added before it.
			System.out.println("AES 异常");
			e.printStackTrace();
		}
		
		new HttpClientWrapper().post(ApiConfig.friendsListUrl, ap,new FollowListCallBack(this));
	}


	@Override
	public void onGuanZhuClick(View v, int position, String followType) {
		String name = mContentEdit.getText().toString().trim();
		// Unlike onItemClick, this position is used as it is, with no header offset.
		AtDAO at;
		if(isSearch && !StringUtils.isEmpty(name)){
			at = searchList.get(position);
		}else{
			at = showList.get(position);
		}
		
		// 查看黑名单里还有没有这个关注者
		BlackDAO black = DatabaseManager.getInstance(this).getBlack(
				mUserId, at.getUser_id());
		// A blacklist entry of type FLAG_1_D blocks the action with a toast; any other entry, or
		// none, falls through.
		if(black != null){
			String status = black.getBlack();
			String type = black.getType();
			if(Constants.FLAG_1_D.equals(type)){
				ToastUtils.show(this, "该用户设置了权限，无法进行此操作");
				return;
			}
		}
		
		String mIsFollow = at.getFollow_type();
		// ON_STATE and CODE_2_B ask for confirmation before cancelling; CODE_3_B and OFF_STATE
		// follow at once by sending ON_STATE; any other value does nothing.
		if(Constants.ON_STATE.equals(mIsFollow)){
			
			cancleAttention(at,v);
			
		}else if(Constants.CODE_2_B.equals(mIsFollow)){
			
			cancleAttention(at,v);
			
		}else if(Constants.CODE_3_B.equals(mIsFollow)){
			
			AddFrind(at,Constants.ON_STATE,v,true);
			
		}else if(Constants.OFF_STATE.equals(mIsFollow)){
			
			AddFrind(at,Constants.ON_STATE,v,true);
		}
	}
	
	private void reAttention(){
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(Constants.ATTENTION_RETURN_ACTION);
		//注册广播
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}
	
	/**
	 * Created when the activity is constructed, before onCreate calls reAttention, so
	 * registerReceiver never gets null.
	 */
	private BroadcastReceiver mBroadcastReceiver = new FollowStateReceiver2(this);

	@Override
	protected void onDestroy() {
		// Unregistering pairs with the registration in onCreate; without it the receiver would
		// leak past the activity.
		super.onDestroy();
		
		//取消注册的广播
		unregisterReceiver(mBroadcastReceiver);
	}

	/**
	 * 确认取消关注
	 */
	private void cancleAttention(final AtDAO at , final View v){
		// Both listeners get this activity; the confirming one also gets the row data and the row
		// view.
		new AlertDialog.Builder(this)
        .setTitle("提示")
        .setMessage("确定取消关注吗?")
        .setPositiveButton("确定", new FollowDialogListener(this,at,v))
        .setNegativeButton("取消", new CancelFollowDialogListener(this))
        .create()
        .show();

	}
	
	/**
	 * v must be the row view that holds the follow text and pb_two; with showProgress true a missing
	 * progress bar would throw. state is sent unchanged as is_add_or_cancel.
	 */
	public final void AddFrind(final AtDAO at, final String state,final View v,boolean showProgress) {
		
		TextView tv = (TextView) v.findViewById(R.id.btn_up_fragment_holt_item_attention_two);
		final ProgressBar progressBar = (ProgressBar) v.findViewById(R.id.pb_two);

		if (showProgress) {
			progressBar.setVisibility(View.VISIBLE);
		}

		// The row is disabled before the post and nothing here enables it again; the callback
		// receives the row, progress bar, state, text view and row data.
		v.setEnabled(false);

		AjaxParams ap = new AjaxParams();

		try {
			byte[] enCodeFormat = CommonUtils.getFixedKeyBytes();

			AesCipher aesUtil = new AesCipher(enCodeFormat);

			ap.put("user_id", aesUtil.encrypt(mUserId));
			ap.put("target_user_id", aesUtil.encrypt(at.getUser_id()));

			String sign = SignUtils.sign(mUserId + at.getUser_id());
			// 签名去掉首尾各5个字符
			ap.put("sign", sign.substring(5, sign.length() - 5));

			// Unlike the two ids, state is neither encrypted nor part of the signature.
			ap.put("is_add_or_cancel", state);

			CommonUtils.putCommonParams(aesUtil, ap, this);

		} catch (Exception e) {
			System.out.println("AES 异常");
			e.printStackTrace();
		}
		
		new HttpClientWrapper().post(ApiConfig.addFriendUrl, ap,
				new FollowActivityFollowCallBack(this, v, showProgress, progressBar, state, tv, at));

	}
}
