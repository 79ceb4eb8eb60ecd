/*
 * Shows the "recommend uper to friends" screen, where WeChat friend, WeChat Moments and Sina Weibo
 * rows start a share, and the contacts row opens ContactsActivity. Each share row goes through
 * dispathShare, which fills a ShareBusiness.ShareImage, registers a result listener for the chosen
 * target and hands the image to ShareBusiness. Sina shares first need a valid session; without
 * one, a Sina login starts, and its result arrives through onActivityResult via loginBusiness.
 * When a Weibo image path is stored, ShareImageLoadingListener downloads it through the shared
 * ImageLoader and shares the disk-cached file; otherwise a default icon file in the cache
 * directory is shared.
 */
package com.prilatia.up.activity.me;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.FileUtils;
import cn.trinea.android.common.util.StringUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.prilatia.up.R;
import com.prilatia.up.activity.init.BaseActivity;
import com.prilatia.up.activity.record.ContactsActivity;
import com.prilatia.up.business.ShareBusiness;
import com.prilatia.up.nums.ShareByType;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

import unnamed.ApiConfig;
import unnamed.ImageOptions;
import unnamed.ProgressDialogHelper;
import unnamed.RecommendResultListener;
import unnamed.RecommendResultNotifier;
import unnamed.ShareDispatchCallback;
import unnamed.SinaAuthManager;
import unnamed.ThirdPartyLogin;
import unnamed.WeiboShareListener2;
import unnamed.Constants;
import unnamed.PhotoImageUtils;

/**
 * 推荐给好友界面
 */
public class RecommendActivity extends BaseActivity implements View.OnClickListener {
	private TextView leftText;
	private RelativeLayout wxHaoYouRL, wxPengYouQuanRL, sinaWeiboRL, tongxunluRL;

	private ImageLoader imageLoader;
	/**
	 * Set only while a Sina login is pending; onActivityResult forwards one result to it and then
	 * clears it.
	 */
	ThirdPartyLogin loginBusiness;
	/**
	 * Never added to the layout; it only gives ImageLoader a target view so the Weibo image is
	 * fetched into the disk cache.
	 */
	private CircleImageView tempImageView;
	/**
	 * Holds the "logging in" progress dialog shown before a Sina login; nothing in this class
	 * dismisses it.
	 */
	public Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_me_recommend);
		leftText = (TextView) findViewById(R.id.tv_left);
		TextView middleText = (TextView) findViewById(R.id.tv_middle);
		leftText.setText("返回");
		leftText.setVisibility(View.VISIBLE);
		leftText.setOnClickListener(this);
		middleText.setText("推荐uper给好友");

		// 临时图像
		tempImageView = new CircleImageView(RecommendActivity.this);
		tempImageView.setBorderWidth(2);
		tempImageView.setBorderColor(Color.GRAY);
		imageLoader = ImageLoader.getInstance();
		initWidgets();

	}

	private void initWidgets() {
		wxHaoYouRL = (RelativeLayout) findViewById(R.id.rl_recommend_wx_haoyou);
		wxPengYouQuanRL = (RelativeLayout) findViewById(R.id.rl_recommend_wx_pengyouquan);
		sinaWeiboRL = (RelativeLayout) findViewById(R.id.rl_recommend_sina_weibo);
		tongxunluRL = (RelativeLayout) findViewById(R.id.rl_recommend_tongxunlu);

		wxHaoYouRL.setOnClickListener(this);
		wxPengYouQuanRL.setOnClickListener(this);
		sinaWeiboRL.setOnClickListener(this);
		tongxunluRL.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Views are matched by identity against the fields set in onCreate and initWidgets; any
		// other view is ignored. All three share rows pass STATUS_1, the only type dispathShare
		// acts on.
		if (wxHaoYouRL == v) {
			dispathShare(Constants.STATUS_1, ShareByType.WEIXIN_HAOYOU);
		} else if (wxPengYouQuanRL == v) {
			dispathShare(Constants.STATUS_1, ShareByType.WEIXIN_PENGYOUQUAN);
		} else if (sinaWeiboRL == v) {
			dispathShare(Constants.STATUS_1, ShareByType.SINA);
		} else if (tongxunluRL == v) {
			startActivity(new Intent(RecommendActivity.this, ContactsActivity.class));
		} else if (leftText == v) {
			finish();
		}
	}

	/**
	 * Does nothing unless type equals STATUS_1. WeChat targets and a Sina share without a stored
	 * image finish at the default-image step at the bottom; a Sina share with no valid session or
	 * with a stored image returns early instead.
	 */
	public final void dispathShare(String type, ShareByType shareByType) {
		// This preference file is only read for "weibo_img" in the Sina branch.
		SharedPreferences shs = getSharedPreferences(Constants.KEY_VERSION, Context.MODE_PRIVATE);
		final ShareBusiness shareBusiness = new ShareBusiness(RecommendActivity.this);
		ShareBusiness.ShareImage shareImage = new ShareBusiness.ShareImage();

		if (Constants.STATUS_1.equals(type)) {
			shareImage.title = getResources().getString(R.string.share_default_text);

			shareImage.description = "我在uper的昵称是xxx，快来关注我吧！";
			// Both WeChat targets set the site URL as the link and then fall through to the
			// default-image step.
			if (shareByType == ShareByType.WEIXIN_PENGYOUQUAN) {
				shareBusiness.setShareListener(null, new RecommendResultListener(this));
				shareImage.actionUrl = ApiConfig.siteUrl;
			} else if (shareByType == ShareByType.WEIXIN_HAOYOU) {
				shareBusiness.setFriendShareListener(null, new RecommendResultNotifier(this));
				shareImage.actionUrl = ApiConfig.siteUrl;
			} else if (shareByType == ShareByType.SINA) {
				// 新浪分享
				SinaAuthManager authManager = SinaAuthManager.getInstance(RecommendActivity.this);
				// The callback receives the same type and target; the method returns here, so
				// nothing is shared in this call.
				if (!authManager.isSessionValid()) {
					loginBusiness = new ThirdPartyLogin(RecommendActivity.this, new ShareDispatchCallback(RecommendActivity.this, type, shareByType));

					dialog = ProgressDialogHelper.getSharedInstance().createProgressDialog(RecommendActivity.this, "登陆中...");
					dialog.show();
					loginBusiness.loginSina();
					return;
				}
				// Only Sina shares get the download link added to the description, since they
				// carry no separate action URL.
				shareImage.description = shareImage.description + "点击链接" + ApiConfig.siteUrl + "下载uper android app";
				shareBusiness.setShareListener(null, new WeiboShareListener2(RecommendActivity.this));
				String path = shs.getString("weibo_img", null);
				// An empty or missing "weibo_img" value skips the download and uses the default
				// image below.
				if (!StringUtils.isEmpty(path)) {
					// 先加载微博图片到磁盘缓存，再分享
					ShareImageLoadingListener listener = new ShareImageLoadingListener(this, shareBusiness, shareImage);
					imageLoader.displayImage(path, tempImageView, ImageOptions.avatarOptions, listener);
					return;
				}

			}
			// The icon is written to this file only if it is missing, so later shares reuse the
			// file. If writing fails, a toast is shown and nothing is shared.
			String path = new File(StorageUtils.getCacheDirectory(this), "default_share_img.png").getAbsolutePath();
			if (!FileUtils.isFileExist(path)) {
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
				try {
					PhotoImageUtils.saveBitmap(path, bitmap);
				} catch (Exception e1) {
					ToastUtils.show(this, "暂时不能分享");
					return;
				}
			}
			shareImage.SDImageUrl = path;
			shareBusiness.shareImage(shareImage);
		}
	}

	/**
	 * Inner class, so it uses the activity's imageLoader and resources. It shares whatever file
	 * the disk cache holds for the loaded URI.
	 */
	class ShareImageLoadingListener extends SimpleImageLoadingListener {
		Context context;
		ShareBusiness shareBusiness;
		ShareBusiness.ShareImage shareImage;

		public ShareImageLoadingListener(Context context, ShareBusiness shareBusiness, ShareBusiness.ShareImage shareImage) {
			super();
			this.context = context;
			this.shareBusiness = shareBusiness;
			this.shareImage = shareImage;
		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			File file = imageLoader.getDiskCache().get(imageUri);
			// No cache entry means there is no local file to share, so the user only gets a toast.
			if (file == null) {
				ToastUtils.show(context, "暂时不能分享");
			} else {
				String path = file.getAbsolutePath();
				// If the cache names a file that is no longer on disk, the app icon is written to
				// that path and shared instead.
				if (!FileUtils.isFileExist(path)) {
					Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
					try {
						PhotoImageUtils.saveBitmap(path, bitmap);
					} catch (Exception e1) {
						ToastUtils.show(context, "暂时不能分享");
						return;
					}
				}
				shareImage.SDImageUrl = path;
				// Uses shareLoadedImage rather than shareImage, which dispathShare calls for the
				// default image.
				shareBusiness.shareLoadedImage(shareImage);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results that arrive with no pending login are ignored. Clearing the field keeps a later
		// result from reaching the same login object twice.
		if (loginBusiness != null) {
			loginBusiness.onActivityResult(requestCode, resultCode, data);
			loginBusiness = null;
		}
	}
}
