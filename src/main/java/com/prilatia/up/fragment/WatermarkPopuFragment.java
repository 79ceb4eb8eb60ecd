/*
 * Shows the items of one watermark category in a pull-to-refresh grid, or an empty-state text when
 * there is nothing to show. The category comes in through setModelRef. onCreateView reads it and
 * loads database-backed items for types above 3. It then either starts a LayoutTask or asks the
 * hosting WatermarkAddActivity for the first page. LayoutTask works out a four-column item width
 * on a background thread, then builds the adapter on the UI thread. Item clicks are routed back to
 * the activity and clear the "new" badge in prefs or the database; reload either refreshes those
 * flags or reruns the layout once fresh data exists.
 */
package com.prilatia.up.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.StringUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.prilatia.up.R;
import com.prilatia.up.activity.record.WatermarkAddActivity;
import com.prilatia.up.custom.PullToRefreshView;
import com.prilatia.up.domain.WatermarkCategoryModel;
import com.prilatia.up.domain.WatermarkModel;

import java.lang.ref.SoftReference;

import unnamed.CommonUtils;
import unnamed.WatermarkAdapter;
import unnamed.WatermarkDatabase;
import unnamed.WatermarkPrefs;

public class WatermarkPopuFragment extends Fragment implements AdapterView.OnItemClickListener, PullToRefreshView.RefreshListener {

    /**
     * Held softly so the category can be reclaimed under memory pressure; get() may then return
     * null, which onCreateView and LayoutTask check for.
     */
    private SoftReference<WatermarkCategoryModel> modelRef;
    /**
     * Captured in onCreate from getActivity(), then cast to WatermarkAddActivity or Activity
     * wherever the host is needed.
     */
    private Context context;
    private PullToRefreshView refreshView;
    private WatermarkAdapter adapter;
    private GridView gridView;
    private TextView emptyView;
    /**
     * The pending column computation; onDestroy cancels it, and reload replaces it with a new
     * task.
     */
    private LayoutTask layoutTask;

    /**
     * Built once in onCreate and shared by every adapter this fragment creates.
     */
    private DisplayImageOptions imageOptions;

    /**
     * Returns a bare fragment; setModelRef must be called before its view is created, or
     * onCreateView yields no view.
     */
    public static WatermarkPopuFragment newInstance() {
        WatermarkPopuFragment fragment = new WatermarkPopuFragment();
        return fragment;
    }

    public void setModelRef(WatermarkCategoryModel model) {
        modelRef = new SoftReference<WatermarkCategoryModel>(model);
    }

    public SoftReference<WatermarkCategoryModel> getModelRef() {
        return modelRef;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // The same placeholder covers loading, empty URI and failure; loads wait 200 ms, fade in
        // over 500 ms, and are cached on disk only, not in memory.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.up_item_empty)
                .showImageForEmptyUri(R.drawable.up_item_empty)
                .showImageOnFail(R.drawable.up_item_empty)
                .delayBeforeLoading(200)
                .imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new FadeInBitmapDisplayer(500))
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = null;
        // With no category set, the fragment has no view at all.
        if (modelRef == null) {
            return rootView;
        }
        rootView = (LinearLayout) inflater.inflate(R.layout.activity_watermark_popu_fragment, null);
        refreshView = (PullToRefreshView) rootView.findViewById(R.id.pulldownlistview);
        refreshView.setRefreshListioner(this);
        gridView = (GridView) rootView.findViewById(R.id.watermark_popu_gridview);
        emptyView = (TextView) rootView.findViewById(R.id.watermark_popu_tv);
        WatermarkCategoryModel model = modelRef.get();
        // Categories above type 3 keep their items in the local database, so they are loaded on
        // every view creation and dropped again in onDestroy.
        if (model != null && model.getType() > 3) {
            WatermarkDatabase database = WatermarkDatabase.getInstance(getActivity());
            model.setModels(database.loadWatermarks(model));
        }
        // Nothing to show: display the empty text and, for types 1 and 2, immediately request the
        // first page from the host.
        if (model == null || model.getModels() == null || model.getModels().size() < 1) {
            refreshView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            // Throws ClassCastException if the fragment is hosted by any other activity.
            WatermarkAddActivity activity = (WatermarkAddActivity) getActivity();
            if (activity != null && model != null) {
                if (model.getType() == 1) {
                    onRefresh();
                } else if (model.getType() == 2) {
                    onRefresh();
                }
            }
        } else if (model.getType() <= 3 || model.getDownloadStatus() == 4) {// 表情类型因为没下载完，就没有值
            if (model.getType() == 1 || model.getType() == 2) {//LBS/上传水印可以加载更多(表情,边框除外)
                // Pull-down refresh stays off; only load-more at the bottom is allowed.
                refreshView.setRefreshEnable(false);
                refreshView.setLoadMoreEnable(true);
            } else {
                refreshView.setRefreshEnable(false);
                refreshView.setLoadMoreEnable(false);
            }
            refreshView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            layoutTask = new LayoutTask();
            layoutTask.execute();
        } else {
            refreshView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }

        return rootView;
    }

    /**
     * Only the first item gets the badge, decided by a prefs flag: the watermark flag for types 1
     * and -1, the location flag for type 2. Other types keep whatever flag their items already
     * carry.
     */
    private void updateNewFlag(WatermarkCategoryModel model) {
        if (model != null && model.getModels() != null && model.getModels().size() > 0) {
            if (model.getType() == 1 || model.getType() == -1) {
                WatermarkModel wm = model.getModels().get(0);
                if (new WatermarkPrefs(getActivity()).isWatermarkVersionNew()) {
                    wm.setIs_new_watermark(true);
                } else {
                    wm.setIs_new_watermark(false);
                }
            } else if (model.getType() == 2) {
                WatermarkModel wm = model.getModels().get(0);
                if (new WatermarkPrefs(getActivity()).isLocationVersionNew()) {
                    wm.setIs_new_watermark(true);
                } else {
                    wm.setIs_new_watermark(false);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // cancel(true) keeps applyLayout from running against the views nulled below; applyLayout
        // also checks isCancelled and a null gridView.
        if (layoutTask != null)
            layoutTask.cancel(true);
        if (modelRef != null) {
            WatermarkCategoryModel model = modelRef.get();
            if (model != null && model.getType() > 3) {
                // Releases the database-loaded items so they are not held after the fragment is
                // gone; the next onCreateView reloads them.
                model.setModels(null);
            }
        }
        layoutTask = null;
        adapter = null;
        gridView = null;
        emptyView = null;
        refreshView = null;
        // Drops decoded bitmaps held by the shared ImageLoader, then hints a collection.
        ImageLoader.getInstance().clearMemoryCache();
        System.gc();
        super.onDestroy();
    }

    /**
     * Asks the host for page 0, passing the filter "-1,1,2" only for type 1 and an empty filter
     * otherwise; the fragment passes itself along with the request.
     */
    @Override
    public void onRefresh() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            WatermarkCategoryModel model = modelRef.get();
            //获取第一页
            ((WatermarkAddActivity) activity).requestGetMarkList(0,
                    model.getType() == 1 ? "-1,1,2" : "", this);
        }
    }

    /**
     * Does nothing once onDestroy has nulled refreshView.
     */
    public void stopRefreshing() {
        if (refreshView != null) {
            refreshView.onRefreshComplete();
        }
    }

    public void stopLoadingMore() {
        if (refreshView != null) {
            refreshView.onLoadMoreComplete();
        }
    }

    /**
     * Same request as onRefresh but with page flag 1 instead of 0.
     */
    @Override
    public void onLoadMore() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            WatermarkCategoryModel model = modelRef.get();

            ((WatermarkAddActivity) activity).requestGetMarkList(1,
                    model.getType() == 1 ? "-1,1,2" : "", this);
        }
    }

    /**
     * If the grid is showing, only the new-badge flag is recomputed and the adapter redrawn;
     * otherwise the grid is revealed and a LayoutTask builds the adapter from the current items.
     */
    public void reload() {
        if (refreshView != null) {
            if (refreshView.getVisibility() == View.VISIBLE) {
                if (adapter != null) {
                    updateNewFlag(modelRef.get());
                    adapter.notifyDataSetChanged();
                }
            } else {
                refreshView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                layoutTask = new LayoutTask();
                layoutTask.execute();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // && binds tighter than ||, so the item goes to onMoreClick when it is locked, or when it
        // is type 1 or -1 with a preview URL; every other item is added directly.
        WatermarkModel model = adapter.getItem(position);
        if (model.isIs_lock_for_user()
                || (model.getType() == 1 || model.getType() == -1)
                && !StringUtils.isEmpty(model.getWatermark_preimg_url())) {
            ((WatermarkAddActivity) context).onMoreClick(view.findViewById(R.id.watermark_popu_fragment_tv), model);
        } else {
            ((WatermarkAddActivity) context).addWatermark(model);
        }
        // The badge is cleared where its flag came from: prefs for category types 1, -1 and 2, the
        // database for other types. The view is hidden right away and the host is told which
        // category type changed.
        if (model.isIs_new_watermark()) {
            // save flag to hide new
            WatermarkCategoryModel wcm = modelRef.get();
            model.setIs_new_watermark(false);
            wcm.setNew(false);
            if (wcm.getType() == 1 || wcm.getType() == -1) {
                new WatermarkPrefs(getActivity()).setWatermarkVersionNew(false);
            } else if (wcm.getType() == 2) {
                new WatermarkPrefs(getActivity()).setLocationVersionNew(false);
            } else {
                WatermarkDatabase.getInstance(context).updateWatermark(model);
            }
            view.findViewById(R.id.watermark_popu_fragment_itemNew).setVisibility(View.GONE);
            ((WatermarkAddActivity) context).onBottomMenuChanged(wcm.getType());
        }
    }

    /**
     * Defaults that computeLayout always overwrites.
     */
    class ColumnConfig {
        int itemWidth = 90;
        int columnCount = 3;
    }

    /**
     * computeLayout runs on a background thread and applyLayout runs on the UI thread with its
     * result; both read the shared modelRef.
     */
    class LayoutTask extends AsyncTask<Object, Object, ColumnConfig> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ColumnConfig doInBackground(Object... params) {
            return computeLayout(params);
        }


        @Override
        protected void onCancelled(ColumnConfig result) {
            handleCancelled(result);
        }


        @Override
        protected void onPostExecute(ColumnConfig result) {
            applyLayout(result);
        }


        protected ColumnConfig computeLayout(Object... params) {
            ColumnConfig config = null;
            // Returns null when the category has been reclaimed; applyLayout treats null as
            // nothing to do.
            if (modelRef != null && modelRef.get() != null) {
                WatermarkCategoryModel model = modelRef.get();
                int size = model.getModels().size();
                int screenWidth = CommonUtils.getScreenWidth((Activity) context);
                int divider = (int) context.getResources().getDimension(R.dimen.margin_medium);
                // Four items with five gaps; for example, a 1080 px screen with a 24 px divider
                // gives (1080 - 120) / 4 = 240 px per item.
                int itemWidth = (screenWidth - divider * 5) / 4;
                int columnCount = 4;
                config = new ColumnConfig();
                config.columnCount = columnCount;
                config.itemWidth = Float.valueOf(itemWidth).intValue();
            }
            return config;
        }


        protected void applyLayout(ColumnConfig result) {
            super.onPostExecute(result);
            // The task may finish after the view is destroyed, the task is cancelled, or the
            // category is reclaimed; each case skips building the adapter.
            if (gridView == null || result == null || isCancelled() || modelRef == null || modelRef.get() == null) {
                return;
            }
            gridView.setNumColumns(result.columnCount);
            WatermarkCategoryModel model = modelRef.get();
            // Sets the badge flag before the adapter first reads the items.
            updateNewFlag(model);
            adapter = new WatermarkAdapter(context, ImageLoader.getInstance(),
                    imageOptions, model, result.itemWidth);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(WatermarkPopuFragment.this);
        }

        protected void handleCancelled(ColumnConfig result) {
            super.onCancelled(result);
        }

    }

}
