/*
 * Shows four news lists in a swipeable pager, with a row of four radio buttons above it acting as
 * tabs. onCreate reads the user id from private preferences. It then builds four UpNewsFragment
 * pages that differ only in their category_key argument and hands them to FragmentTabAdapter.
 * Checking a radio button recolours the row and moves the pager to the matching page, while swipes
 * go to an UpNewsPageChangeListener that receives this activity. The fragment list order, the
 * radio ids in onCheckedChanged and page indexes 0 to 3 must stay in step.
 */
package com.prilatia.up.activity.me;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.prilatia.up.R;
import com.prilatia.up.activity.init.BaseActivity;
import com.prilatia.up.fragment.UpNewsFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.Constants;
import unnamed.FragmentTabAdapter;
import unnamed.UpNewsCloseListener;
import unnamed.UpNewsPageChangeListener;

public class UpNewsActivity extends BaseActivity implements OnCheckedChangeListener {
	private ViewPager mViewPager;
	public RadioGroup mTopGroup;
	private FragmentTabAdapter adapter;
	private List<Fragment> mFragmentList;
	private String mUserId;
	private RadioButton mWaterRadio;
	private RadioButton mPersonRadio;
	private RadioButton mActionRadio;
	private RadioButton mOtherRadio;
	public String getmUserId() {
		return mUserId;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_me_news);
		SharedPreferences big = getSharedPreferences(
				Constants.KEY_USER, Context.MODE_PRIVATE);
		// An absent user_id yields an empty string rather than null, so getmUserId never returns
		// null after onCreate.
		mUserId = big.getString("user_id", "");
		TextView leftText = (TextView) findViewById(R.id.tv_left);
		TextView middleText = (TextView) findViewById(R.id.tv_middle);
		leftText.setText("返回");
		leftText.setVisibility(View.VISIBLE);
		middleText.setText("uper新闻");
		middleText.setVisibility(View.VISIBLE);
		// The back label closes through a listener that is handed this activity.
		leftText.setOnClickListener(new UpNewsCloseListener(this));
		mViewPager = (ViewPager) findViewById(R.id.pager);
		mTopGroup=(RadioGroup) findViewById(R.id.rg_up_top);
		mTopGroup.setOnCheckedChangeListener(this);
		mWaterRadio=(RadioButton) findViewById(R.id.rb_up_water);
		mPersonRadio=(RadioButton) findViewById(R.id.rb_up_person);
		mActionRadio=(RadioButton) findViewById(R.id.rb_up_action);
		mOtherRadio=(RadioButton) findViewById(R.id.rb_up_other);
		// The order in which fragments are added decides their page index: fragment1 is page 0 and
		// fragment4 is page 3, matching the setCurrentItem calls in onCheckedChanged.
		mFragmentList=new ArrayList<Fragment>();
		UpNewsFragment fragment1=new UpNewsFragment();
		Bundle args1=new Bundle();
		args1.putString("category_key", "5,6");
		fragment1.setArguments(args1);
		UpNewsFragment fragment2=new UpNewsFragment();
		Bundle args2=new Bundle();
		args2.putString("category_key", "2,7");
		fragment2.setArguments(args2);
		UpNewsFragment fragment3=new UpNewsFragment();
		Bundle args3=new Bundle();
		args3.putString("category_key", "4");
		fragment3.setArguments(args3);
		UpNewsFragment fragment4=new UpNewsFragment();
		Bundle args4=new Bundle();
		args4.putString("category_key", "-1");
		fragment4.setArguments(args4);
		mFragmentList.add(fragment1);
		mFragmentList.add(fragment2);
		mFragmentList.add(fragment3);
		mFragmentList.add(fragment4);
		adapter = new FragmentTabAdapter(getSupportFragmentManager(), mFragmentList);
		mViewPager.setAdapter(adapter);
		initListener();
		// Checking the first button only after the group listener and adapter exist makes
		// onCheckedChanged run once here, so the first tab starts highlighted and page 0 is shown.
		mWaterRadio.setChecked(true);
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each case paints the chosen button with color_find_list_item and the other three with
		// color_time, then selects its page. An id not listed leaves both colours and page
		// unchanged.
		switch (checkedId) {
		case R.id.rb_up_water:
			mWaterRadio.setTextColor(getResources().getColor(R.color.color_find_list_item));
			mPersonRadio.setTextColor(getResources().getColor(R.color.color_time));
			mActionRadio.setTextColor(getResources().getColor(R.color.color_time));
			mOtherRadio.setTextColor(getResources().getColor(R.color.color_time));
			mViewPager.setCurrentItem(0);
			break;
		case R.id.rb_up_person:
			mWaterRadio.setTextColor(getResources().getColor(R.color.color_time));
			mPersonRadio.setTextColor(getResources().getColor(R.color.color_find_list_item));
			mActionRadio.setTextColor(getResources().getColor(R.color.color_time));
			mOtherRadio.setTextColor(getResources().getColor(R.color.color_time));
			mViewPager.setCurrentItem(1);
			break;
		case R.id.rb_up_action:
			mWaterRadio.setTextColor(getResources().getColor(R.color.color_time));
			mPersonRadio.setTextColor(getResources().getColor(R.color.color_time));
			mActionRadio.setTextColor(getResources().getColor(R.color.color_find_list_item));
			mOtherRadio.setTextColor(getResources().getColor(R.color.color_time));
			mViewPager.setCurrentItem(2);
			break;
		case R.id.rb_up_other:
			mWaterRadio.setTextColor(getResources().getColor(R.color.color_time));
			mPersonRadio.setTextColor(getResources().getColor(R.color.color_time));
			mActionRadio.setTextColor(getResources().getColor(R.color.color_time));
			mOtherRadio.setTextColor(getResources().getColor(R.color.color_find_list_item));
			mViewPager.setCurrentItem(3);
			break;
		default:
			break;
		}
		
	}
	/**
     * 初始化事件监听器
     */
	private void initListener() {
        // Swipes are reported to a listener holding this activity, which covers the page-to-tab
        // direction of the link that onCheckedChanged covers the other way.
        mViewPager.setOnPageChangeListener(new UpNewsPageChangeListener(this));
    }
}
