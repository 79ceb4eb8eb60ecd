/*
 * Lists the users who voted for one option. The option id and screen title come from the intent.
 * The first page is requested with a cursor of "0", and a footer pull requests the next page using
 * the last entry's vote time. Responses go to VoteListListener, which is built with this activity
 * and can reach its public list, adapter, footer view and tag. Tapping a row opens
 * PersonalMessageActivity with that user's id, avatar URL and nickname.
 */
package com.prilatia.up.activity.other;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.prilatia.up.R;
import com.prilatia.up.activity.init.BaseActivity;
import com.prilatia.up.activity.me.PersonalMessageActivity;
import com.prilatia.up.custom.FooterRefreshView;
import com.prilatia.up.domain.VoteUsersDAO;

import java.util.ArrayList;

import unnamed.Constants;
import unnamed.VoteBackListener;
import unnamed.VoteListListener;
import unnamed.VoteUsersAdapter;
import unnamed.VoteUsersRequest;

public class VoteActivity extends BaseActivity implements
		OnItemClickListener, FooterRefreshView.OnFooterRefreshListener {
	private ListView mListView;
	public FooterRefreshView mFootReView;
	public VoteUsersAdapter mAdapter;
	public ArrayList<VoteUsersDAO> showLists = new ArrayList<VoteUsersDAO>();
	private String mUserId,option_id;
	/**
	 * Starts at 1 and becomes 2 once a footer refresh happens; it is public so the response
	 * listener can read it.
	 */
	public int mTag = 1; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_other_lover);
		SharedPreferences sp = getSharedPreferences(Constants.KEY_USER,
				Context.MODE_PRIVATE);
		mUserId = sp.getString("user_id", "");
		option_id = getIntent().getStringExtra("option_id");
		String title = getIntent().getStringExtra("title");
		
		mListView = (ListView) findViewById(R.id.iv_love);

		mListView.setOnItemClickListener(this);

		mFootReView = (FooterRefreshView) findViewById(R.id.frfv);
		mFootReView.setOnFooterRefreshListener(this);

		mAdapter = new VoteUsersAdapter(this);
		mListView.setAdapter(mAdapter);

		TextView mid = (TextView) findViewById(R.id.tv_middle);
		mid.setText(title);
		mid.setVisibility(View.VISIBLE);

		TextView tv_left = (TextView) findViewById(R.id.tv_left);
		tv_left.setText("返回");
		tv_left.setVisibility(View.VISIBLE);
		tv_left.setOnClickListener(new VoteBackListener(this));
		
		Getpraiseslist("0");

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position,
			long arg3) {
		Intent intent = new Intent(VoteActivity.this,
				PersonalMessageActivity.class);
		// The row position is used as an index into showLists, which relies on the rows following
		// showLists order with no header rows.
		String targetId = showLists.get(position).getUser_id();
		String headImageUrl = showLists.get(position).getHead_img_url();
		String nickName = showLists.get(position).getNick_name();

		intent.putExtra("targetId", targetId);
		intent.putExtra("headImageUrl", headImageUrl);
		intent.putExtra("nickName", nickName);
		startActivity(intent);
	}

	@Override
	public void onFooterRefresh(FooterRefreshView view) {
		mTag =2;
		// The last entry's vote time is the paging cursor; with no entries the first page is requested.
		String max_vote_time = showLists.isEmpty() ? "0" : showLists.get(showLists.size()-1).getVote_time();
		Getpraiseslist(max_vote_time);
	}
	
	/**
	 * Field initializers run before onCreate, so the listener exists for the first request.
	 */
	VoteUsersRequest.VoteUsersListener listener = new VoteListListener(this); 
	
	private void Getpraiseslist(String max_vote_time) {
		// Only the constructor is called; the request object is not kept.
		new VoteUsersRequest(mUserId, max_vote_time, option_id, VoteActivity.this, listener);
	}

}
