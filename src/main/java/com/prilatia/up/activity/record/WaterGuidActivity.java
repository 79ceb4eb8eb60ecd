/*
 * Shows a three-page guide pager that advances every two seconds and records the guide as seen
 * when back is pressed. A single-thread scheduler computes the next index and posts message 1 to
 * WaterGuidPageHandler, which is built with this activity. currrentItem is shared between that
 * thread and the UI thread; it is volatile and updated under the activity's monitor. onDestroy
 * stops the scheduler and drops any messages still queued.
 */
package com.prilatia.up.activity.record;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilatia.up.R;
import com.prilatia.up.activity.init.BaseActivity;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.AppPreferences;
import unnamed.ImagePagerAdapter2;
import unnamed.WaterGuidPageHandler;

public class WaterGuidActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
		/** 滚动图片ViewPager */
		public ViewPager pager;
		public volatile int currrentItem; // 当前图片的索引号
		private ScheduledExecutorService scheduledExecutorService;
		/**
		 * One page is inflated per string, so the pager holds exactly three pages.
		 */
		private String[] content = { "丰富贴纸包下载","态度贴纸贴纸","旅行贴纸,标记你的旅行足迹"};
		private ArrayList<RelativeLayout> images = new ArrayList<RelativeLayout>();
		private boolean isScrolled = false;
		private Handler handler = new WaterGuidPageHandler(this);

		@Override
		protected void onCreate(Bundle arg0) {
			super.onCreate(arg0);
			setContentView(R.layout.activity_water_guide);
			
			pager = (ViewPager) findViewById(R.id.pager);
			LayoutInflater inflater = LayoutInflater.from(this);
			for (int i = 0; i < content.length; i++) {
				RelativeLayout linear = (RelativeLayout) inflater.inflate(
						R.layout.guide_water_viewpager_layout, null);
				TextView tv = (TextView) linear.findViewById(R.id.tv_content);
				tv.setText(content[i]);
				images.add(linear);
			}
			ImagePagerAdapter2 adapter = new ImagePagerAdapter2(images,
					WaterGuidActivity.this);
			pager.setAdapter(adapter);
			pager.setOnPageChangeListener(this);

			if (scheduledExecutorService != null) {
				scheduledExecutorService.shutdown();
			}
			scheduledExecutorService = Executors
					.newSingleThreadScheduledExecutor();
			// The first tick comes after 2 seconds, then every 2 seconds.
			scheduledExecutorService.scheduleAtFixedRate(new PageAutoScrollTask(), 2,
					2, TimeUnit.SECONDS);
		}

		/**
		 * 自动翻页任务
		 */
		class PageAutoScrollTask implements Runnable {
			@Override
			public void run() {
				// Uses the same monitor as the synchronized onPageSelected, so a swipe and a timer
				// tick cannot interleave their updates.
				synchronized (WaterGuidActivity.this) {
					// Wraps around the end: with three pages, index 2 becomes 0.
					currrentItem = (currrentItem + 1) % images.size();
				}
				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);

			}
		}

	
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
		@Override
		public synchronized void onPageSelected(int arg0) {
			this.currrentItem = arg0;
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// ViewPager states are 1 for dragging, 2 for settling and 0 for idle. Reaching idle
			// without settling means a drag that could not move, so an edge drag wraps: from the
			// last page to the first, or from the first to the last.
			if (state == 1) {
				isScrolled = false;
			} else if (state == 2) {
				isScrolled = true;
			} else if (state == 0) {
				if (pager.getCurrentItem() == pager.getAdapter().getCount() - 1
						&& !isScrolled) {
					pager.setCurrentItem(0);
				} else if (pager.getCurrentItem() == 0 && !isScrolled) {
					pager.setCurrentItem(pager.getAdapter().getCount() - 1);
				}

			}

		}

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				// Records the guide as seen before closing; super.onKeyDown still runs afterwards.
				AppPreferences.getInstance().setWater(this);
				finish();
			}
			return super.onKeyDown(keyCode, event);
		}

		@Override
		protected void onDestroy() {
			if (scheduledExecutorService != null) {
				scheduledExecutorService.shutdownNow();
			}
			// Messages already queued would still arrive after the scheduler stops, so all pending
			// handler work is dropped before destruction.
			handler.removeCallbacksAndMessages(null);
			super.onDestroy();
		}
	}
