/*
 * Shows one channel's spot-news items in a staggered grid, with a pager as the grid header,
 * pull-down refresh and pull-up paging. onCreate reads the stored user id, prepares a per-user
 * image cache folder, wires the views and starts the first refresh. Each request sends the ids
 * already shown, joined by commas, and every response goes to one shared listener object. mTag
 * records which pull started the current request, and loadMore gates paging; both are public, as
 * is showLists, which the adapter renders.
 */
package com.prilatia.up.activity.other;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.prilatia.up.R;
import com.prilatia.up.activity.init.BaseActivity;
import com.prilatia.up.custom.PublicPullToRefreshView;
import com.prilatia.up.custom.StaggeredGridView;
import com.prilatia.up.custom.UPViewPager;
import com.prilatia.up.domain.AttentionDAO;

import java.io.File;
import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalDb;

import unnamed.BackClickListener;
import unnamed.GridItemClickListener;
import unnamed.SpotNewsListener;
import unnamed.SpotNewsAdapter;
import unnamed.AppConstants;
import unnamed.ResultCallback;
import unnamed.SpotNewsListRequest;
import unnamed.AppSecurityUtil;

public class ChannelsDetailsActivity extends BaseActivity implements PublicPullToRefreshView.OnHeaderRefreshListener, PublicPullToRefreshView.OnFooterRefreshListener {
	public PublicPullToRefreshView mRefreshView;
	//store message  
	public ArrayList<AttentionDAO> showLists = new ArrayList<AttentionDAO>();
	private StaggeredGridView mAdapterView = null;
	public SpotNewsAdapter mAdapter = null;
	private ImageLoader imageloader;
	private DisplayImageOptions options;
	public UPViewPager viewPager;
	
	public long t = 0;
	/**
	 * Starts true, and onLoadMore2 sets it false before each request, so further footer pulls send
	 * nothing until it is set back to true.
	 */
	public boolean loadMore = true;
	private FinalDb db;
	private String userId;
	private FinalBitmap mFb;
	//type:1 head refresh  type: 2 bottom pull refresh 
	public int mTag;
	private String type_id;
	private String title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_other_channels_details);
		db = FinalDb.create(this, AppConstants.DB_NAME);
		SharedPreferences preferences = getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE);
		userId = preferences.getString("user_id", "");
		// With an empty stored user id the folder becomes ROOT_PATH + "/imageload/pic", shared by
		// every user without an id; mkdirs also creates any missing parent folders.
		String pic = AppConstants.ROOT_PATH + userId + "/imageload/pic";
		File file = new File(pic);
		if (!file.exists()) {
			file.mkdirs();
		}
		mFb = FinalBitmap.create(this);// 初始化FinalBitmap模块
		mFb.configDiskCachePath(pic);// 设置缓存路径
		// type_id goes out with every list request; title only labels the top bar.
		type_id = getIntent().getStringExtra("type_id");
		title = getIntent().getStringExtra("title");
		TextView back = (TextView) findViewById(R.id.tv_left);
		TextView text = (TextView) findViewById(R.id.tv_middle);
		back.setText("返回");
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new BackClickListener(this));
		text.setText(title);
		mAdapterView = (StaggeredGridView) findViewById(R.id.grid_view);
		mRefreshView = (PublicPullToRefreshView) findViewById(R.id.fragment_p_rfv);
		mAdapterView.setOnItemClickListener(new GridItemClickListener(this));
		mRefreshView.setOnHeaderRefreshListener(this);
		mRefreshView.setOnFooterRefreshListener(this);
		viewPager = new UPViewPager(this);
		mAdapterView.addHeaderView(viewPager);
		//config image cache
		options = new DisplayImageOptions.Builder()
		      .showImageOnLoading(R.drawable.up_item_holt_moren)
		      .cacheInMemory(true)
		      .cacheOnDisk(true)
		      .considerExifParams(true)
		      .build();
		int width = AppSecurityUtil.getScreenWidth(this);
		imageloader = ImageLoader.getInstance();
		mAdapter = new SpotNewsAdapter(this,mFb, userId, width,imageloader,showLists,0);
		mAdapterView.setAdapter(mAdapter);
		// The first load counts as a head refresh, so mTag is set before the refresh view starts
		// refreshing.
		mTag = 1;
		mRefreshView.startRefresh();
	}
	/**
	 * Built when the activity is constructed and shared by head and footer requests.
	 */
	ResultCallback<Object, Object> listener = new SpotNewsListener(this);
	//一参是最后一条spotNewsId（下拉刷新时为"0"）, 二参是当前列表中的spotNewsId
	private void GetSpotNewsList(String spotNewsId,String duplicateNewsIds,String topic){
		// Sends the user id in two argument slots, an empty third argument, the cursor, this
		// channel's type_id, the joined ids and the topic.
		new SpotNewsListRequest().fetchSpotNewsList(this, userId, userId, "", spotNewsId, type_id, duplicateNewsIds, topic, listener);
	}
	//查出当前列表中spotNewsId
	private String lookCount(){
		// Ids ["12","15","20"] build "12,15,20," and the trailing comma is cut to give "12,15,20";
		// one id "7" gives "7," and then "7"; an empty list returns "".
		String str = "";
		
		if(mAdapter.spotNewsIds.size()>0){
			for (int i=0;i<mAdapter.spotNewsIds.size();i++) {
				str += (String) mAdapter.spotNewsIds.get(i)+",";
			}
			if(str.length()>1){
				str = str.substring(0, str.length()-1);
			}
		} 
		return str;
	}

	@Override
	public void onRefresh2(PublicPullToRefreshView view) {
		// A head refresh always uses "0" as its cursor but still sends the ids already on screen.
		mTag = 1;
		GetSpotNewsList("0", lookCount(), "");
	}

	@Override
	public void onLoadMore2(PublicPullToRefreshView view) {
		if(loadMore){
			mTag = 2;
			String duplictes = lookCount();
			// Cursor is the spot_news_id of the last shown item, or "0" when nothing is shown yet.
			String spotNewsId = showLists.isEmpty() ? "0" : showLists.get(showLists.size() -1).getSpot_news_id();
			loadMore = false;
			GetSpotNewsList(spotNewsId, duplictes, "");
		}
		
	}
}
