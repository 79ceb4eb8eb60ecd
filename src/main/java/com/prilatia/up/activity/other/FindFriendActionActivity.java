/*
 * Shows the detail page of one find-playmate post and handles closing, joining, sharing and
 * opening its map or photo. onCreate reads the signed-in user's id and nickname from preferences,
 * sets up a FinalBitmap with a per-user disk cache, and binds the views. If an AttentionDAO came
 * in the intent it is drawn at once through initData. Otherwise the detail is requested through
 * AdAttentionRequest behind a progress dialog, and the result goes to returnListener. The bottom
 * button's label, greyed icons and click action all come from two things: whether the post's
 * user_id matches the signed-in user, and the post's meet_state code.
 */
package com.prilatia.up.activity.other;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.StringUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;
import com.prilatia.up.UIService.UperHeadView;
import com.prilatia.up.UIService.UperNickName;
import com.prilatia.up.UPApplication;
import com.prilatia.up.activity.init.BaseActivity;
import com.prilatia.up.activity.me.FootprintsActivity;
import com.prilatia.up.domain.AttentionDAO;
import com.prilatia.up.domain.MeetModel;
import com.prilatia.up.domain.PICMessageDAO;
import com.prilatia.up.showPhoto.ShowPhotoActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

import unnamed.ActionCallback;
import unnamed.ActivityActionApi;
import unnamed.ActivityTypeApi;
import unnamed.AdAttentionRequest;
import unnamed.ChatOpenCallback;
import unnamed.CloseWorkCallback;
import unnamed.CommonUtils;
import unnamed.Constants;
import unnamed.DismissClickListener2;
import unnamed.OpenChatClickListener;
import unnamed.PushSettingsRequest;
import unnamed.PushTypeCallback;
import unnamed.ProgressDialogHelper;
import unnamed.Prefetcher;
import unnamed.ShareDialog;
import unnamed.WatermarkSpanHelper;

/**
 * 找玩伴详情
 *
 */
public class FindFriendActionActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * These are compared with equals against the post's meet_state string, and onClick sends a
	 * request only when the state is OPEN.
	 */
	private final String MEET_TAG_CLOSE = "0";// 标记关闭
	private final String MEET_TAG_OPEN = "1";// 标记打开
	private final String MEET_TAG_OVER = "2";// 标记结束
	public LinearLayout parentLayout;
	private UperHeadView headImage;
	private UperNickName nameText;
	private TextView timeText,lookText;
	private TextView locationText,themeText,contentText,actionTimeText,sexText;
	private ImageView bgImage,themeImage,locationImage,timeImage,explainImage,sexImage,atImage;
	private TextView atText;
	private LinearLayout atLayout,exlapainLayout;
	public SharedPreferences sp;
	public String mUserId;
	public AttentionDAO mDao;
	public Button mCanlceOrOkBtn;
	//是否是自己发布的动态
	private boolean fromMe=true;
	/**
	 * Read from the intent; when true and the post belongs to someone else, initData hides the
	 * action button.
	 */
	private boolean intentMsg=false;
	private FinalBitmap mFb;
	/**
	 * showPhotoDownLoad and netType are both passed to CommonUtils.buildImageUrl for the head and
	 * share images, and mPhoneWidth is used to scale the background image.
	 */
	private int showPhotoDownLoad,netType,mPhoneWidth,mPhoneHeight;
	/**
	 * meetUrl is set in initData before imageShow reads it; PIC_Path is the image cache directory,
	 * which is also handed to ShareDialog.
	 */
	private String meetUrl,PIC_Path;
	private ShareDialog share;
	private String nick_name;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_friend);
		// This is null when the caller passes only sn_id and user_id, as FindFriendShowActivity
		// does, and that sends control to the server request below.
		mDao=(AttentionDAO) getIntent().getSerializableExtra("AttentionDAO");
		intentMsg=getIntent().getBooleanExtra("intentMsg", false);
		
		sp = getSharedPreferences(Constants.KEY_USER, Context.MODE_PRIVATE);
		mUserId=sp.getString("user_id", "");
		nick_name =sp.getString("nick_name", "");
		// The cache path embeds the user id, so each account keeps its own image cache directory.
		PIC_Path=Constants.ROOT_DIR+mUserId+"/imageload/pic";
		mFb=FinalBitmap.create(this);
		mFb.configDiskCachePath(PIC_Path);
		 SharedPreferences showPhotoPrefs=getSharedPreferences(Constants.KEY_SHOW_PHOTO, Context.MODE_PRIVATE);
		 // Holds -1 when the preference was never written.
		 showPhotoDownLoad =showPhotoPrefs.getInt("showPhotoDownLoad", -1);
		 netType=UPApplication.getInstance().getNetworkType(this);
		mPhoneWidth=CommonUtils.getScreenWidth(this);
		mPhoneHeight=CommonUtils.getScreenHeight(this);
		// This must run before initData or imageShow, because both of them write into the views it
		// binds.
		initView();
		String userId=getIntent().getStringExtra("user_id");
		//有传入数据则直接显示，否则从服务器获取
		if(mDao!=null){
			// The content and the button are made visible here only on the passed-in-data path.
			parentLayout.setVisibility(View.VISIBLE);
			mCanlceOrOkBtn.setVisibility(View.VISIBLE);
			initData();
		}else{
			String sn_id=getIntent().getStringExtra("sn_id");
			if(mUserId.equals(userId)){
				requestDynamicDetail(mUserId, sn_id);
			}else{
				requestDynamicDetail(userId, sn_id);
			}
		}
	}
	/**
	 * 请求动态详情接口
	 */
	private void requestDynamicDetail(String userId,String sn_id){
		// The dialog is kept in the public actionDialog field instead of a local variable, so it
		// is still reachable after the request returns through returnListener.
		actionDialog = ProgressDialogHelper.getSharedInstance().createProgressDialog(this, "");
		actionDialog.show();
		// returnListener is a field initializer, so it is already built at construction time and
		// is non-null by the time this runs.
		new AdAttentionRequest(this, userId, sn_id,returnListener);
	}
    
	/**
	 * 初始化页面
	 */
	private void initView(){
		TextView titleTextView = (TextView) findViewById(R.id.tv_left);
		ImageView shareImageView=(ImageView) findViewById(R.id.iv_right);
		shareImageView.setOnClickListener(this);
		titleTextView.setOnClickListener(this);
		headImage=(UperHeadView) findViewById(R.id.iv_up_fragment_holt_item_head_one);
		nameText=(UperNickName)findViewById(R.id.iv_up_fragment_holt_item_name);
		timeText=(TextView) findViewById(R.id.iv_up_fragment_holt_item_works);
		locationText=(TextView) findViewById(R.id.tv_location);
		bgImage=(ImageView) findViewById(R.id.iv_find_bg);
		bgImage.setOnClickListener(this);
		themeText=(TextView) findViewById(R.id.tv_theme);
		themeImage=(ImageView) findViewById(R.id.iv_theme);
		timeImage=(ImageView) findViewById(R.id.iv_action_time);
		locationImage=(ImageView) findViewById(R.id.iv_action_location);
		View locationLayout=findViewById(R.id.iv_action_location_llayout);
		locationLayout.setOnClickListener(this);
		explainImage=(ImageView) findViewById(R.id.iv_action_explain);
		sexImage=(ImageView) findViewById(R.id.iv_action_sex);
		atImage=(ImageView) findViewById(R.id.iv_action_at);
		parentLayout=(LinearLayout) findViewById(R.id.ll_parent_show);
		contentText=(TextView) findViewById(R.id.tv_content);
		atText=(TextView) findViewById(R.id.tv_at_user);
	    mCanlceOrOkBtn=(Button) findViewById(R.id.btn_cancle_ok);
	    atLayout=(LinearLayout) findViewById(R.id.ll_at);
	    exlapainLayout=(LinearLayout) findViewById(R.id.ll_explain);
	    actionTimeText=(TextView) findViewById(R.id.tv_time);
	    sexText=(TextView) findViewById(R.id.tv_sex);
	    lookText=(TextView) findViewById(R.id.btn_up_fragment_holt_item_browsecount);
	    lookText.setTextColor(Color.WHITE);
		timeText.setTextColor(Color.WHITE);
	}
	
	/**
	 * 图片显示真实状态还是非活动状态效果
	 * @param isInActivity
	 */
	public final void imageShow(boolean isInActivity){
		if(isInActivity){
			mFb.display(themeImage, meetUrl);
			timeImage.setImageResource(R.drawable.find_friend_time);
			locationImage.setImageResource(R.drawable.find_friend_locaiton);
			explainImage.setImageResource(R.drawable.find_friend_explain);
			sexImage.setImageResource(R.drawable.find_friend_sex);
			atImage.setImageResource(R.drawable.find_friend_at);
		}else{
			String url=CommonUtils.addGraySuffix(meetUrl);
			mFb.display(themeImage,url);
			timeImage.setImageResource(R.drawable.find_friend_time_disable);
			locationImage.setImageResource(R.drawable.find_friend_locaiton_disable);
			explainImage.setImageResource(R.drawable.find_friend_explain_disable);
			sexImage.setImageResource(R.drawable.find_friend_sex_disable);
			atImage.setImageResource(R.drawable.find_friend_at_disable);
		}
	}

	/**
	 * Requires a non-null mDao and views already bound by initView. For example, the viewer's own
	 * post in state "1" gets the button "撤销" with active icons, while another user's open post
	 * (not opened from a message) gets "参与". A state other than "0", "1" or "2" never calls
	 * imageShow, so the icons and button text stay as the layout defined them.
	 */
	public final void initData(){
		String isSina=mDao.getIs_sina_v();
		String headUrl=mDao.getHead_img_url();
		final String userId=mDao.getUser_id();
		String nickName=mDao.getNick_name();
		String location=mDao.getLocation();
		String publishDate=mDao.getPublish_date();
		int imgHeight=mDao.getMain_img_height();
		int imgWidth=mDao.getMain_img_width();
		String tagName=mDao.getMeet_tag_name();
		meetUrl=mDao.getMeet_tag_image();
		String atUsers=mDao.getAt_users();
		String content=mDao.getContent();
		String bgUrl=mDao.getMain_img_url();
		String meetState =mDao.getMeet_state();
		String meetTime =mDao.getMeet_time();
		String sex=mDao.getMeet_require_gender();
		String browseCount=mDao.getBrowse_count();
		String merchantInfo=mDao.getMerchant_info();
		
		// The listener is attached in every state, but onClick only acts on posts whose state is
		// OPEN.
		mCanlceOrOkBtn.setOnClickListener(this);
		
		if(mUserId.equals(userId)){//自己发的动态
			fromMe=true;
			if(MEET_TAG_CLOSE.equals(meetState)){//标记关闭
				mCanlceOrOkBtn.setText("已关闭");
				imageShow(false);
				mCanlceOrOkBtn.setBackgroundResource(R.drawable.bg_white_pressed);
			}  else if (MEET_TAG_OPEN.equals(meetState)) {//标记打开
				mCanlceOrOkBtn.setText("撤销");
				imageShow(true);
				
			} else if (MEET_TAG_OVER.equals(meetState)) {// 标记结束
				mCanlceOrOkBtn.setText("已结束");
				imageShow(false);
				mCanlceOrOkBtn.setBackgroundResource(R.drawable.bg_white_pressed);
			}
		}else{//别人发的动态
			fromMe=false;
			// When the page was opened from a message, another user's post shows no button at all;
			// only the icons reflect its state.
			if(intentMsg){
				mCanlceOrOkBtn.setVisibility(View.GONE);
				if(MEET_TAG_CLOSE.equals(meetState)){//标记关闭
					imageShow(false);
				}  else if (MEET_TAG_OPEN.equals(meetState)) {//标记打开
					imageShow(true);
				} else if (MEET_TAG_OVER.equals(meetState)) {// 标记结束
					imageShow(false);
				}
			}else{
				if(MEET_TAG_CLOSE.equals(meetState)){//标记关闭
					mCanlceOrOkBtn.setText("已关闭");
					imageShow(false);
					mCanlceOrOkBtn.setBackgroundResource(R.drawable.bg_white_pressed);
				}  else if (MEET_TAG_OPEN.equals(meetState)) {//标记打开
					mCanlceOrOkBtn.setText("参与");
					imageShow(true);
				} else if (MEET_TAG_OVER.equals(meetState)) {// 标记结束
					mCanlceOrOkBtn.setText("已结束");
					imageShow(false);
					mCanlceOrOkBtn.setBackgroundResource(R.drawable.bg_white_pressed);
				}
			}
			
		}
		
		
		// The background keeps the image's aspect ratio at full screen width. For example, an 800
		// high by 600 wide image on a 1080-pixel screen gives 1.333 × 1080 = 1440 pixels tall. A
		// width of 0 makes the double division give Infinity or NaN, which the int cast turns into
		// Integer.MAX_VALUE or 0.
		double heightToWidth=(double) imgHeight/(double) imgWidth;
		double scaledHeight=heightToWidth*mPhoneWidth;
		// The width is set to the full screen width, and the params are RelativeLayout ones for
		// the background image's parent.
		RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(mPhoneWidth, (int) scaledHeight);
		bgImage.setLayoutParams(layoutParams);
		// Any value starting with "http", including https, goes to the network loader. Anything
		// else is decoded as a local file, sampled for 480×320.
		if (bgUrl != null && bgUrl.startsWith("http")) {
			mFb.display(bgImage, bgUrl);
		} else {
			Bitmap bitmap = CommonUtils.decodeSampledBitmap(
					bgUrl, 480.0F, 320.0F);
			bgImage.setImageBitmap(bitmap);
		}
		nameText.setParams(merchantInfo,nickName, 18, 1);
		timeText.setText(CommonUtils.formatRelativeDate(publishDate));
		actionTimeText.setText(meetTime);
		locationText.setText(location);
		lookText.setText(browseCount);
		// A null or unrecognised gender code falls through to "不限".
		if("0".equals(sex)){
			sexText.setText("只限男生");
		}else if("1".equals(sex)){
			sexText.setText("只限女生");
		}else{
			sexText.setText("不限");
		}
		
		
		// The head image URL goes through the same buildImageUrl choice as the share image, based
		// on the saved photo-download setting and the current network type.
		headImage.setParams(isSina,CommonUtils.buildImageUrl(headUrl,showPhotoDownLoad, netType), mFb, null,userId,nickName,Constants.PHASE_2);
		themeText.setText(tagName);
		if(!StringUtils.isEmpty(atUsers)){
			WatermarkSpanHelper atHelper=new WatermarkSpanHelper(this);
			atLayout.setVisibility(View.VISIBLE);
			String otherid=mDao.getUser_id();
			// The last argument is 0 for the viewer's own post and 1 for anyone else's post.
			if(mUserId.equals(otherid)){
				atHelper.showAtUsers(atUsers, atText,mUserId,0);
			}else{
				atHelper.showAtUsers(atUsers, atText,mUserId,1);
			}
			
		}
		// The explanation section is made visible only when content is non-empty; otherwise it
		// keeps its layout visibility.
		if(!StringUtils.isEmpty(content)){
			exlapainLayout.setVisibility(View.VISIBLE);
			contentText.setText(content);
		}
		
	}
	
	
	public Dialog actionDialog;
	/**
	 * Instantiated with this activity, so the callback can reach the activity's public fields such
	 * as actionDialog, mDao and parentLayout.
	 */
	AdAttentionRequest.AdAttentionCallback returnListener = new ActionCallback(this);
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are forwarded to the share dialog's login session, but only once a share popup
		// has been created.
		if(share != null && share.loginSession != null){
			share.loginSession.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		
		switch(v.getId()){
		case R.id.tv_left:
			finish();
			break;
		case R.id.iv_right:
			// Sharing needs the post data, so before the detail request has filled mDao the user
			// sees a toast instead.
			if(mDao!=null){
				ArrayList<String> imageUrls = new ArrayList<String>();
				imageUrls.add(CommonUtils.buildImageUrl(mDao.getMain_img_url(), showPhotoDownLoad, netType));
				ShareDialog.ShareInfo shareInfo = new ShareDialog.ShareInfo();
				shareInfo.setBaseUrl(mDao.getWork_share_url());
				shareInfo.setText(mDao.getContent());
				shareInfo.setSourceType(Constants.STATUS_1);
				shareInfo.setUrl(nick_name);
				shareInfo.setTitle(mDao.getUser_id()); 
				share = new ShareDialog(this, PIC_Path,imageUrls, shareInfo, mFb,mUserId,mDao, 1);
				share.showPopup();
			}else{
				ToastUtils.show(this, "暂时无法分享，请稍后");
			}
			break;
		case R.id.iv_find_bg:
			// The photo viewer gets a one-item list holding the main image path, opened at
			// position 0.
			ArrayList<PICMessageDAO> imageUrls = new ArrayList<PICMessageDAO>();
			PICMessageDAO dao = new PICMessageDAO();
			dao.setPicPath(mDao.getMain_img_url());
			imageUrls.add(dao);
			Intent intent = new Intent(this, ShowPhotoActivity.class);
			intent.putExtra("imageUrls", imageUrls);
			intent.putExtra("position", 0);
			intent.putExtra("snUserId", mUserId);
			intent.putExtra("nikeName", mDao.getNick_name());
			startActivity(intent);
			break;
		case R.id.iv_action_location_llayout:
			toFootPrints();
			break;
		case R.id.btn_cancle_ok:
			if(mDao!=null){
				String meetState =mDao.getMeet_state();
				String otherId=mDao.getUser_id();
				final String metId=mDao.getSpot_news_id();
				// For the viewer's own open post, "0" is submitted through ActivityTypeApi with
				// the CloseWorkCallback listener; closed or ended posts do nothing.
				if(mUserId.equals(otherId)){//自己的动态
					if(MEET_TAG_OPEN.equals(meetState)){
						ActivityTypeApi.getInstance().submitActivityType(mUserId, metId, "0", this, listener);
					}
				}else{//别人的动态
					if(MEET_TAG_OPEN.equals(meetState)){
						// The default of -1 has every bit set, so a missing preference passes the
						// FLAG_BIT_16 test below.
						int apns_push_type = sp.getInt("apns_push_type", -1);
						// A join ("1") is submitted only when that bit is set; otherwise a dialog
						// asks the user to enable messages first.
						if(Constants.FLAG_BIT_16==(Constants.FLAG_BIT_16 & apns_push_type)){
							ActivityActionApi.getInstance(this).submitActivityAction(mUserId, metId, "1", addListener );
						}else{
							isAllowMsg();
						}
					}
				}
			}
			break;
		}
	}
	/**
	 * For another user's post, the map screen also receives sn_id and a "latitude#longitude"
	 * string, such as "31.2#121.4"; for the viewer's own post it receives only user_id.
	 */
	private void toFootPrints(){
		if(mDao!=null){
			Map<String, String> params = new HashMap<String, String>();
			params.put("查看地图", "从瀑布流详情");
			Prefetcher.prefetchWithParams(this, "查看地图", params);
			
			Intent goIntent=new Intent(this,FootprintsActivity.class);
			if(fromMe){
				goIntent.putExtra("user_id", mDao.getUser_id());
			}else{
				goIntent.putExtra("user_id", mDao.getUser_id());
				goIntent.putExtra("sn_id", mDao.getSpot_news_id());
				goIntent.putExtra("sn_latlng", mDao.getLatitude()+"#"+mDao.getLongitude());
			}
			startActivity(goIntent);
		}
	}
	
		/**
		 * Both listeners are built at construction with this activity, so they are ready before
		 * the first click.
		 */
		ActivityTypeApi.ActivityTypeListener listener = new CloseWorkCallback(
				FindFriendActionActivity.this);
		// 添加请求监听
		ActivityActionApi.ActivityActionListener addListener = new ChatOpenCallback(
				FindFriendActionActivity.this);
		
		
		/**
		 * Touching outside does not cancel the dialog; only 取消 (handled by DismissClickListener2)
		 * or 开启 (handled by OpenChatClickListener) closes it.
		 */
		private void isAllowMsg(){
			AlertDialog dialog=new AlertDialog.Builder(this)
			.setTitle("温馨提示")
			.setMessage("你不允许接受所有人私信,开启后才能找玩伴")
			.setNegativeButton("取消", new DismissClickListener2(this))   
			.setPositiveButton("开启", new OpenChatClickListener(this))  
			.create();  
			dialog.setCanceledOnTouchOutside(false);
			dialog.show(); 
		}
		
		/**
		 * Public and built at construction with this activity, as a PushTypeCallback.
		 */
		public PushSettingsRequest.PushSettingsListener returnPushListener=new PushTypeCallback(this);
		
		 /**
		  * Builds a MeetModel from mDao and opens MessageChatActivity with "publishAction" set to
		  * "1". spot_news_id is parsed only when it is non-empty, but user_id is always parsed, so
		  * a non-numeric id throws NumberFormatException. The meet time is stored in update_time.
		  */
		 public final void MessageChatIntent(){
			 Intent intent=new Intent(this,MessageChatActivity.class);
			 MeetModel meet=new MeetModel();
			 if(!StringUtils.isEmpty(mDao.getSpot_news_id())){
				 meet.setMeet_id(Integer.parseInt(mDao.getSpot_news_id()));
			 }
			 meet.setTag_image(mDao.getMeet_tag_image());
			 meet.setTag_name(mDao.getMeet_tag_name());
			 meet.setContent(mDao.getContent());
			 meet.setAt_users(mDao.getAt_users());
			 meet.setLocation(mDao.getLocation());
			 meet.setHead_img_url(mDao.getHead_img_url());
             meet.setUser_id(Integer.parseInt(mDao.getUser_id()));
			 meet.setNick_name(mDao.getNick_name());
			 meet.setUpdate_time(mDao.getMeet_time());
			 
			 intent.putExtra("otherUser_id", mDao.getUser_id());
			 intent.putExtra("otherNickName", mDao.getNick_name());
			 intent.putExtra("otherHeadUrl", mDao.getHead_img_url());
			 intent.putExtra("meetModel", meet);
			 intent.putExtra("publishAction", "1");
			 startActivity(intent);
		 }
}
