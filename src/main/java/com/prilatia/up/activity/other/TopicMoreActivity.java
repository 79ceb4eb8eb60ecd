/*
 * Shows a pull-to-refresh list of hot topics. onCreate sends a handler a REFRESH message delayed
 * by two seconds. A refresh fetches with an empty cursor, and loading more passes the id of the
 * last loaded topic. Both requests come back to onSuccess or onFailed with their tag, which ends
 * the matching header animation and then replaces or extends mTopics, the list the adapter was
 * built with.
 */
package com.prilatia.up.activity.other;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;
import com.prilatia.up.activity.init.BaseActivity;
import com.prilatia.up.custom.PullToRefreshView;
import com.prilatia.up.domain.FindModel;
import com.prilatia.up.domain.FindTopicModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.Constants;
import unnamed.HotTopicFetcher;
import unnamed.ResultCallback;
import unnamed.TopicAdapter;
import unnamed.TopicItemClickListener;
import unnamed.TopicMoreBackListener;
import unnamed.TopicMoreRefreshHandler;

public class TopicMoreActivity extends BaseActivity implements PullToRefreshView.RefreshListener, ResultCallback<Integer, FindModel> {
	public ListView listView;
	private TopicAdapter mAdapter;
	public List<FindTopicModel> mTopics;
	private String mUserId;
	public PullToRefreshView mRefreshView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topic_more_listview);

		TextView leftText = (TextView) findViewById(R.id.tv_left);
		TextView middleText = (TextView) findViewById(R.id.tv_middle);
		leftText.setText("返回");
		middleText.setText("更多话题");
		leftText.setVisibility(View.VISIBLE);
		middleText.setVisibility(View.VISIBLE);
		leftText.setOnClickListener(new TopicMoreBackListener(this));

		SharedPreferences sp = getSharedPreferences(Constants.KEY_USER, Context.MODE_PRIVATE);
		mUserId = sp.getString("user_id", "");

		mRefreshView = (PullToRefreshView) findViewById(R.id.pulldownlistview);
		mRefreshView.setRefreshListioner(this);
		listView = (ListView) findViewById(R.id.scroll);

		// onSuccess clears and refills this same list object and then notifies the adapter, so the
		// list must not be replaced by a new instance.
		mTopics = new ArrayList<FindTopicModel>();
		mAdapter = new TopicAdapter(this, mTopics);
		listView.setAdapter(mAdapter);

		TopicMoreRefreshHandler mHeandler = new TopicMoreRefreshHandler(this);
		mHeandler.sendEmptyMessageDelayed(TopicMoreActivity.REFRESH, 2000);

		listView.setOnItemClickListener(new TopicItemClickListener(this));

	}

	@Override
	public void onRefresh() {
		// 刷新
		HotTopicFetcher<Integer, FindModel> t = new HotTopicFetcher<Integer, FindModel>();
		// An empty cursor asks for the first page.
		t.fetchHotTopics(this, TopicMoreActivity.REFRESH, mUserId, "", this);

	}

	@Override
	public void onLoadMore() {
		HotTopicFetcher<Integer, FindModel> t = new HotTopicFetcher<Integer, FindModel>();
		// Pages by the id of the last loaded topic. With no topics loaded there is no page to follow.
		if (mTopics.isEmpty()) {
			mRefreshView.scheduleHeaderReset();
			return;
		}
		// The topic id is turned into a string by appending an empty string; if the last topic has
		// id 57, the cursor is "57".
		t.fetchHotTopics(this, TopicMoreActivity.LOADMORE, mUserId, mTopics.get((mTopics.size() - 1)).getTopic_id()+"", this);
	}

	/**
	 * Request tags, passed to the fetcher and returned unchanged to onSuccess and onFailed.
	 */
	public static final int REFRESH = 0x00;
	public static final int LOADMORE = 0x01;

	@Override
	public void onSuccess(Integer tag, FindModel resultDoamin) {
		// The header is reset before the null check, so the animation ends even when no result
		// arrives.
		if (tag == REFRESH) {
			mRefreshView.scheduleRefreshComplete();
		} else {
			mRefreshView.scheduleHeaderReset();
		}
		if (resultDoamin == null) {
		} else {
			List<FindTopicModel> addTopic = resultDoamin.getTopics();
			// A refresh clears the list even if the new page is empty. A load-more that returns no
			// topics marks the view as having no more pages.
			if (tag == REFRESH) {
				mTopics.clear();
			} else {
				if (addTopic == null || addTopic.size() == 0) {
					mRefreshView.setHasMore(false);
				}
			}
			if (addTopic != null) {
				mTopics.addAll(addTopic);
			}
			mAdapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onFailed(Integer tag, String springError) {
		// On failure the list is left unchanged and the error text is shown as a toast.
		if (tag == REFRESH) {
			mRefreshView.scheduleRefreshComplete();
		} else {
			mRefreshView.scheduleHeaderReset();
		}
		ToastUtils.show(this, springError);
	}
}
