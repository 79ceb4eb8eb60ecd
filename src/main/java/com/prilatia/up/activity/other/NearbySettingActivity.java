/*
 * Shows a settings screen where the user picks which nearby people to see (everyone, only boys or
 * only girls) and toggles whether others can find their location. onCreate needs a showType intent
 * extra; without one it shows a toast and finishes. Otherwise it builds three ShowType rows and
 * checks the row that matches showType. setBackData returns the chosen row's hideValue with result
 * code 300. The location switch takes its state from one bit of the stored push flags. showDialog,
 * resetSwitch and requestPushMsg are public so the separate listener classes can call back into
 * this activity to confirm, undo or send a switch change.
 */
package com.prilatia.up.activity.other;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;
import com.prilatia.up.activity.init.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;

import net.tsz.afinal.http.AjaxParams;

import unnamed.ApiUrls;
import unnamed.Constants;
import unnamed.FileDownloader;
import unnamed.LocationInfo;
import unnamed.LocationVisibilityListener;
import unnamed.Md5Util;
import unnamed.MediaUtils;
import unnamed.NearbyFilterItemListener;
import unnamed.FinishClickListener3;
import unnamed.SaveAndFinishClickListener;
import unnamed.ShowFriendSwitchListener;
import unnamed.PushSwitchCallBack;
import unnamed.ToggleSwitchListener;
import unnamed.ResetSwitchDialogListener;
import unnamed.PushConfirmDialogListener;
import unnamed.ShowTypeAdapter;

/**
 * 附近内容显示设置
 */
public class NearbySettingActivity extends BaseActivity {

	private ListView listView;
	/**
	 * These extra keys are shared: SHOW_TYPE_KEY is read from the incoming intent and also written
	 * to the result, and the last two are read in initWidgets.
	 */
	public static final String SHOW_TYPE_KEY = "showType";
	public static final String IS_ONLYSHOW_VISIBLE_KEY = "isOnlyShowVisible";
	public static final String SHOWTYPES_KEY = "showTypes";
	public static final String CHECKED_POSITION_KEY = "checkedPosition";
	/**是否允许别人找到我的开关*/
	private Switch rSwitch;
	private Switch onlyShowSwitch;
	private int checkedPosition;
	private ArrayList<ShowType> showTypes;
	/**
	 * sp holds the user id and the push flag bits, and showShare holds the isShowFriend value.
	 */
	public SharedPreferences sp, showShare;
	private String mUserId;

	/**
	 * -2 is a sentinel for "not passed", and it cannot clash with ShowType.ALL, BOY or GIRL (-1,
	 * 0, 1).
	 */
	int showType = -2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nearby_setting);
		sp = getSharedPreferences(Constants.KEY_USER, MODE_PRIVATE);
		// If no id is stored this is an empty string, and that value still goes into
		// requestPushMsg's encryption and signature.
		mUserId = sp.getString("user_id", "");
		showShare = getSharedPreferences(Constants.KEY_HAS_RED, MODE_PRIVATE);
		String isShowFriendShare = showShare.getString("isShowFriend", Constants.SELECT_0);

		// This must run before the listener setup below because it assigns listView and both
		// switches.
		initWidgets();

		listView.setOnItemClickListener(new NearbyFilterItemListener(this));

		//设置推送开关初始状态
		int pushSettingFlag = sp.getInt("apns_push_type", -1);
		// The switch is on only when every bit of FLAG_BIT_32 is set in the stored flags. With
		// nothing stored, the default -1 has all bits set, so the switch starts on.
		if(Constants.FLAG_BIT_32 == (pushSettingFlag & Constants.FLAG_BIT_32)){
			//开启推送
			rSwitch.setChecked(true);
		}else{
			//关闭推送
			rSwitch.setChecked(false);
		}
		// The listener is attached after setChecked, so setting the initial state does not fire
		// it.
		rSwitch.setOnCheckedChangeListener(new LocationVisibilityListener(this)); 
		TextView title = (TextView) findViewById(R.id.tv_middle);
		title.setText("探索设置");
		TextView left = (TextView) findViewById(R.id.tv_left);
		left.setVisibility(TextView.VISIBLE);
		left.setText("返回");
		//返回，回到附近页面
		left.setOnClickListener(new FinishClickListener3(this));
		// 保存设置，回到附近页面
		TextView right = (TextView) findViewById(R.id.tv_right);
		right.setVisibility(TextView.VISIBLE);
		right.setText("完成");
		right.setOnClickListener(new SaveAndFinishClickListener(this));

		Intent intent = getIntent();
		boolean isOnlyShowVisible = true;
		if(intent != null){
			showType  = intent.getIntExtra(SHOW_TYPE_KEY, -2);
			isOnlyShowVisible = intent.getBooleanExtra(IS_ONLYSHOW_VISIBLE_KEY, true);
		}
		// When showType is missing, the rest of setup is skipped, so the list never gets an
		// adapter.
		if(showType == -2){
			ToastUtils.show(this, "传入的参数不对");
			finish();
		}else{
			// Both branches hide the switch's row. The first also sets its state from
			// isShowFriend, which can fire the ShowFriendSwitchListener attached in initWidgets if
			// the state changes.
			if(isOnlyShowVisible){
				((View) onlyShowSwitch.getParent()).setVisibility(View.GONE);
				//根据隐藏值设置开关状态
				if(Constants.SELECT_0.equals(isShowFriendShare)) {
					//关闭隐藏
					onlyShowSwitch.setChecked(false);
				}else{
					//开启隐藏
					onlyShowSwitch.setChecked(true);
				}
			}else{
				((View) onlyShowSwitch.getParent()).setVisibility(View.GONE);
			}

			// This list replaces any list read from the intent in initWidgets. The order of the
			// adds fixes the row positions 0, 1 and 2 that the switch below maps to.
			showTypes = new ArrayList<ShowType>();
			ShowType allType = new ShowType();
			allType.setKey("查看全部");
			allType.setChecked(true); 
			allType.setHideValue(ShowType.ALL);
			showTypes.add(allType);
			ShowType boyType = new ShowType();
			boyType.setKey("只看男生");
			boyType.setChecked(false);
			boyType.setHideValue(ShowType.BOY);
			showTypes.add(boyType);
			ShowType girlType = new ShowType();
			girlType.setKey("只看女生");
			girlType.setChecked(false);
			girlType.setHideValue(ShowType.GIRL);
			showTypes.add(girlType);

			// For example, showType 1 (GIRL) selects row 2. Any other value keeps the
			// CHECKED_POSITION_KEY extra read in initWidgets, which defaults to 0.
			switch (showType) {
			case ShowType.ALL:
				checkedPosition = 0;
				break;
			case ShowType.BOY:
				checkedPosition = 1;
				break;
			case ShowType.GIRL:
				checkedPosition = 2;
				break;
			default:
				break;
			}
			if(showTypes != null){
				ShowTypeAdapter adapter = new ShowTypeAdapter(this, showTypes); 
				listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE); 
				listView.setAdapter(adapter);
				// Single-choice mode plus setItemChecked lets setBackData later read the selection
				// with getCheckedItemPosition.
				listView.setItemChecked(checkedPosition, true);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// The result must be set before super finishes the activity so that it is delivered.
		setBackData();
		super.onBackPressed();
	}

	/**
	 * This syncs every row's checked flag with the list selection and returns the selected
	 * hideValue. For example, if row 1 is checked, the result carries showType=0 with code 300.
	 */
	public final void setBackData() {
		checkedPosition = listView.getCheckedItemPosition();
		for(int i = 0;i < showTypes.size(); i ++){
			ShowType item = showTypes.get(i);
			if(i == checkedPosition){
				item.setChecked(true);
			}else{
				item.setChecked(false);
			}
		}
		Intent intent = new Intent();
		intent.putExtra(SHOW_TYPE_KEY, showTypes.get(checkedPosition).getHideValue());
		NearbySettingActivity.this.setResult(300, intent);
	}

	private void initWidgets() {
		listView = (ListView) findViewById(R.id.nearby_setting_select_lv);
		rSwitch = (Switch) findViewById(R.id.switch_right);
		onlyShowSwitch = (Switch) findViewById(R.id.switch_only_show);
		// This listener is attached before onCreate sets this switch's state.
		onlyShowSwitch.setOnCheckedChangeListener(new ShowFriendSwitchListener(this));
		
		Intent intent = getIntent();
		if(intent != null){
			// This is null if the extra is absent.
			showTypes = (ArrayList<ShowType>) intent.getSerializableExtra(SHOWTYPES_KEY); 
			checkedPosition = intent.getIntExtra(CHECKED_POSITION_KEY, 0);
		}
	}

	/**
	 * The showType parameter here is the push type sent to the server, not the field of the same
	 * name. The user id and this value are encrypted with a LocationInfo built from
	 * MediaUtils.getFixedKeyBytes().
	 */
	public final void requestPushMsg(final String showType, final String pushFlag,final String showFriend){
		AjaxParams params = new AjaxParams();
		try {
			LocationInfo encrypt = new LocationInfo(MediaUtils.getFixedKeyBytes());
			params.put("user_id", encrypt.encrypt(mUserId));
			params.put("push_type", encrypt.encrypt(showType));
			//签名由mUserId与showType拼接后取md5
			String md5 = Md5Util.md5(mUserId + showType);
			//截取md5
			String md5Leg5 = md5.substring(5, md5.length()-5);
			params.put("sign", md5Leg5);
			params.put("is_push", pushFlag);
			params.put("is_msg_or_friend", showFriend);
			MediaUtils.putCommonParams(encrypt, params, this);
		} catch (Exception e) {
			System.out.println("AES 异常");
			e.printStackTrace();
		}

		FileDownloader fileDownloader = new FileDownloader();
		// PushSwitchCallBack handles the response and is given showFriend.
		fileDownloader.post(ApiUrls.setPushMsgUrl, params, new PushSwitchCallBack(NearbySettingActivity.this,showFriend));
	}

	/**
	 * The listener is removed so the flip back does not trigger it again. Note that the listener
	 * put back is ToggleSwitchListener, not the LocationVisibilityListener set in onCreate.
	 */
	public final void resetSwitch(){

		rSwitch.setOnCheckedChangeListener(null);
		rSwitch.setChecked(!rSwitch.isChecked());
		rSwitch.setOnCheckedChangeListener(new ToggleSwitchListener(this));


	}

	/**
	 * The dialog cannot be cancelled, so the user must press a button. pushFlag chooses the
	 * message and is passed on to the confirm listener.
	 */
	public void showDialog(final boolean pushFlag){
		new AlertDialog.Builder(this)
		.setTitle("提示")
		.setCancelable(false)
		.setMessage(pushFlag?"打开位置显示，别人将会在探索列表中发现你":"关闭位置显示，你将隐身，别人将无法在探索列表中看到你")
		.setPositiveButton("确认", new PushConfirmDialogListener(this,pushFlag))
		.setNegativeButton("取消", new ResetSwitchDialogListener(this))
		.create()
		.show();
	}

	/**
	 * ShowType is Serializable so lists of it can travel as intent extras between this screen and
	 * the selection screen.
	 */
	public static class ShowType implements Serializable{
		private static final long serialVersionUID = 1L;

		public static final int ALL = -1;
		public static final int BOY = 0;
		public static final int GIRL = 1;
		private String key;
		private int hideValue = ALL;
		private boolean isChecked;
		public String getKey() {
			return key;
		}
		public void setKey(String key) {
			this.key = key;
		}
		public int getHideValue() {
			return hideValue;
		}
		public void setHideValue(int hideValue) {
			this.hideValue = hideValue;
		}
		public boolean isChecked() {
			return isChecked;
		}
		public void setChecked(boolean isChecked) {
			this.isChecked = isChecked;
		}
	}
}
