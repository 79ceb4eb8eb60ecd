/*
 * Lets the user pick one image from a three-column grid and send it to the first platform in the
 * share list passed in the launching intent. onCreate reads the platform list, a template
 * ShareImage, a local-or-remote flag and the image paths from the intent extras. A grid tap stores
 * the selected index in the adapter. The send button checks that a selection exists and calls
 * shareImage, which builds a new ShareImage and hands it to ShareBusiness for the chosen platform.
 * For Sina without a valid session it starts a login instead, and onActivityResult forwards the
 * login result and reports the Sina outcome through the static ShareBusiness listener, which
 * onDestroy clears.
 */
package com.prilatia.up.activity.other;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.prilatia.up.R;
import com.prilatia.up.activity.init.BaseActivity;
import com.prilatia.up.business.ShareBusiness;
import com.prilatia.up.business.ShareBusiness.ShareImage;
import com.prilatia.up.business.ShareBusiness.ShareResultListener;
import com.prilatia.up.nums.ShareByType;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.Constants;
import unnamed.MaxLengthWatcher;
import unnamed.ProgressDialogHelper;
import unnamed.SinaAuthManager;
import unnamed.ShareFinishListener;
import unnamed.ShareImageAdapter;
import unnamed.SinaShareCallback;
import unnamed.ThirdPartyLogin;

/**
 * 分享图片界面，显示图片，选择要分享的图片
 */
public class ShareActivity extends BaseActivity implements OnClickListener, OnItemClickListener {

	private Button backBtn;
	public Button sendBtn;

	public EditText editText;
	private final int MAX_DESCRIPTION_COUNT = 100;
	private TextView textView;

	private GridView gridView;
	private ShareImageAdapter adapter;
	/**
	 * Copy of the image paths from the extras; it stays null when none were passed.
	 */
	private List<String> imgs;

	public String snId = null;

	public Dialog dialog;
	private ShareImage sImage;
	// 选择分享平台
	public ArrayList<Integer> goShare = new ArrayList<Integer>();
	ThirdPartyLogin loginBusiness;// 新浪的分享逻辑 在授权回调中继续往下执行
	private int sendingShareByType = -1;// 当前正在分享的媒体类型
	/**
	 * Chooses between sendLocalImage and sendRemoteImage in shareImage.
	 */
	private boolean shareImage;
	ShareResultListener shareOverListener = new ShareFinishListener(this);
	public String mUserId;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);

		initWidgets();
		SharedPreferences sp = getSharedPreferences(Constants.KEY_USER, Context.MODE_PRIVATE);
		mUserId = sp.getString("user_id", "");

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Replaces the empty default list with the extra, which can be null if the key is
			// absent; onClick checks for that before sending.
			goShare = bundle.getIntegerArrayList("ShareByType");
			sImage = (ShareImage) bundle.getSerializable("ShareImage");
			shareImage = bundle.getBoolean("shareImage", false);
			snId = bundle.getString("snId", null);
			showAllImages(bundle.getStringArrayList("ImagePath"));
			if (sImage != null)
				showDescription(sImage.description);
		}

		// 屏蔽编辑文字
		editText.setVisibility(View.GONE);
		// The hidden editor still holds the description set from the extras, and shareImage reads
		// its text, so that description is still sent.
		textView.setVisibility(View.GONE);
	}

	/**
	 * 展示多张图片
	 * 
	 * @param imgList
	 */
	private void showAllImages(ArrayList<String> imgList) {
		// With no paths, the adapter stays null, and the send button then does nothing.
		if (imgList != null && imgList.size() > 0) {
			imgs = new ArrayList<String>();
			for (String img : imgList) {
				imgs.add(img);
			}

			// Cell width is the screen width minus four medium margins (two edges and two gaps),
			// split over three columns. The dimension is cast to int before multiplying: a 1080 px
			// screen with 16 px margins gives (1080 - 64) / 3 = 338.
			int width = (CommonUtils.getScreenWidth(this) - (int) getResources().getDimension(R.dimen.margin_medium) * 4) / 3;
			gridView.setNumColumns(3);

			adapter = new ShareImageAdapter(ShareActivity.this, imgs, width);
			gridView.setAdapter(adapter);
			gridView.setOnItemClickListener(ShareActivity.this);
		}
	}

	/**
	 * 显示赠言
	 * 
	 * @param description
	 */
	private void showDescription(String description) {
		editText.setText(description);
	}

	private void initWidgets() {
		backBtn = (Button) findViewById(R.id.share_back);
		sendBtn = (Button) findViewById(R.id.share_send);

		gridView = (GridView) findViewById(R.id.gridview);
		editText = (EditText) findViewById(R.id.text);
		textView = (TextView) findViewById(R.id.text_wordcount);

		backBtn.setOnClickListener(this);
		sendBtn.setOnClickListener(this);

		editText.addTextChangedListener(new MaxLengthWatcher(this));

	}

	/********************************* 展示和选择图片有关 *********************************************/
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// getChildAt counts only the visible children, so the previous index is shifted by the
		// first visible position. If the first visible position is 6 and the previous one is 8,
		// child 2 is hidden; a previous selection scrolled out of view is left alone.
		int firstVisibleIndex = gridView.getFirstVisiblePosition();
		int lastVisibleIndex = gridView.getLastVisiblePosition();
		int preIndex = adapter.getSelectedIndex();
		if (preIndex != -1 && preIndex >= firstVisibleIndex && preIndex <= lastVisibleIndex)
			parent.getChildAt(preIndex - firstVisibleIndex).findViewById(R.id.share_selected).setVisibility(View.GONE);
		view.findViewById(R.id.share_selected).setVisibility(View.VISIBLE);
		// shareImage reads this index to pick the path to send.
		adapter.setSelectedIndex(position);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Sending disables the button, so returning to this screen after a share makes it usable
		// again.
		sendBtn.setEnabled(true);
	}

	/********************************* 点击事件 *********************************************/
	@Override
	public void onClick(View v) {
		if (v == backBtn) {
			finish();
		} else if (v == sendBtn) {
			// Needs a selected image, a template and at least one platform; only the first
			// platform in the list is used.
			if (adapter != null && adapter.getSelectedIndex() != -1 && sImage != null && goShare != null && goShare.size() > 0) {
				sendBtn.setEnabled(false);
				shareImage(goShare.get(0));
			}
		}
	}

	/********************************* 分享相关 *********************************************/
	public final void shareImage(int type) {
		// Recorded so onActivityResult can tell whether the share in progress was Sina.
		sendingShareByType = type;
		ShareImage sharedImage = new ShareImage();
		sharedImage.title = sImage.title;
		// Title and action URL come from the template, but the description comes from the editor
		// text.
		sharedImage.description = editText.getText().toString();
		if (adapter == null) {
			sharedImage.SDImageUrl = imgs.get(0);
		} else {
			sharedImage.SDImageUrl = imgs.get(adapter.getSelectedIndex());
		}
		sharedImage.actionUrl = sImage.actionUrl;

		// The platform method is called before the send call. The send call still runs if the type
		// matches no branch, but it does not run for Sina when login is needed, because of the
		// early return.
		ShareBusiness sharer = new ShareBusiness(this);
		if (type == ShareByType.WEIXIN_PENGYOUQUAN.getType()) {
			sharer.shareToMoments(shareOverListener);
		} else if (type == ShareByType.WEIXIN_HAOYOU.getType()) {
			sharer.shareToFriends(shareOverListener);
		} else if (type == ShareByType.SINA.getType()) {
			if (!canGetSinaAccessToken(type, shareOverListener)) {
				return;
			}
			sharer.shareToSina(shareOverListener);
		} else if (type == ShareByType.INSTRAGRAM.getType()) {
			// Instagram is the only branch given no result listener.
			sharer.shareToInstagram();
		} else if (type == ShareByType.QQ.getType()) {
			sharer.shareToQq(shareOverListener);
		}
		if (shareImage) {
			sharer.sendLocalImage(sharedImage);
		} else {
			sharer.sendRemoteImage(sharedImage);
		}
	}

	@TargetApi(Build.VERSION_CODES.ECLAIR)
	private boolean canGetSinaAccessToken(int type, final ShareResultListener listener) {
		// Returns true when the stored Sina session is valid. Otherwise it shows a progress
		// dialog, starts the Sina login with a callback wrapping the listener, and returns false
		// so shareImage stops.
		boolean result = true;
		if (!SinaAuthManager.getInstance(this).isSessionValid()) {// 新浪授权无效时先登录
			loginBusiness = new ThirdPartyLogin(ShareActivity.this, new SinaShareCallback(ShareActivity.this, listener));
			dialog = ProgressDialogHelper.getSharedInstance().createProgressDialog(ShareActivity.this, "登陆中...");
			dialog.show();
			loginBusiness.loginSina();
			result = false;

		}
		return result;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 要在onActivityResult中处理第三方登录的结果
		super.onActivityResult(requestCode, resultCode, data);
		// Cleared after forwarding so later activity results aren't passed to a login that has
		// already finished.
		if (loginBusiness != null) {
			loginBusiness.onActivityResult(requestCode, resultCode, data);
			loginBusiness = null;
		}
		// 刚刚分享的是新浪微博时，通知分享结果
		if (sendingShareByType == ShareByType.SINA.getType() && ShareBusiness.resultListener != null) {
			ShareBusiness.resultListener.onShareResult(ShareByType.SINA);
		}
		// Re-enables sending after any returned result, whether or not it was a share.
		sendBtn.setEnabled(true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The result listener is static, so it is cleared here to stop further results being
		// reported once this screen is gone.
		ShareBusiness.resultListener = null;
	}

}
