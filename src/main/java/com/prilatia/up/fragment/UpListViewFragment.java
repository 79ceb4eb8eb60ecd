/*
 * Abstract base for list fragments with pull-to-refresh on both the header and the footer. The
 * root view is inflated and wired only on the first onCreateView and then cached in rootView, so
 * later calls return the same view after detaching it from its old parent. Subclasses supply the
 * refresh listeners and pauseVisibleVideos.
 */
package com.prilatia.up.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.prilatia.up.R;
import com.prilatia.up.custom.PublicPullToRefreshView;

import unnamed.CommonUtils;

public abstract class UpListViewFragment extends UperFragment implements PublicPullToRefreshView.OnFooterRefreshListener, PublicPullToRefreshView.OnHeaderRefreshListener {
    protected View rootView;
    protected Context context;
    protected PublicPullToRefreshView refreshView2;
    protected ListView listView2;
    protected int screenWidth;
    /**
     * String flags "1" and "0" for subclasses to use.
     */
    protected final String onValue = "1";
    protected final String offValue = "0";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only the first call builds the view, sets both refresh listeners and calls startRefresh.
        // After that the cached view is reused as it is.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_up_life, null);
                   context = this.getActivity();
                    // context comes from getActivity(), and the screen width is measured once.
                    screenWidth = CommonUtils.getScreenWidth((Activity) context);
                    listView2 = (ListView) rootView.findViewById(R.id.fragment_up_life);
                    // listview下拉刷新控件
                    refreshView2 = (PublicPullToRefreshView) rootView.findViewById(R.id.pulldownlistview);
                    refreshView2.setOnHeaderRefreshListener(this);
                    refreshView2.setOnFooterRefreshListener(this);
                   refreshView2.startRefresh();
           // Called only on the first build, right after startRefresh.
           pauseVisibleVideos();
        }

        // 缓存的rootView需要判断是否已经被加过一个parent了，
        // 如果有parent的话，需要从parent中删除，否则会发生这个rootView已经有parent的错误
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    protected abstract void pauseVisibleVideos();
}
