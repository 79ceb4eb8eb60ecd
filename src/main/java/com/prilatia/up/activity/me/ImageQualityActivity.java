/*
 * Lets the user pick one of three levels for each of two photo settings. These are stored as ints
 * under "showPhotoUpload" and "showPhotoDownLoad" in the private preferences file named by
 * Constants.KEY_SHOW_PHOTO. initView restores the radio buttons from the stored values, and
 * onCheckedChanged writes each new choice back at once. That file is the only state kept between
 * visits.
 */
package com.prilatia.up.activity.me;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.prilatia.up.R;
import com.prilatia.up.activity.init.BaseActivity;

import unnamed.Constants;
import unnamed.ImageQualityCloseListener;

public class ImageQualityActivity extends BaseActivity implements OnCheckedChangeListener{

	private RadioButton oneOneRadio;
	private RadioButton oneTwoRadio;
	private RadioButton oneThreeRadio;
	private RadioButton twoOneRadio;
	private RadioButton twoTwoRadio;
	private RadioButton twoThreeRadio;

	/**
	 * Assigned in initView before any radio is checked, so onCheckedChanged always finds it set.
	 */
	private SharedPreferences sharedPreferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_me_image_quality);
		initView();
	}
	
	private void initView() {
		TextView tvLeft = (TextView) findViewById(R.id.tv_left);
		TextView tvMiddle = (TextView) findViewById(R.id.tv_middle);
		tvLeft.setVisibility(View.VISIBLE);
		tvMiddle.setVisibility(View.VISIBLE);
		tvLeft.setText("返回");
		tvLeft.setOnClickListener(new ImageQualityCloseListener(this));
		tvMiddle.setText("图片质量设置");
		
		RadioGroup oneGroup = (RadioGroup) findViewById(R.id.rg_one);
		RadioGroup twoGroup = (RadioGroup) findViewById(R.id.rg_two);
		oneOneRadio = (RadioButton) findViewById(R.id.rb_one_one);
		oneTwoRadio = (RadioButton) findViewById(R.id.rb_one_two);
		oneThreeRadio = (RadioButton) findViewById(R.id.rb_one_three);
		twoOneRadio = (RadioButton) findViewById(R.id.rb_two_one);
		twoTwoRadio = (RadioButton) findViewById(R.id.rb_two_two);
		twoThreeRadio = (RadioButton) findViewById(R.id.rb_two_three);
		// Listeners are attached before the stored values are restored. As a result, each
		// setChecked below also fires onCheckedChanged and writes the same value back.
		oneGroup.setOnCheckedChangeListener(this);
		twoGroup.setOnCheckedChangeListener(this);
		
		sharedPreferences = this.getSharedPreferences(Constants.KEY_SHOW_PHOTO, Context.MODE_PRIVATE);
		// Both reads fall back to -1 when the key is absent. A value equal to none of the three
		// STATE_INT constants leaves its group with nothing checked.
		int showPhotoUpLoad = sharedPreferences.getInt("showPhotoUpload", -1);
		int showPhotoDownLoad = sharedPreferences.getInt("showPhotoDownLoad", -1);
		
		if (showPhotoUpLoad == Constants.STATE_INT_0) {
			oneOneRadio.setChecked(true);
		}else if (showPhotoUpLoad == Constants.STATE_INT_1) {
			oneTwoRadio.setChecked(true);
		}else if (showPhotoUpLoad == Constants.STATE_INT_2) {
			oneThreeRadio.setChecked(true);
		}
		
		if (showPhotoDownLoad == Constants.STATE_INT_0) {
			twoOneRadio.setChecked(true);
		}else if (showPhotoDownLoad == Constants.STATE_INT_1) {
			twoTwoRadio.setChecked(true);
		}else if (showPhotoDownLoad == Constants.STATE_INT_2) {
			twoThreeRadio.setChecked(true);
		}
		
	}

	/**
	 * Maps the checked radio id to a key and value. The rb_one_* ids write "showPhotoUpload" and
	 * the rb_two_* ids write "showPhotoDownLoad", with STATE_INT_0, 1 or 2 by position; for
	 * example, checking rb_two_two stores STATE_INT_1 under "showPhotoDownLoad". commit writes
	 * synchronously, and its boolean result is ignored. Any other id, such as -1 when a group is
	 * cleared, falls to default and nothing is written.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		Editor editor = sharedPreferences.edit();
		switch (checkedId) {
		
		case R.id.rb_one_one:
			editor.putInt("showPhotoUpload", Constants.STATE_INT_0);
			editor.commit();
			break;
		case R.id.rb_one_two:
			editor.putInt("showPhotoUpload", Constants.STATE_INT_1);
			editor.commit();
			break;
		case R.id.rb_one_three:
			editor.putInt("showPhotoUpload", Constants.STATE_INT_2);
			editor.commit();
			break;
			
		case R.id.rb_two_one:
			editor.putInt("showPhotoDownLoad", Constants.STATE_INT_0);
			editor.commit();
			break;
		case R.id.rb_two_two:
			editor.putInt("showPhotoDownLoad", Constants.STATE_INT_1);
			editor.commit();
			break;
		case R.id.rb_two_three:
			editor.putInt("showPhotoDownLoad", Constants.STATE_INT_2);
			editor.commit();
			break;

		default:
			break;
		}
	}	
}
