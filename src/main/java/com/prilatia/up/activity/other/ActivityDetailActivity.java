/*
 * Shows a list passed in the launching Intent's DATA_KEY extra as pages of a vertical
 * DirectionalViewPager backed by ActivityDetailPagerAdapter. When the intent or extra is missing,
 * or the list is empty, the activity finishes at once. Only otherwise are the adapter, orientation
 * and page listener attached.
 */
package com.prilatia.up.activity.other;

import android.content.Intent;
import android.os.Bundle;

import com.directionalviewpager.DirectionalViewPager;
import com.prilatia.up.R;
import com.prilatia.up.activity.init.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;

import unnamed.ActivityDetailPageListener;
import unnamed.ActivityDetailPagerAdapter;

public class ActivityDetailActivity extends BaseActivity {
	public ActivityDetailPagerAdapter detailFragmentAdapter;
	public static final String DATA_KEY = "dataKey";
	public DirectionalViewPager directionalViewPager;

	/**
	 * The extra is read as a raw ArrayList, so the cast and the setMeets call are unchecked.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_other_activity_detail);
		this.initWigets();

		this.detailFragmentAdapter = new ActivityDetailPagerAdapter(
				this.getSupportFragmentManager());
		Intent intent=this.getIntent();
		ArrayList meets = null;
		if(intent!=null){
			final Serializable serializable = intent.getSerializableExtra(DATA_KEY);
			meets = (ArrayList)serializable;
		}
		// With a list of size 0 the pager would have no pages, so that case finishes the same way
		// as null.
		if(meets!=null&&meets.size()>=1){
			this.detailFragmentAdapter.setMeets(meets);
			this.directionalViewPager.setAdapter(this.detailFragmentAdapter);
			this.directionalViewPager.setOrientation(DirectionalViewPager.VERTICAL);
			
			this.directionalViewPager.setOnPageChangeListener(new ActivityDetailPageListener(this));
		}else{
			this.finish();
		}
	}

	private void initWigets() {
		this.directionalViewPager = (DirectionalViewPager) this
				.findViewById(R.id.activity_pager);
	}

}
