/*
 * Shows a list of friend entries passed in through the "friendList" serializable extra, with
 * images cached under the logged-in user's folder. Tapping an entry opens FindFriendActionActivity
 * for that entry's news item and user.
 */
package com.prilatia.up.activity.other;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.prilatia.up.R;
import com.prilatia.up.domain.FindFriendListDao;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

import unnamed.BackClickListener;
import unnamed.Constants;
import unnamed.FriendAdapter;

/**
 * 发现朋友  我关注的人动态 
 *
 */
public class FindFreindRecommedListActivity extends FragmentActivity implements AdapterView.OnItemClickListener{

	private ArrayList<FindFriendListDao> friendList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_freind_recommend);
		TextView tv_canlce=(TextView) findViewById(R.id.tv_canlce);
		tv_canlce.setOnClickListener(new BackClickListener(this));
		SharedPreferences sharedPreferences=getSharedPreferences(Constants.KEY_USER, Activity.MODE_PRIVATE);
		String user_id=sharedPreferences.getString("user_id", "");
		// For example, user_id "42" gives ROOT_DIR + "42/imageload/pic", and a missing user gives
		// ROOT_DIR + "/imageload/pic".
		String diskCachePath=Constants.ROOT_DIR+user_id+"/imageload/pic";
		FinalBitmap fb = FinalBitmap.create(this);
		fb.configDiskCachePath(diskCachePath);
		// The list object is shared with the adapter, and onItemClick indexes it directly.
		friendList=(ArrayList<FindFriendListDao>) getIntent().getSerializableExtra("friendList");
		ListView lv=(ListView) findViewById(R.id.lv_find_friend_recommend);
		lv.setOnItemClickListener(this);
		FriendAdapter adapter=new FriendAdapter(this,friendList,fb);
		lv.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list has no header views, so the click position is used as the index with no offset.
		FindFriendListDao dao=friendList.get(position);
		String spot_news_id=dao.getSpot_news_id();
		String user_id=dao.getUser_id();
		Intent intent=new Intent(this, FindFriendActionActivity.class);
		intent.putExtra("sn_id", spot_news_id);
		intent.putExtra("user_id", user_id);
		startActivity(intent);

	}

}
