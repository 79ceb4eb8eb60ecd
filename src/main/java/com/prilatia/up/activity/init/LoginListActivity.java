/*
 * Runs the app's entry screen with login and register buttons on a one-page ViewPager. onCreate
 * first routes any ACTION_VIEW link query through UrlRouter, parses a bundled first.txt version
 * file until "guideFirst" is set, and clears the user's cache folder at most once every seven
 * days. It then posts a delayed message to InitHandler. The public methods here (page setup,
 * main-screen jump, login-UUID upload, fade animations) are driven from outside the class by
 * handlers and animator listeners that receive this activity. The fades chain together: show fades
 * an image in, HideAnimatorListener follows, and hideAnimator hands off to
 * ShowListAnimatorListener.
 */
package com.prilatia.up.activity.init;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilatia.up.R;
import com.prilatia.up.activity.main.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

import unnamed.UrlRouter;
import unnamed.InitHandler;
import unnamed.LoginListCallBack;
import unnamed.ImageAnimHandler;
import unnamed.HideAnimatorListener;
import unnamed.ShowListAnimatorListener;
import unnamed.UserInfoHandler;
import unnamed.ImagePagerAdapter;
import unnamed.Constants;
import unnamed.JsonResponseParser;
import unnamed.FileDownloader;
import unnamed.ApiConfig;
import unnamed.AesCipher;
import unnamed.SignUtils;
import unnamed.CommonUtils;

public class LoginListActivity extends FragmentActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener {

	public LinearLayout dianLayout;
	private ArrayList<View> images;
	Handler handler = new InitHandler(this);
	/**
	 * imageView and imageViewE are filled in by initViewPage; show uses imageView, so initViewPage
	 * must run first.
	 */
	public ImageView imageView, imageViewE;
	public boolean isFirst;
	public SharedPreferences sharedPreferences;

	private Button loginBtn, registerBtn;
	public ArrayList<ImageView> dots = new ArrayList<ImageView>();

	/**
	 * Row index into animatorIds, valid from 0 to 3.
	 */
	public int currentIndex = 0;
	private int currentVersionCode;

	public TextView mUserInfo;
	public ImageView mUserLogo;

	Handler mHandler = new UserInfoHandler(this);

	public ViewPager mViewPager;
	private int oldPosition = 0;

	/**
	 * Keyed by page position; onPageScrolled reads it to find the views whose alpha it
	 * cross-fades.
	 */
	private HashMap<Integer, ImageView> mChildrenViews = new LinkedHashMap<Integer, ImageView>();

	private ImageView mLeft;

	private ImageView mRight;
	private SharedPreferences sp;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		String action = intent.getAction();
		// Deep links: only the query part of the URI is passed to UrlRouter, and only when both
		// the URI and its query are non-null.
		if (Intent.ACTION_VIEW.equals(action)) {
			Uri uri = intent.getData();
			Log.i(getClass().getSimpleName(), String.valueOf(uri));
			if (uri != null && uri.getQuery() != null) {
				String result = uri.getQuery();

				Log.i(getClass().getSimpleName(), result);

				UrlRouter router = new UrlRouter();
				router.dispatch(result, LoginListActivity.this);
			}
		}

		try {
			currentVersionCode = this.getPackageManager().getPackageInfo(
					this.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// -1 marks that the package info could not be read.
			currentVersionCode = -1;
		}

		sharedPreferences = getSharedPreferences(Constants.KEY_LOGIN,
				Context.MODE_PRIVATE);
		isFirst = sharedPreferences.getBoolean("isFirst", false);

		// Until "guideFirst" is true, the bundled first.txt asset is parsed as a version JSON.
		// Parse errors are printed and startup goes on.
		if (!sharedPreferences.getBoolean("guideFirst", false)) {
			String versionStr = CommonUtils.readAssetText("first.txt",
					LoginListActivity.this);
			try {
				JSONObject json = new JSONObject(versionStr);
				JsonResponseParser.getInstance().parseVersion(json,
						LoginListActivity.this);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// 每隔七天清理一次当前用户的目录
		long lastTime = sharedPreferences.getLong("deleteTime", -1);
		// A missing "deleteTime" reads as -1, so cleanup never runs until something else stores a
		// positive time. Once due, the new time is saved before the folder is cleared.
		if (lastTime > 0) {
			// 7 × 24 × 3600 × 1000 = 604,800,000 ms, which still fits in an int before being
			// widened to long.
			long DAY = 7 * 24 * 3600 * 1000;
			long nowTime = System.currentTimeMillis();
			if (nowTime - lastTime >= DAY) {
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putLong("deleteTime", nowTime);
				editor.commit();
				String user_id = getSharedPreferences(Constants.KEY_USER,
						Context.MODE_PRIVATE).getString("user_id", "");
				CommonUtils.deleteDirectoryContents(Constants.ROOT_DIR
						+ user_id + "/");
			}
		}
		// InitHandler receives what = 0 after 10 ms, once onCreate has returned.
		handler.sendEmptyMessageDelayed(0, 10);
	}

	public final void goMainActivity() {
		SharedPreferences mSp = getSharedPreferences(Constants.KEY_USER,
				Context.MODE_PRIVATE);
		String userId = mSp.getString("user_id", "");

		// With no stored user id the user stays on this screen.
		if (!TextUtils.isEmpty(userId)) {
			startActivity(new Intent(LoginListActivity.this, MainActivity.class));
			finish();
		}
	}

	/**
	 * Posts the AES-encrypted user id and device id to setLoginUuidUrl, and LoginListCallBack
	 * handles the reply. As in the other requests, the signature covers the plain values and has
	 * five characters cut from each end.
	 */
	public final void LoginAndSetUUID() {
		SharedPreferences mSp = getSharedPreferences(Constants.KEY_USER,
				Context.MODE_PRIVATE);
		String user_id = mSp.getString("user_id", "");
		String login_uuid = CommonUtils.getDeviceId2((Context) LoginListActivity.this);
		AjaxParams params = new AjaxParams();
		try {
			AesCipher cipher = new AesCipher(CommonUtils.getFixedKeyBytes());
			params.put("user_id", cipher.encrypt(user_id));
			params.put("login_uuid", cipher.encrypt(login_uuid));
			String sign = SignUtils.sign(user_id + login_uuid);
			int length = sign.length();
			sign = sign.substring(5, length - 5);
			params.put("sign", sign);
			CommonUtils.addCommonParams(cipher, params, this);
		} catch (Exception e) {
			System.out.println("AES 异常");
			e.printStackTrace();
		}

		FileDownloader fd = new FileDownloader();
		fd.post(ApiConfig.setLoginUuidUrl, params, new LoginListCallBack(this));
	}

	/**
	 * dianLayout and mViewPager are not assigned in this class and must be set before this runs.
	 * Each loop runs once, so there is one dot (marked selected) and one page, on which only
	 * ll_two and the two buttons show.
	 */
	public final void initViewPage(final SharedPreferences sharedPreferences) {
		images = new ArrayList<View>();
		final LayoutInflater mInflater = LayoutInflater
				.from(LoginListActivity.this);
		for (int i = 0; i < 1; i++) {
			ImageView iv = new ImageView(LoginListActivity.this);
			android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(20, 0, 0, 0);
			iv.setLayoutParams(params);
			if (i == 0) {
				iv.setBackgroundResource(R.drawable.login_list_init_select);
			} else {
				iv.setBackgroundResource(R.drawable.login_list_init_no);
			}
			dianLayout.addView(iv);
			dots.add(iv);
		}

		for (int i = 0; i < 1; i++) {
			View view = mInflater.inflate(R.layout.activity_init_inflater,
					null);
			LinearLayout ll_one = (LinearLayout) view.findViewById(R.id.ll_one);
			FrameLayout ll_two = (FrameLayout) view.findViewById(R.id.ll_two);
			imageView = (ImageView) view.findViewById(R.id.init_register_iv1);
			imageViewE = (ImageView) view.findViewById(R.id.init_register_iv2);
			ll_one.setVisibility(View.GONE);
			ll_two.setVisibility(View.VISIBLE);
			loginBtn = (Button) view.findViewById(R.id.btn_init_login);
			registerBtn = (Button) view.findViewById(R.id.btn_init_register);
			loginBtn.setOnClickListener(this);
			registerBtn.setOnClickListener(this);
			images.add(view);
		}

		ImagePagerAdapter adapter = new ImagePagerAdapter(images);
		mViewPager.setAdapter(adapter);
		mViewPager.setOnPageChangeListener(this);
	}

	/**
	 * Sets the first image of the currentIndex pair and starts a 2000 ms fade-in. ImageAnimHandler
	 * gets its message 1000 ms later, halfway through the fade.
	 */
	public final void show() {
		imageView.setImageResource(animatorIds[currentIndex][0]);
		showAnimator(imageView);
		new ImageAnimHandler(this).sendEmptyMessageDelayed(0, 1000);
	}

	public final void showAnimator(final View view) {
		ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 0.0f,
				1.0f);
		AnimatorSet set = new AnimatorSet();
		set.setInterpolator(new AccelerateInterpolator());
		set.setDuration(2000);
		set.playTogether(alpha);
		// When the fade-in ends, HideAnimatorListener is given this view so the chain can
		// continue.
		set.addListener(new HideAnimatorListener(this, view));
		set.start();
	}

	public int[][] animatorIds = { { R.drawable.tit1, R.drawable.tit1_e },
			{ R.drawable.tit2, R.drawable.tit2_e },
			{ R.drawable.tit3, R.drawable.tit3_e },
			{ R.drawable.tit4, R.drawable.tit4_e } };

	/**
	 * Fades both views from 1 to 0 together over 2000 ms, then ShowListAnimatorListener takes
	 * over.
	 */
	public final void hideAnimator(final View view, final View childView) {
		ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0f);
		ObjectAnimator alpha2 = ObjectAnimator.ofFloat(childView, "alpha",
				1.0f, 0f);
		AnimatorSet set = new AnimatorSet();
		set.setInterpolator(new AccelerateInterpolator());
		set.setDuration(2000);
		set.playTogether(alpha, alpha2);
		set.addListener(new ShowListAnimatorListener(this));
		set.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_init_register: // 注册
			Intent intent = new Intent(LoginListActivity.this,
					FaceAuthActivity.class);
			// Register opens FaceAuthActivity with registType "0" and keeps this screen. Login
			// below finishes it.
			intent.putExtra("registType", "0");
			startActivity(intent);
			break;
		case R.id.btn_init_login: // 登录
			Intent intent1 = new Intent(LoginListActivity.this,
					UPLoginActivity.class);
			startActivity(intent1);
			finish();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A ROLE_2_B result is passed up to this activity's caller before it closes.
		if (resultCode == Constants.ROLE_2_B) {
			this.setResult(resultCode);
			finish();
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	public ImageView findViewFromObject(final int position) {
		return mChildrenViews.get(position);
	}

	@Override
	public void onPageScrolled(final int position, float positionOffset,
			final int positionOffsetPixels) {
		// Offsets below 0.0001 count as 0, so a settled page snaps to full alpha instead of
		// staying almost transparent.
		float realOffset = isSmall(positionOffset) ? 0 : positionOffset;

		mLeft = findViewFromObject(position);
		mRight = findViewFromObject(position + 1);
		// Example: offset 0.3 sets the right view's alpha to 0.3 and the left view's to 0.7. A
		// position with no stored view returns null, and animateStack skips that side.
		animateStack(mLeft, mRight, realOffset, positionOffsetPixels);
	}

	private boolean isSmall(float positionOffset) {
		return Math.abs(positionOffset) < 0.0001;
	}

	@Override
	public void onPageSelected(int position) {
		// Marks the new dot before clearing the old one, so reselecting the same position leaves
		// it unselected. The dot row is hidden whenever page 0 is selected.
		dots.get(position).setBackgroundResource(
				R.drawable.login_list_init_select);
		dots.get(oldPosition).setBackgroundResource(
				R.drawable.login_list_init_no);
		oldPosition = position;
		if (position == 0) {
			dianLayout.setVisibility(View.GONE);
		}
	}

	protected void animateStack(final View left, final View right,
			float positionOffset, final int positionOffsetPixels) {

		if (right != null) {
			right.setAlpha(positionOffset);
		}

		if (left != null) {
			left.setAlpha(1 - positionOffset);
		}
	}

}
