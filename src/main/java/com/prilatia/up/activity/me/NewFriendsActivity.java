/*
 * Runs the "new friends" screen: a list of suggested users with follow buttons, plus header rows
 * for binding a Weibo account and the phone contact book. Fetching is queued on the shared
 * AbTaskQueue through NewFriendsTask, and requestNewFriends does the blocking POST that appends
 * parsed FriendsModel entries to the list shared with FriendsAdapter. Follow, bind and unbind
 * requests share one pattern: AES-encrypt ids, add an MD5-derived sign and the common security
 * params, then POST through HttpRequestClient with a callback object that receives this activity.
 * Binding states live in two boolean fields, are shown in the header rows, and are persisted as
 * "1"/"0" in the user-info preferences.
 */
package com.prilatia.up.activity.me;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.service.impl.ImageMemoryCache;
import cn.trinea.android.common.util.JSONUtils;
import cn.trinea.android.common.util.StringUtils;

import com.ab.task.AbTaskItem;
import com.ab.task.AbTaskQueue;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.prilatia.up.R;
import com.prilatia.up.activity.init.BaseActivity;
import com.prilatia.up.domain.BlackDAO;
import com.prilatia.up.domain.FriendsModel;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AesCipher;
import unnamed.AppConstants;
import unnamed.AppSecurityUtil;
import unnamed.ApiUrls;
import unnamed.AddFriendCallback;
import unnamed.BackClickListener;
import unnamed.NewFriendsBindingCallback;
import unnamed.BlackDaoHelper;
import unnamed.CancelAttentionListener;
import unnamed.CancelBindingCallback;
import unnamed.CancelDismissListener;
import unnamed.CancelUnbindListener;
import unnamed.ContactsAllowListener;
import unnamed.ContactsDenyListener;
import unnamed.EmptyButtonListener;
import unnamed.NewFriendsFollowListener;
import unnamed.HttpRequestClient;
import unnamed.LoginListener;
import unnamed.NewFriendsTask;
import unnamed.OnGuanZhuClickListener;
import unnamed.NewFriendsPhoneMatchCallback;
import unnamed.PhoneMatchHelper;
import unnamed.SinaLoginHelper;
import unnamed.UnbindPhoneListener;

public class NewFriendsActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,OnGuanZhuClickListener {

	private AbTaskQueue mAbTaskQueue = null;
	public ViewGroup emptyView;
	/**
	 * Raw preference string, where only "1" counts as bound; read once in onCreate to decide
	 * between fetching friends and showing the empty view.
	 */
	public String isPhoneBundle;

	/**
	 * The same list instance is handed to FriendsAdapter, so anything appended here is what the
	 * adapter shows once it is refreshed.
	 */
	public List<FriendsModel> list = null;
	public ListView abPullListView;
	public FriendsAdapter mAdapter;
	private SharedPreferences mSp;
	private String mUserId;
	private String loginTime;
	private String loginType;
	/**
	 * Both flags are written only by binding() and bindingPhone(), so they always match what the
	 * header rows display.
	 */
	private boolean is_binding;
	private boolean is_phone_binding;
	private TextView sinaSubTitle;
	private ImageView weiboImage;
	private TextView tongXunLuSubTitle;
	private ImageView tongXunLuImage;
	/**
	 * Stays null until the Weibo row starts a login; it is kept so onActivityResult can forward
	 * the result to it.
	 */
	private SinaLoginHelper loginBusiness;

	/**
	 * mAbTaskQueue is set in onCreate, so this must not run before that point.
	 */
	public final void getNewFriends(){
		AbTaskItem item0 = new AbTaskItem();
		item0.callback = new NewFriendsTask(this);
		mAbTaskQueue.execute(item0);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_me_new_friends);	
		TextView tv_middle = (TextView) findViewById(R.id.tv_middle);
		TextView tv_left = (TextView) findViewById(R.id.tv_left);
		tv_middle.setText("新的朋友");
		tv_left.setText("返回");
		tv_middle.setVisibility(View.VISIBLE);
		tv_left.setVisibility(View.VISIBLE);
		tv_left.setOnClickListener(new BackClickListener(this));
		
		sinaSubTitle = (TextView) findViewById(R.id.sina_bundle_subtitle);
		weiboImage = (ImageView) findViewById(R.id.iv_me_weibo);
		tongXunLuSubTitle = (TextView) findViewById(R.id.rl_me_tongxunlu_subtitle);
		tongXunLuImage = (ImageView) findViewById(R.id.rl_me_tongxunlu_iv);
		RelativeLayout rl_me_weibo = (RelativeLayout) findViewById(R.id.rl_me_weibo);
		RelativeLayout rl_me_tongxunlu = (RelativeLayout) findViewById(R.id.rl_me_tongxunlu);
		
		rl_me_weibo.setOnClickListener(this);
		rl_me_tongxunlu.setOnClickListener(this);
		
		// Obtained before getNewFriends can be called a few lines below; reversing the order would
		// queue on a null field.
		mAbTaskQueue = AbTaskQueue.getInstance();
		abPullListView = (ListView) findViewById(R.id.mListView);

        // The list must exist before the adapter is built, since the adapter keeps this exact
        // reference.
        list = new ArrayList<FriendsModel>();
		mAdapter =  new FriendsAdapter(this,list,this);
		abPullListView.setAdapter(mAdapter);
		abPullListView.setOnItemClickListener(this);

        // User id and login time are read once and feed every signed request below; a missing key
        // yields an empty string that is still encrypted and signed.
        mSp = getSharedPreferences(AppConstants.SP_USER_INFO, MODE_PRIVATE);
        mUserId = mSp.getString("user_id", "");
        loginTime = mSp.getString("login_time", "");

		loginType = mSp.getString("user_type_id", "");

		// The empty view is inflated into the list's parent and added as a hidden sibling. Only
		// when it is registered with setEmptyView does the ListView start toggling its visibility.
		ViewGroup parentView = (ViewGroup) abPullListView.getParent();
		emptyView = (ViewGroup) getLayoutInflater().inflate(R.layout.activity_newfriends_list_empty, parentView, false);
		emptyView.setVisibility(View.GONE);
		parentView.addView(emptyView);
		// The default of "1" means a missing key counts as bound, so friends are fetched at once
		// and no empty view is registered.
		isPhoneBundle = mSp.getString("is_binding_phone", "1");
		if("1".equals(isPhoneBundle)){
			getNewFriends();
		}else{
			Button empty_btn = (Button) emptyView.findViewById(R.id.newfriends_list_empty_btn);
			empty_btn.setOnClickListener(new EmptyButtonListener(this));
			abPullListView.setEmptyView(emptyView);
		}
		// Opening this screen clears the "NewFriend" notice flag; commit writes it synchronously.
		SharedPreferences sp = getSharedPreferences(AppConstants.SP_NOTICE, MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putBoolean("NewFriend", false);
		edit.commit();


	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 100 is the one used in onClick to start BundlePhoneActivity. Only a
		// matching result code of 100 brings up the dialog that asks to read the contacts.
		if(requestCode == 100 && resultCode == 100){
			new AlertDialog.Builder(this).setMessage("使用通讯录匹配好友,是否允许访问通讯录")
			.setPositiveButton("允许", new ContactsAllowListener(this)).setNegativeButton("不允许", new ContactsDenyListener(this)).show();
		}
		// Every result is forwarded, whatever its codes, once a Weibo login has been started.
		if(loginBusiness!=null){
			loginBusiness.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	/**
	 * 调用匹配好友api，获取匹配好友
	 */
	public final void getPhoneMatchFriends() {
		
		PhoneMatchHelper business = new PhoneMatchHelper(this, mUserId, loginTime);
		business.callback = new NewFriendsPhoneMatchCallback(this);
		business.start();
	}
	/**
	 * Does a blocking HTTP POST, so it must run off the UI thread. Each exception is swallowed:
	 * parsed users are only added after the whole array is read, so a failure part-way adds
	 * nothing. The adapter is not notified here.
	 */
	public final void requestNewFriends(){
		AjaxParams params = new AjaxParams();
		try {
			AesCipher aes = new AesCipher(AppSecurityUtil.getAesKey());

			String user_id = aes.encrypt(mUserId);
			String login_uuid = aes.encrypt(String.valueOf(loginTime));

			params.put("user_id", user_id);
			params.put("login_uuid", login_uuid);

			// The sign is computed over the plaintext id and login time, not the encrypted values.
			// For a 32-character digest, substring(5, 27) keeps the 22 characters starting at
			// index 5.
			String sign_temp = mUserId + loginTime;
			String md5 = ImageMemoryCache.MessageObject.getMD5Str(sign_temp);
			String sign = md5.substring(5, md5.length() - 5);
			params.put("sign", sign);
			AppSecurityUtil.addSecurityParams(aes, params, this);
			String url = ApiUrls.newFriendsUrl;
			HttpPost post = new HttpPost(url);
			post.setEntity(params.getEntity());
			HttpClient httpClient = new DefaultHttpClient();
			String resultString;
			try {
				HttpResponse execute = httpClient.execute(post);
				HttpEntity entity = execute.getEntity();
				resultString = EntityUtils.toString(entity, "UTF-8");
			} finally {
				// The connection manager is shut down whether execute succeeds or throws, so every
				// call's client is released.
				httpClient.getConnectionManager().shutdown();
			}

			JSONObject jsonObject = JSONUtils.getJsonObject(resultString);
			// A missing "data" key gives null and an empty array gives no users; in both cases the
			// list is left as it was.
			JSONArray jsonArr = JSONUtils.getJSONArray(jsonObject, "data", null);
			if (jsonArr != null) {
				int len = jsonArr.length();
				List<FriendsModel> users = new ArrayList<FriendsModel>();
				for (int i = 0; i < len; i++) {
					JSONObject childObject = JSONUtils.getJsonObjectFromJsonArray(jsonArr, i);
					FriendsModel user = FriendsModel.getFriendsModel(childObject);
					users.add(user);
				}
				if (users.size() > 0) {
					list.addAll(users);
				}
			}
		} catch (Exception e) {

		}

	}
	/**
	 * Inner adapter that binds each FriendsModel to a row and hands follow-button taps to the
	 * OnGuanZhuClickListener it is given, which is the activity here.
	 */
	public final class FriendsAdapter extends BaseAdapter {


		private List<FriendsModel> friends;
		private LayoutInflater inflater;
		public OnGuanZhuClickListener listener;
		private ImageLoader imageLoader;
		private DisplayImageOptions displayOptions;
		public FriendsAdapter(Context context,List<FriendsModel> friends,OnGuanZhuClickListener tempListener){
			this.listener = tempListener;
			this.friends = friends;
			this.inflater = LayoutInflater.from(context);
			this.imageLoader = ImageLoader.getInstance();
			// Every load, empty-URL and failure case shows the same placeholder. Images are cached
			// in memory and on disk and drawn with corners rounded to radius 10.
			displayOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.up_item_holt_moren)
					.showImageForEmptyUri(R.drawable.up_item_holt_moren)
					.showImageOnFail(R.drawable.up_item_holt_moren)
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.considerExifParams(true)
					.displayer(new RoundedBitmapDisplayer(10))
					.build();
			
		}
		@Override
		public final int getCount() {
			return friends.size();
		}
		
		@Override
		public final Object getItem(int position) {
			return friends.get(position);
		}
		
		@Override
		public final long getItemId(int position) {
			// Positions double as ids, so ids are not stable once the list changes.
			return position;
		}
		/**
		 * Caches a row's child views in the row's tag so recycled rows skip findViewById.
		 */
		final class ViewHolder {
			ImageView headImage;
			TextView nickNameText;
			TextView workText;
			TextView attentionButton;
			ImageView sinaVImage;
			LinearLayout attentionLayout;
		}
		@Override
		public final View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder viewHolder = null;
			// A new row is inflated only when no recycled view is offered; otherwise its holder is
			// read back from the tag.
			if(convertView == null) {
				viewHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.activity_me_new_friends_item, null);
				viewHolder.attentionButton = (TextView) convertView.findViewById(R.id.btn_attention);
				viewHolder.headImage = (ImageView) convertView.findViewById(R.id.iv_at_list_item_head);
				viewHolder.nickNameText = (TextView) convertView.findViewById(R.id.tv_at_list_item_name);
				viewHolder.workText = (TextView) convertView.findViewById(R.id.tv_at_list_item_work);
				viewHolder.attentionLayout = (LinearLayout) convertView.findViewById(R.id.rl_attention);
				ProgressBar pb = (ProgressBar) convertView.findViewById(R.id.pb_follow);
				RelativeLayout rl_child = (RelativeLayout) convertView.findViewById(R.id.rl_child);
				viewHolder.sinaVImage=(ImageView)convertView.findViewById(R.id.iv_is_sina_v);
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			final FriendsModel model = friends.get(position);
			// The loader is called only for a non-empty URL.
			if(!StringUtils.isEmpty(model.getHead_img_url())){

				imageLoader.displayImage(model.getHead_img_url(), viewHolder.headImage,displayOptions);
			}
			
			// Visibility is set in both branches because a recycled row may still carry the
			// previous user's state.
			if(model.isIs_sina_v()){
				viewHolder.sinaVImage.setVisibility(View.VISIBLE);
			}else{
				viewHolder.sinaVImage.setVisibility(View.GONE);
			}

			viewHolder.nickNameText.setText(model.getNick_name());
			// Joined with a single space, e.g. company "A" and profession "B" show as "A B".
			viewHolder.workText.setText(model.getCompany()+" "+model.getProfession());
			String type = model.getFollow_type();
			String userId = model.getUser_id();
			// NONE and FOLLOWER both show the plain follow label and action background; MUTUAL and
			// FOLLOWING each show their own label on the followed background.
			if(AppConstants.FOLLOW_TYPE_NONE.equals(type)){
				viewHolder.attentionButton.setText("关注");
				// 关注
				viewHolder.attentionLayout.setBackgroundResource(R.drawable.up_action_btn_bg);
			}else if(AppConstants.FOLLOW_TYPE_MUTUAL.equals(type)){
				viewHolder.attentionButton.setText("互相关注");
				// 互相关注
				viewHolder.attentionLayout.setBackgroundResource(R.drawable.up_fragment_one_attention);
			}else if(AppConstants.FOLLOW_TYPE_FOLLOWER.equals(type)){
				viewHolder.attentionButton.setText("关注");
				// 关注
				viewHolder.attentionLayout.setBackgroundResource(R.drawable.up_action_btn_bg);
				
			}else if(AppConstants.FOLLOW_TYPE_FOLLOWING.equals(type)){
				viewHolder.attentionButton.setText("已关注");
				// 已关注
				viewHolder.attentionLayout.setBackgroundResource(R.drawable.up_fragment_one_attention);
			}
			// The model is stored on the clickable layout because onGuanZhuClick reads it back
			// from the view's tag rather than from the position.
			viewHolder.attentionLayout.setTag(model);
			viewHolder.attentionLayout.setOnClickListener(new NewFriendsFollowListener(this, position, type));
			return convertView;
		}
		
	}

	/**
	 * Receives the tapped attention layout; its tag holds the row's model.
	 */
	@Override
	public void onGuanZhuClick(View v, final int position, String toStatus) {

		final FriendsModel model = (FriendsModel) v.getTag();

		// The helper is initialised before the lookup. The blacklist record is keyed by the
		// current user and the target user.
		BlackDaoHelper.init(this);
		BlackDAO dao = BlackDaoHelper.getBlackDao(mUserId, model.getUser_id());

		if(dao!=null){
			// 黑名单中的用户不执行关注操作
			String black = dao.getBlack();
			String type = dao.getType();
			// Any record marked black stops the follow action; a toast is shown only when the
			// block is of the target type, otherwise the tap silently does nothing.
			if(AppConstants.BLACK_TRUE.equals(black)){
				if(AppConstants.BLACK_TYPE_TARGET.equals(type)){
					AppSecurityUtil.showToast(NewFriendsActivity.this,"该用户设置了权限，无法进行此操作");
				}

				return;
			}

		}

		// MUTUAL and FOLLOWING ask for confirmation before unfollowing. FOLLOWER and NONE send a
		// follow request at once, with MUTUAL passed as the requested state and isAdd set to true.
		if(AppConstants.FOLLOW_TYPE_MUTUAL.equals(model.getFollow_type())){
			//取消关注
			// 互相关注 -> 取消关注
			cancleAttention(model, v, position);
		}else if(AppConstants.FOLLOW_TYPE_FOLLOWING.equals(model.getFollow_type())){
			// 已关注 -> 取消关注
			cancleAttention(model, v, position);
		}else if(AppConstants.FOLLOW_TYPE_FOLLOWER.equals(model.getFollow_type())){
			// 被人关注 -> 互相关注
			AddFrind(model, AppConstants.FOLLOW_TYPE_MUTUAL, v,true, position);
		}else if(AppConstants.FOLLOW_TYPE_NONE.equals(model.getFollow_type())){
			// 关注 -> 互相关注
			AddFrind(model, AppConstants.FOLLOW_TYPE_MUTUAL, v, true, position);
		}

	}

	/**
	 * Unfollowing always goes through this confirmation dialog; the request itself is up to
	 * CancelAttentionListener.
	 */
	private void cancleAttention(FriendsModel model,View v,int position){
		new AlertDialog.Builder(this).setTitle("提示").setMessage("确定取消关注吗?")
		.setPositiveButton("确定", new CancelAttentionListener(this, model, v, position)).setNegativeButton("取消",new CancelDismissListener(this)).create().show();
	}
	/**
	 * The follow button text and spinner are looked up inside the passed row view, so v must be
	 * the row layout that contains them. The spinner is shown only when isAdd is true.
	 */
	public final void AddFrind(final FriendsModel model,final String isAttention,View v,boolean isAdd,int position){
		TextView tv = (TextView) v.findViewById(R.id.btn_attention);
		ProgressBar pb = (ProgressBar) v.findViewById(R.id.pb_follow);
		if(isAdd){
			pb.setVisibility(View.VISIBLE);
		}


		// The view is disabled before posting, so further taps are ignored; it stays disabled
		// after this method returns.
		v.setEnabled(false);

		final AjaxParams param = new AjaxParams();
		try{
			AesCipher aesCipher = new AesCipher(AppSecurityUtil.getAesKey());
			String user_id = aesCipher.encrypt(mUserId);
			param.put("user_id",user_id);
			String target_user_id = aesCipher.encrypt(model.getUser_id());
			param.put("target_user_id", target_user_id);
			String sign = mUserId + model.getUser_id();
			String md5 = ImageMemoryCache.MessageObject.getMD5Str(sign);
			md5 = md5.substring(5, md5.length() - 5);
			param.put("sign",md5);
			param.put("is_add_or_cancel",isAttention);
			AppSecurityUtil.addSecurityParams(aesCipher, param, this);
		}catch(Exception e){
			System.out.println("AES 异常");
			e.printStackTrace();
		}
		HttpRequestClient client = new HttpRequestClient();
		// isAttention is sent as is_add_or_cancel, and the callback receives the view, spinner,
		// label and model so it can update the row.
		client.post(ApiUrls.FOLLOW, param,
				new AddFriendCallback(this, v, isAdd, pb, model, tv,isAttention));


	}
	@Override
	protected void onResume() {

		super.onResume();
		// Header rows are refreshed from preferences on each resume; binding() and bindingPhone()
		// then write the flags back as "1" or "0".
		if("1".equals(mSp.getString("is_binding_sina",""))){
			binding(true);
		}else{
			binding(false);
		}
		// Unlike onCreate, a missing phone key counts as unbound here, and bindingPhone then
		// stores "0".
		if("1".equals(mSp.getString("is_binding_phone", ""))){
			bindingPhone(true);
		}else{
			bindingPhone(false);
		}

	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {

		Intent intent = new Intent(this, PersonalMessageActivity.class);
		// The position indexes the list directly.
		String userId = list.get(position).getUser_id();
		intent.putExtra("targetId", userId);
		startActivity(intent);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_me_weibo:
			// The Weibo row does nothing for users logged in through Sina.
			if(!AppConstants.LOGIN_TYPE_SINA.equals(loginType)){
				if(is_binding){
					requestCancelBindingsns("2");
				}else{
						// The helper is kept in a field so onActivityResult can pass the login
						// result back to it.
						loginBusiness = new SinaLoginHelper(this,new LoginListener(this));
						loginBusiness.start();


				}
			}

			break;

		case R.id.rl_me_tongxunlu:
			// The contacts row does nothing for users logged in by phone.
			if(!AppConstants.LOGIN_TYPE_PHONE.equals(loginType)){
				if(is_phone_binding){
					new AlertDialog.Builder(this).setMessage("是否解除通讯录绑定？")
					.setPositiveButton("解绑", new UnbindPhoneListener(this)).setNegativeButton("取消", new CancelUnbindListener(this)).show();
				}else{
					Intent intent = new Intent(this, BundlePhoneActivity.class);
					// Request code 100 is matched in onActivityResult.
					startActivityForResult(intent, 100);
				}
			}

		default:
			break;
		}
	}
	
	/**
	 * Only user_id and rmd_sns_id are encrypted; push_type and is_sns_auth go as plain values. The
	 * sign is taken from the plaintext ids and trimmed by five characters at each end.
	 */
	public final void requestBindingsns(String rmd_sns_id,String push_type,String is_sns_auth){
		AjaxParams params = new AjaxParams();
		try{
			AesCipher aesCipher = new AesCipher(AppSecurityUtil.getAesKey());

			String user_id = aesCipher.encrypt(mUserId);
			String encRmd_sns_id = aesCipher.encrypt(rmd_sns_id);

			params.put("user_id", user_id);
			params.put("rmd_sns_id", encRmd_sns_id);
			
			String sign = mUserId + rmd_sns_id;
			String md5 = ImageMemoryCache.MessageObject.getMD5Str(sign);
			md5 = md5.substring(5, md5.length() - 5);
			params.put("sign", md5);

			params.put("push_type", push_type);
			params.put("is_sns_auth",is_sns_auth);

			AppSecurityUtil.addSecurityParams(aesCipher, params, this);
		}catch (Exception e){
		}
		HttpRequestClient client = new HttpRequestClient();
		client.post(ApiUrls.bindSnsUrl, params, new NewFriendsBindingCallback(this));
	}
	
	/**
	 * Sets the field, updates the Weibo row's label and icon, and persists the flag synchronously.
	 */
	public final void binding(boolean is_bindin){
		this.is_binding = is_bindin;
		if(is_binding){
			sinaSubTitle.setText("已绑定");
			weiboImage.setImageResource(R.drawable.me_bingding_weibo);
		}else{
			sinaSubTitle.setText("未绑定");
			weiboImage.setImageResource(R.drawable.me_bingding_un);
		}
		SharedPreferences.Editor edit = mSp.edit();
		edit.putString("is_binding_sina", is_bindin?"1":"0");
		edit.commit();
	}
	
	
	/**
	 * Same as binding() for the contacts row, using the "is_binding_phone" key that onCreate and
	 * onResume read.
	 */
	public final void bindingPhone(boolean is_phone_binding){
		this.is_phone_binding = is_phone_binding;
		if(is_phone_binding){
			tongXunLuSubTitle.setText("已绑定");
			tongXunLuImage.setImageResource(R.drawable.push_friend);
		}else{
			tongXunLuSubTitle.setText("未绑定");
			tongXunLuImage.setImageResource(R.drawable.push_friend_un);
		}
		SharedPreferences.Editor edit = mSp.edit();
		edit.putString("is_binding_phone", is_phone_binding?"1":"0");
		edit.commit();
	}
	
	/**
	 * Unlike requestBindingsns, push_type is encrypted here, while the sign and the callback use
	 * its plaintext value.
	 */
	public final void requestCancelBindingsns(String push_type){
		AjaxParams params = new AjaxParams();
		try{
			AesCipher aesCipher = new AesCipher(AppSecurityUtil.getAesKey());

			String user_id = aesCipher.encrypt(mUserId);
			String encPush_type = aesCipher.encrypt(push_type);

			params.put("user_id", user_id);
			params.put("push_type", encPush_type);

			String sign = mUserId + push_type;
			String md5 = ImageMemoryCache.MessageObject.getMD5Str(sign);
			md5 = md5.substring(5, md5.length() - 5);
			params.put("sign", md5);
			
			AppSecurityUtil.addSecurityParams(aesCipher, params, this);
		}catch (Exception e){
		}
		HttpRequestClient client = new HttpRequestClient();
		client.post(ApiUrls.cancelBindSnsUrl, params, new CancelBindingCallback(this,push_type));
	}

}
