/*
 * Hosts a two-tab pager under a collapsing header made of an overlay, an ad pager, a sliding tab
 * strip and a title bar, all of which move as the current tab's list scrolls. onCreate first reads
 * the user id, the photo setting and the network type, then builds FindPagerAdapter and the tab
 * strip. It also registers two broadcast receivers, which onDestroy unregisters. onScrollChanged
 * acts only when its Scrollable is the current fragment's scroll view. It clamps the offset, moves
 * the header through translateTab, copies the offset to the other tabs through propagateScroll,
 * and broadcasts the current and previous positions. The public fields mPager, mScrollY and
 * mPagerAdapter are shared with outside classes.
 */
package com.prilatia.up.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.github.ksoichiro.android.observablescrollview.CacheFragmentStatePagerAdapter;
import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.google.samples.apps.iosched.ui.widget.SlidingTabLayout;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.prilatia.up.R;
import com.prilatia.up.UPApplication;
import com.prilatia.up.activity.init.BaseActivity;
import com.prilatia.up.custom.UPViewPager;
import com.prilatia.up.domain.adDAO;
import com.prilatia.up.fragment.FindActionFragment;
import com.prilatia.up.fragment.FindMasterFragment;
import com.prilatia.up.fragment.FlexibleSpaceWithImageBaseFragment;

import java.util.ArrayList;

import unnamed.Constants;
import unnamed.FindAttentionReceiver;
import unnamed.FindRefreshReceiver;
import unnamed.FindScrollHandler;
import unnamed.FindSearchClickListener;
import unnamed.FindTabTranslator;
import unnamed.FindTouchListener;
import com.github.ksoichiro.android.observablescrollview.Scrollable;

public class FindActivity extends BaseActivity {
	private int mFlexibleSpaceHeight;
	private int mTabHeight;
	private SlidingTabLayout mSlidingTabLayout;
	public ViewPager mPager;
	/**
	 * Holds the last raw scrollY. Because it starts at 0, the first scroll event sends no
	 * hide/show broadcast.
	 */
	public int mScrollY;
	public FindPagerAdapter mPagerAdapter = null;
	private String mUserId = null;
	private int showPhotoDownLoad;
	private int netType;
	/**
	 * Both receivers are created with this activity, registered in onCreate and unregistered in
	 * onDestroy.
	 */
	BroadcastReceiver refreshReceiver = new FindRefreshReceiver(this);
	BroadcastReceiver notifyDataSetReceiver = new FindAttentionReceiver(this);

	public int getNetType() {
		return netType;
	}

	public int getShowPhotoDownLoad() {
		return showPhotoDownLoad;
	}

	public String getmUserId() {
		return mUserId;
	}

	public void setmUserId(String mUserId) {
		this.mUserId = mUserId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置布局
		setContentView(R.layout.activity_find);

		// 获取登录用户ID,网络环境判断
		master_filter();

		// 设置滑动栏和对应的详情栏
		master_setPager();

		mFlexibleSpaceHeight = getResources().getDimensionPixelSize(R.dimen.flexible_space_image_height);
		mTabHeight = getResources().getDimensionPixelSize(R.dimen.tab_height);

		// 设置滑动相关
		master_setTabLayout();
		ScrollUtils.addOnGlobalLayoutListener(mSlidingTabLayout, new FindTabTranslator(this));
		// 设置OVERLAYVIEW点击事件
		findViewById(R.id.overlay).setOnTouchListener(new FindTouchListener(this));
		// 为标题栏添加点击事件监听
		findViewById(R.id.overlay_title).setOnClickListener(new FindSearchClickListener(this));

		// 定义接收动态刷新广播
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Constants.FIND_REFRESH_ACTION);
		registerReceiver(refreshReceiver, intentFilter);

		// 接收关注后的广播
		IntentFilter dataSetIntent = new IntentFilter();
		dataSetIntent.addAction(Constants.ATTENTION_RETURN_ACTION);
		registerReceiver(notifyDataSetReceiver, dataSetIntent);

	}

	public void onScrollChanged(int scrollY, Scrollable s) {
		FlexibleSpaceWithImageBaseFragment f = (FlexibleSpaceWithImageBaseFragment) mPagerAdapter
				.getItemAt(mPager.getCurrentItem());
		// The adapter returns null for a tab whose fragment has not been created yet.
		if (f == null)
			return;
		View view = f.getView();
		// The view is null before the fragment creates its view, so the event is dropped.
		if (view == null)
			return;

		Scrollable scrollable = (Scrollable) view.findViewById(R.id.scroll);
		if (scrollable == null)
			return;
		// Events from lists in other tabs are ignored, so only the visible list drives the header.
		if (scrollable == s) {

			// 实时计算滚动大小
			int adjustedScrollY = Math.min(scrollY, mFlexibleSpaceHeight - mTabHeight);
			translateTab(adjustedScrollY, false);
			propagateScroll(adjustedScrollY);

			// The broadcast carries raw positions, not the clamped offset.
			if (mScrollY != 0) {
				Intent intent = new Intent();
				int currScrollY = scrollY;
				int preScrollY = mScrollY;
				intent.putExtra("currScrollY", currScrollY);
				intent.putExtra("preScrollY", preScrollY);
				intent.setAction(Constants.ATTENTION_HIDE_SHOW_TAB_ACTION);
				sendBroadcast(intent);
			}
			mScrollY = scrollY;

			// The title starts sliding once scrollY passes the flexible height minus two tab
			// heights. With 200 and 48 that threshold is 104. A scrollY of 130 gives -26, and a
			// scrollY of 200 gives -96, which is clamped to -48.
			if (scrollY > (mFlexibleSpaceHeight - mTabHeight * 2)) {

				float y = -(scrollY - mFlexibleSpaceHeight + mTabHeight * 2);
				float maxTranslationY = -mTabHeight;
				float clampedTranslationY = ScrollUtils.getFloat(y, maxTranslationY, 0);
				// Any running title animation is cancelled so it cannot overwrite the translation
				// set directly.
				ViewPropertyAnimator.animate(getOverlayTitleView()).cancel();
				ViewHelper.setTranslationY(getOverlayTitleView(), clampedTranslationY);
			} else if (scrollY < (mFlexibleSpaceHeight - mTabHeight * 2)) {
				ViewHelper.setTranslationY(getOverlayTitleView(), 0);
			}

		}

	}

	public View getOverlayTitleView() {
		return findViewById(R.id.overlay_title);
	}

	public int getOverlayTitleViewStart() {
		return mFlexibleSpaceHeight - mTabHeight;
	}

	public int getFlexibleSpaceHeight() {
		return mFlexibleSpaceHeight;
	}

	/**
	 * @Title: translateTab
	 * @Description: 淡入淡出效果
	 */
	public final void translateTab(int scrollY, boolean animated) {
		// These dimensions are read again on each call rather than taken from the fields set in
		// onCreate.
		int flexibleSpaceImageHeight = getResources().getDimensionPixelSize(R.dimen.flexible_space_image_height);
		int tabHeight = getResources().getDimensionPixelSize(R.dimen.tab_height);
		View upViewPager = findViewById(R.id.upViewPager);

		View overlay = findViewById(R.id.overlay);
		// The height is read from the laid-out overlay, so it is 0 before layout. An overlay 200
		// high over 48-high tabs gives -152 as the lowest shift.
		int overlayTranslationY = tabHeight - overlay.getHeight();

		// The overlay and the ad pager move up by scrollY, down to overlayTranslationY. With -152
		// as the limit, a scrollY of 100 gives -100 and a scrollY of 300 gives -152. Overlay alpha
		// is scrollY divided by (flexible height minus two tab heights), clamped to 0..1, so
		// 52/104 gives 0.5.
		ViewHelper.setTranslationY(overlay, ScrollUtils.getFloat(-scrollY, overlayTranslationY, 0));
		ViewHelper.setTranslationY(upViewPager, ScrollUtils.getFloat(-scrollY, overlayTranslationY, 0));

		// 修改覆盖层透明度
		ViewHelper.setAlpha(overlay, ScrollUtils.getFloat((float) scrollY
				/ (flexibleSpaceImageHeight - tabHeight * 2), 0, 1));

		// Translate sliding tab
		ViewPropertyAnimator.animate(mSlidingTabLayout).cancel();
		// The strip sits at the flexible height minus one tab height minus scrollY, kept between 0
		// and that height. With 200 and 48, a scrollY of 0 gives 152 and a scrollY of 152 gives 0,
		// which pins the strip to the top.
		float translationY = ScrollUtils.getFloat(-scrollY + mFlexibleSpaceHeight - mTabHeight, 0,
				mFlexibleSpaceHeight - mTabHeight);
		// onScrollChanged passes false for an immediate move. True runs a 200 ms animation.
		if (animated) {
			ViewPropertyAnimator.animate(mSlidingTabLayout).translationY(translationY).setDuration(200).start();
		} else {
			ViewHelper.setTranslationY(mSlidingTabLayout, translationY);
		}
	}

	public void initUpViewPage(ArrayList<adDAO> list) {
		UPViewPager upViewPager = (UPViewPager) findViewById(R.id.upViewPager);
		upViewPager.setAds(list);
	}

	private void propagateScroll(int adjustedScrollY) {
		// The offset is kept in the adapter so that fragments created later start at it, through
		// setScrollYArgument in createItem.
		mPagerAdapter.setScrollOffset(adjustedScrollY);
		// Also update scrollY of non-current fragments
		for (int i = 0; i < mPagerAdapter.getCount(); i++) {
			// The current tab is skipped because it scrolled itself.
			if (i == mPager.getCurrentItem()) {
				continue;
			}
			FlexibleSpaceWithImageBaseFragment f = (FlexibleSpaceWithImageBaseFragment) mPagerAdapter.getItemAt(i);

			if (f != null && f.getView() != null) {
				f.scrollContentTo(adjustedScrollY, mFlexibleSpaceHeight);
				f.updateScrollY(adjustedScrollY);
			}
		}
	}

	public void onUpOrCancelMotionEvent(ScrollState scrollState) {
		// Each up or cancel event makes a new handler, which receives message 0 after 200 ms.
		FindScrollHandler handler = new FindScrollHandler(this);
		handler.sendEmptyMessageDelayed(0, 200);
	}

	/**
	 * @Title: master_filter
	 * @Description: 获取登录用户ID,网络环境等数据
	 */
	private void master_filter() {
		// 获取用户ID
		SharedPreferences sharedPreferences = getSharedPreferences(Constants.KEY_USER, MODE_PRIVATE);
		// The id is an empty string when no user is stored.
		mUserId = sharedPreferences.getString("user_id", "");
		// 设置图片加载模式
		SharedPreferences show_photo = getSharedPreferences(Constants.KEY_SHOW_PHOTO, Context.MODE_PRIVATE);
		// The value is -1 when the setting was never saved.
		showPhotoDownLoad = show_photo.getInt("showPhotoDownLoad", -1);

		// 判断网络环境
		netType = UPApplication.getInstance().getNetworkType(FindActivity.this);
	}

	/**
	 * @Title: master_setPager
	 * @Description: 设置分页
	 */
	private void master_setPager() {
		mPagerAdapter = new FindPagerAdapter(getSupportFragmentManager());
		mPager = (ViewPager) findViewById(R.id.pager);
		// This must run before master_setTabLayout, because setViewPager there builds the tabs
		// from this adapter's titles.
		mPager.setAdapter(mPagerAdapter);
	}

	/**
	 * @Title: master_setTabLayout
	 * @Description: 设置滑动栏的基本样式
	 */
	private void master_setTabLayout() {
		mSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.sliding_tabs);
		mSlidingTabLayout.setCustomTabView(R.layout.tab_indicator, android.R.id.text1);
		mSlidingTabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.blue_light));
		mSlidingTabLayout.setDistributeEvenly(true);
		mSlidingTabLayout.setBackgroundColor(getResources().getColor(R.color.white));
		mSlidingTabLayout.setViewPager(mPager);
	}

	@Override
	protected void onDestroy() {
		// 退出反注册广播接收者
		unregisterReceiver(refreshReceiver);
		// 反注册关注后刷新状态的广播接收者
		unregisterReceiver(notifyDataSetReceiver);
		// Both receivers are unregistered before the superclass teardown.
		super.onDestroy();
	}

	public static class FindPagerAdapter extends CacheFragmentStatePagerAdapter {
		private static final String[] titles = new String[] { "动态", "达人" };
		private int scrollOffset;

		public FindPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		public void setScrollOffset(int scrollOffset) {
			this.scrollOffset = scrollOffset;
		}

		@Override
		protected Fragment createItem(int position) {
			FlexibleSpaceWithImageBaseFragment<ObservableListView> fragment = null;
			// With two pages, position 0 gives FindActionFragment and position 1 gives
			// FindMasterFragment.
			switch (position % 2) {
			case 0: {
				fragment = new FindActionFragment();
				break;
			}
			case 1: {
				fragment = new FindMasterFragment();
				break;
			}
			}
			// A new fragment starts at the offset last stored by propagateScroll, so a tab created
			// mid-scroll matches the header.
			fragment.setScrollYArgument(scrollOffset);
			return fragment;
		}

		@Override
		public int getCount() {
			// The tab count comes from the titles array, which holds two entries.
			return titles.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}
	}

}
