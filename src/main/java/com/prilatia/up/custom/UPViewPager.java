/*
 * Poster banner. init builds a MyViewPager and an indicator row over its bottom edge. setAds fills
 * both in step, one ImageView page and one indicator line per ad. A timer on its own thread posts
 * to the UI thread to advance currentPage and send message 1 to AutoScrollHandler.
 * PageChangeListener keeps currentPage and the lit indicator in line with the shown page. The
 * timer runs only with two or more pages and is stopped when the view detaches.
 */
package com.prilatia.up.custom;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.prilatia.up.R;
import com.prilatia.up.activity.me.PersonalMessageActivity;
import com.prilatia.up.activity.other.PersonalActionActivity;
import com.prilatia.up.activity.record.WebViewActivity;
import com.prilatia.up.domain.adDAO;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.ImagePagerAdapter;
import unnamed.AdvNavigator;
import unnamed.AppConstants;
import unnamed.AutoScrollHandler;
import unnamed.Constants;

/**
 * Banner of posters (ads): one page per poster with a line indicator under it, turning to the
 * next page every 6 seconds. A tap opens the poster's user, web page or post. Without an exact
 * height it is half as high as it is wide.
 */
public class UPViewPager extends FrameLayout {

	private MyViewPager viewPager;
	private LinearLayout indicatorLayout;
	private ArrayList<View> indicators = new ArrayList<View>();
	/**
	 * Page index advanced by the timer; it is also set on every page change.
	 */
	private int currentPage;
	/**
	 * Index of the currently lit indicator line.
	 */
	private int lastPage;
	private AutoScrollHandler handler;
	private ScheduledExecutorService scheduler;
	private long lastClickTime;

	public UPViewPager(Context context) {
		super(context);
		init();
	}

	public UPViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// AutoScrollHandler is built with this view; the static getViewPager and getCurrentPage
		// accessors expose the pager and page from outside the class.
		handler = new AutoScrollHandler(this);
		viewPager = new MyViewPager(getContext());
		viewPager.setId(R.id.vp_up_head);
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		indicatorLayout = new LinearLayout(getContext());
		indicatorLayout.setId(R.id.ll_ad_lines);
		indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
		// Full-width row at the bottom; each line gets equal weight, so the lines share the width
		// evenly.
		addView(indicatorLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM));
		viewPager.setOnPageChangeListener(new PageChangeListener());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height follows the width: 720 px wide gives 360 px high.
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(width / 2, MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setAdList(ArrayList<adDAO> ads) {
		setAds(ads);
	}

	public void setAds(ArrayList<adDAO> ads) {
		// Everything from the previous list is dropped before the new pages and lines are built.
		currentPage = 0;
		lastPage = 0;
		indicators.clear();
		indicatorLayout.removeAllViews();
		ArrayList<View> pages = new ArrayList<View>();
		if (ads != null) {
			for (int i = 0; i < ads.size(); i++) {
				adDAO ad = ads.get(i);
				ImageView page = new ImageView(getContext());
				page.setScaleType(ImageView.ScaleType.CENTER_CROP);
				ImageLoader.getInstance().displayImage(ad.getPoster_img(), page);
				page.setOnClickListener(new PosterClickListener(ad));
				pages.add(page);

				ImageView line = new ImageView(getContext());
				// Only the first line starts lit, matching page 0.
				line.setBackgroundResource(i == 0 ? R.drawable.up_ad_show : R.drawable.up_ad_dismiss);
				indicatorLayout.addView(line, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
				indicators.add(line);
			}
		}
		viewPager.setAdapter(new ImagePagerAdapter(pages));
		// Restarts the timer for the new page count.
		startAutoScroll(pages.size());
	}

	private void startAutoScroll(final int count) {
		// Any earlier timer is stopped first, so at most one runs.
		stopAutoScroll();
		if (count < 2) {
			return;
		}
		scheduler = Executors.newSingleThreadScheduledExecutor();
		scheduler.scheduleAtFixedRate(new Runnable() {
			@Override
			public void run() {
				// The timer thread only posts; currentPage changes on the UI thread, where
				// PageChangeListener also writes it.
				post(new Runnable() {
					@Override
					public void run() {
						// Wraps around: with 3 pages, page 2 goes to 0.
						currentPage = (currentPage + 1) % count;
						handler.sendEmptyMessage(1);
					}
				});
			}
		}, 6, 6, TimeUnit.SECONDS);
	}

	private void stopAutoScroll() {
		if (scheduler != null) {
			// shutdown lets no new run start; clearing the field lets stopAutoScroll be called
			// again.
			scheduler.shutdown();
			scheduler = null;
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Reattaching restarts the timer for the pages already set.
		if (viewPager.getAdapter() != null) {
			startAutoScroll(viewPager.getAdapter().getCount());
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the timer before detaching, so it posts nothing while the view is off the window.
		stopAutoScroll();
		super.onDetachedFromWindow();
	}

	public static ViewPager getViewPager(UPViewPager view) {
		return view.viewPager;
	}

	public static int getCurrentPage(UPViewPager view) {
		return view.currentPage;
	}

	final class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int position) {
			// Skips unlighting when lastPage is no longer an index into indicators.
			if (lastPage < indicators.size()) {
				indicators.get(lastPage).setBackgroundResource(R.drawable.up_ad_dismiss);
			}
			indicators.get(position).setBackgroundResource(R.drawable.up_ad_show);
			lastPage = position;
			currentPage = position;
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}

	/**
	 * Opens what the poster points to: a user's page, a web page or a post. Taps less than a
	 * second apart open it once.
	 */
	final class PosterClickListener implements View.OnClickListener {

		private final adDAO ad;

		PosterClickListener(adDAO ad) {
			this.ad = ad;
		}

		@Override
		public void onClick(View v) {
			long now = System.currentTimeMillis();
			// lastClickTime belongs to the banner, so a tap on any poster within 1000 ms of the
			// last one that opened is ignored.
			if (now - lastClickTime <= 1000) {
				return;
			}
			lastClickTime = now;
			Context context = getContext();
			String type = ad.getType();
			Intent intent = null;
			if (AppConstants.AD_TYPE_USER.equals(type)) {
				intent = new Intent(context, PersonalMessageActivity.class);
				intent.putExtra("targetId", ad.getPoster_id());
			} else if (AppConstants.AD_TYPE_URL.equals(type)) {
				intent = new Intent(context, WebViewActivity.class);
				intent.putExtra("video_url", ad.getUrl());
			} else if (AppConstants.AD_TYPE_ACTION.equals(type)) {
				intent = new Intent(context, PersonalActionActivity.class);
				intent.putExtra("sn_id", ad.getPoster_id());
				// Reads user_id from the Constants.KEY_USER preferences, or an empty string if
				// none is stored.
				intent.putExtra("user_id", context.getSharedPreferences(Constants.KEY_USER, Context.MODE_PRIVATE)
						.getString("user_id", ""));
			} else {
				// the other levels (a theme, a watermark, a map...) as the app's AdvNavigator opens them
				intent = AdvNavigator.getIntent(context, type, ad.getPoster_id(), ad.getUrl(), "");
			}
			// Only the AdvNavigator branch can leave intent null, and then nothing opens.
			if (intent != null) {
				context.startActivity(intent);
			}
		}
	}
}
