/*
 * Shows a pull-to-refresh list of text topics fetched for the stored user id, lets the user search
 * it, and returns the tapped topic to the caller as JSON. Feed fetches report back through
 * onSuccess or onFailed with a REFRESH or LOAD tag. mDataList accumulates the fetched pages, and
 * mList, the list given to the adapter, is refilled from mDataList after each success and whenever
 * the search text is cleared. A non-empty search submission turns off both pull gestures until the
 * query is emptied again.
 */
package com.prilatia.up.activity.record;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.google.gson.Gson;
import com.prilatia.up.R;
import com.prilatia.up.activity.init.BaseActivity;
import com.prilatia.up.custom.PullToRefreshView;
import com.prilatia.up.domain.TextTopicInfosModel;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import unnamed.Constants;
import unnamed.PublishTextTopicFinishListener;
import unnamed.ResultCallback;
import unnamed.TextTopicAdapter;
import unnamed.TextTopicApi;
import unnamed.TextTopicSearchRequest;
import unnamed.TopicSearchCallback;

public class PublishTextTopicActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, SearchView.OnQueryTextListener,
        PullToRefreshView.RefreshListener, ResultCallback<Integer, TextTopicInfosModel.TextTopicInfosData> {


    /**
     * REFRESH and LOAD travel with each request as its tag and come back in onSuccess and
     * onFailed, where they decide whether mDataList is cleared and which pull indicator is
     * finished.
     */
    private static final int REFRESH = 0;
    private static final int LOAD = 1;

    private String mUserId;
    private PullToRefreshView mPullToRefreshView;
    private ListView mListView;
    public TextTopicAdapter adapter;
    /**
     * Contents are replaced in place with clear and addAll; the instance handed to
     * TextTopicAdapter is never reassigned in this class.
     */
    public List<TextTopicInfosModel.TextTopicInfosDataItem> mList = null;
    /**
     * Every feed topic loaded so far, across pages; it is the source mList is copied from, and its
     * last item's topic id is the paging cursor.
     */
    private List<TextTopicInfosModel.TextTopicInfosDataItem> mDataList = null;
    public List<TextTopicInfosModel.TextTopicInfosDataItem> mSearchList = null;
    private SearchView mSearchView;

    public static final String KEY = "key";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_publish_texttopic);
        SharedPreferences sharedPreferences = getSharedPreferences(
                Constants.KEY_USER, Context.MODE_PRIVATE);
        // With no stored id the empty string is kept and sent unchanged with every request.
        mUserId = sharedPreferences.getString("user_id", "");


        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.pullToRefreshView);
        mPullToRefreshView.setRefreshListioner(this);

        TextView cancle = (TextView) findViewById(R.id.cancel);
        cancle.setOnClickListener(new PublishTextTopicFinishListener(this));

        mListView = (ListView) findViewById(R.id.lv_activity_publish_loaction);
        mListView.setOnItemClickListener(this);
        mList = new ArrayList<TextTopicInfosModel.TextTopicInfosDataItem>();
        mDataList = new ArrayList<TextTopicInfosModel.TextTopicInfosDataItem>();
        mSearchList = new ArrayList<TextTopicInfosModel.TextTopicInfosDataItem>();
        adapter = new TextTopicAdapter(this, mList);
        mListView.setAdapter(adapter);
        mSearchView = (SearchView)
                findViewById(R.id.search_view);

        // 设置搜索框直接展开显示。左侧有放大镜(在搜索框中) 右侧有叉叉 可以关闭搜索框
        mSearchView.setIconifiedByDefault(false);
        // 设置监听
        mSearchView.setOnQueryTextListener(this);
        // 设置提交按钮
        mSearchView.setSubmitButtonEnabled(false);
        // 设置输入框提示语
        mSearchView.setQueryHint("搜索话题");

        // Reads private SearchView fields by name to clear the search plate background and swap
        // the hint icon; if a field is missing or a cast fails, the stack trace is printed and the
        // default look stays.
        try
        {
            //--拿到SearchView的类
            Class<?> searchViewClass =  mSearchView.getClass();

            //--拿到类中的搜索背景区域
            Field searchplateField = searchViewClass.getDeclaredField("mSearchPlate");
            searchplateField.setAccessible(true);
            View searchPlateView = (View) searchplateField.get(mSearchView);
            searchPlateView.setBackgroundColor(Color.TRANSPARENT);

            //--拿到搜索框中的放大镜
            Field iconImage = searchViewClass.getDeclaredField("mSearchHintIcon");
            iconImage.setAccessible(true);
            ImageView imgView = (ImageView) iconImage.get(mSearchView);
            imgView.setImageResource(R.drawable.nearby_search_btn);
            //设置放大镜布局
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The layout-params margin is in pixels, so the icon sits 10 px from the start edge
            // whatever the screen density.
            layoutParams.setMarginStart(10);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            imgView.setLayoutParams(layoutParams);

        } catch (Exception e)
        {
            e.printStackTrace();
        }

        // The first load is the same request as pull-to-refresh: REFRESH tag and starting id "0".
        new TextTopicApi().fetchTextTopicInfos(this, REFRESH, mUserId, "0", this);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {


        // An empty submission returns false so SearchView keeps its default handling; otherwise
        // both pull gestures are turned off while search results are shown.
        if (!TextUtils.isEmpty(query)) {
            mPullToRefreshView.setRefreshEnable(false);
            mPullToRefreshView.setLoadMoreEnable(false);
            TextTopicSearchRequest textTopicSearchRequest = new TextTopicSearchRequest();
            textTopicSearchRequest.searchTextTopics(this, REFRESH, mUserId, query, new TopicSearchCallback(this));
            return true;
        }
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Emptying the query brings back the feed: gestures are re-enabled and mList is refilled
        // from mDataList.
        if (TextUtils.isEmpty(newText)) {
            mPullToRefreshView.setRefreshEnable(true);
            mPullToRefreshView.setLoadMoreEnable(true);
            mList.clear();
            mList.addAll(mDataList);
            adapter.notifyDataSetChanged();
            return true;
        }
        return false;
    }

    @Override
    public void onRefresh() {
        new TextTopicApi().fetchTextTopicInfos(this, REFRESH, mUserId, "0", this);
    }

    @Override
    public void onLoadMore() {

        // The cursor is the last loaded topic's id as a string, e.g. a last topic id of 57 sends
        // "57". With nothing loaded there is no cursor, so only the header is reset.
        if (mDataList.size() > 0) {
            String endId = "" + mDataList.get(mDataList.size() - 1).getTopic_id();
            new TextTopicApi().fetchTextTopicInfos(this, LOAD, mUserId, endId, this);
        } else {
            mPullToRefreshView.scheduleHeaderReset();
        }

    }

    @Override
    public void onSuccess(Integer tag, TextTopicInfosModel.TextTopicInfosData data) {
        // REFRESH clears mDataList so the new first page replaces everything, while LOAD appends
        // to it. A null or empty topic list turns off further loading for either tag.
        if (tag == REFRESH) {
            mPullToRefreshView.scheduleRefreshComplete();
            mDataList.clear();
        } else {
            mPullToRefreshView.scheduleHeaderReset();
        }
        if (data.getTopics() != null && data.getTopics().size() > 0) {
            mDataList.addAll(data.getTopics());
        } else {
            mPullToRefreshView.setHasMore(false);
        }

        mList.clear();
        mList.addAll(mDataList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailed(Integer tag, String message) {
        ToastUtils.show(this, message);
        if (tag == REFRESH) {
            mPullToRefreshView.scheduleRefreshComplete();
        } else {
            mPullToRefreshView.scheduleHeaderReset();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int id, long _id) {
        // The int parameter is the row position: position 1 maps to mList index 0, so the list is
        // expected to have one row ahead of the data.
        TextTopicInfosModel.TextTopicInfosDataItem textTopicInfosData = mList.get(id - 1);
        Intent intent = new Intent();
        intent.putExtra(KEY, new Gson().toJson(textTopicInfosData));
        // The caller receives result code 100 with the topic JSON under KEY.
        setResult(100, intent);
        finish();
    }
}
