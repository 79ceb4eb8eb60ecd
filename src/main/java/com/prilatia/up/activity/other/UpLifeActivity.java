/*
 * Builds a hot-news screen in code rather than from one layout. A vertical LinearLayout holds the
 * inflated title bar and, below it, an empty container that takes the rest of the height. After
 * the content is set, the title text and back button are filled in. The user id is read from the
 * user preferences and exposed through a getter.
 */
package com.prilatia.up.activity.other;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilatia.up.R;
import com.prilatia.up.activity.init.BaseActivity;

import unnamed.Constants;
import unnamed.UpLifeBackListener;

/**
 * 热点动态
 */
public class UpLifeActivity extends BaseActivity {
	private String mUserId;

	public String getmUserId() {
		return mUserId;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout isFirstll = new LinearLayout(this);
		isFirstll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		isFirstll.setOrientation(LinearLayout.VERTICAL);
		// Passing the root attaches the title views straight into the outer layout.
		getLayoutInflater().inflate(R.layout.title, isFirstll);
		// 标题栏下方的内容容器
		LinearLayout mFragment = new LinearLayout(this);
		// The container gets a resource id so it can be looked up by id.
		mFragment.setId(R.id.fragment_find_item_item_iv);
		// Zero height with weight 1 makes the container fill whatever height the title bar leaves.
		LinearLayout.LayoutParams mLinearLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
		mLinearLayout.weight = 1;
		mFragment.setLayoutParams(mLinearLayout);
		isFirstll.addView(mFragment);
		// Must run before the findViewById calls below, which look up the title bar views.
		setContentView(isFirstll);
		SharedPreferences sp = getSharedPreferences(Constants.KEY_USER, Context.MODE_PRIVATE);
		mUserId = sp.getString("user_id", "");

		TextView mid = (TextView) findViewById(R.id.tv_middle);
		mid.setText("热点动态");

		TextView leftback = (TextView) findViewById(R.id.tv_left);
		leftback.setText("返回");
		leftback.setVisibility(View.VISIBLE);
		leftback.setOnClickListener(new UpLifeBackListener(this));

	}

}
