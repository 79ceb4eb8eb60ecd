/*
 * Shows a single-choice list of NearbySettingActivity.ShowType rows passed in the intent and
 * returns the list, with updated checked flags and the selected position, as result code 200 when
 * the user goes back.
 */
package com.prilatia.up.activity.other;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.prilatia.up.R;

import java.util.ArrayList;

import unnamed.SelectBackClickListener;
import unnamed.SelectItemClickListener;
import unnamed.ShowTypeAdapter;

/**
 * 选择显示内容
 */
public class NearbySettingSelectActivity extends Activity {
	
	private ListView listView;
	int checkedPositon = 0;
	private ArrayList<NearbySettingActivity.ShowType> showTypes;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nearby_setting_select);
		
		initWidgets();
		
		TextView left = (TextView) findViewById(R.id.tv_left);
		left.setVisibility(TextView.VISIBLE);
		left.setText("返回");
		left.setOnClickListener(new SelectBackClickListener(this));
		
		Intent intent = getIntent();
		if(intent != null){
			// These literal keys match NearbySettingActivity's SHOWTYPES_KEY and
			// CHECKED_POSITION_KEY.
			showTypes = (ArrayList<NearbySettingActivity.ShowType>) intent.getSerializableExtra("showTypes"); 
			checkedPositon = intent.getIntExtra("checkedPosition", 0);
		}
		
		if(showTypes != null){
			float density = getResources().getDisplayMetrics().density;
			ShowTypeAdapter adapter = new ShowTypeAdapter(this, showTypes); 
			listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE); 
			listView.setAdapter(adapter);
			listView.setItemChecked(checkedPositon, true);
			listView.setOnItemClickListener(new SelectItemClickListener(this));
		}
	}

	private void initWidgets() {
		listView = (ListView) findViewById(R.id.nearby_setting_select_lv);
	}
	
	@Override
	public void onBackPressed() {
		setBackData();
		super.onBackPressed();
	}

	/**
	 * With no list passed in, no result is set. Otherwise exactly the selected row is marked
	 * checked, and both the list and its index are returned.
	 */
	public final void setBackData() {
		if(showTypes == null){
			return;
		}
		checkedPositon = listView.getCheckedItemPosition();
		for(int i = 0;i < showTypes.size(); i ++){
			NearbySettingActivity.ShowType item = showTypes.get(i);
			if(i == checkedPositon){
				item.setChecked(true);
			}else{
				item.setChecked(false);
			}
		}
		Intent intent = new Intent();
		intent.putExtra("showTypes", showTypes);
		intent.putExtra("checkedPosition", checkedPositon);
		NearbySettingSelectActivity.this.setResult(200, intent);
	}

}
