/*
 * Lists the watermark (sticker) packages page by page and lets the user download, uninstall or
 * open each one. Pull-to-refresh fetches page 1 through TopicApi and replaces the list; load-more
 * fetches the next page and appends; both answers reach onSuccess or onFailed, told apart by the
 * mode value passed to fetchPage. Row download buttons go through OnDownloadClick, and the
 * WatermarkManager callbacks, registered in onCreate and removed in onDestroy, copy progress into
 * the matching row's model and refresh the adapter. Tapping a row opens WatermarkProviewActivity
 * with that package.
 */
package com.prilatia.up.activity.record;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;
import com.prilatia.up.activity.init.BaseActivity;
import com.prilatia.up.custom.PullToRefreshView;
import com.prilatia.up.domain.WatermarkCategoryModel;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import unnamed.CategoryIdComparator;
import unnamed.Constants;
import unnamed.ImageOptions;
import unnamed.RequestCallback;
import unnamed.StorehouseAdapter;
import unnamed.StorehouseConfirmListener;
import unnamed.StorehouseFinishListener;
import unnamed.StorehouseNoopDialogListener;
import unnamed.TopicApi;
import unnamed.WatermarkManager;
import unnamed.WatermarkPrefs;

/**
 * 水印商店
 *
 */
public class WatermarkStorehouseActivity extends BaseActivity implements AdapterView.OnItemClickListener,PullToRefreshView.RefreshListener, WatermarkManager.DownloadListener, WatermarkManager.UnDownloadListener ,StorehouseAdapter.DownloadListener,RequestCallback {
	private List<WatermarkCategoryModel> packageModels;
	private StorehouseAdapter adapter;
	private ListView listView;

	private PullToRefreshView pullDownListView;
	private String mUserId;
	/**
	 * Page last requested: reset to 1 on refresh, raised before each load-more and lowered again
	 * when that load fails.
	 */
	int pageNO = 1;
	Comparator categoryComparator = new CategoryIdComparator(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_watermark_storehouse);

		SharedPreferences preferences = getSharedPreferences(Constants.PREFS_NAME, Context.MODE_PRIVATE);
        // User id sent with every page request; an empty string when none is stored.
        mUserId = preferences.getString("user_id", "");
        
		initTitle();
		WatermarkManager.getInstance(this).addDownloadListener(this);
		WatermarkManager.getInstance(this).addUnDownloadListener(this);

		pullDownListView=(PullToRefreshView)findViewById(R.id.pulldownlistview);
	    pullDownListView.setRefreshListioner(this);
		listView = (ListView) findViewById(R.id.watermark_storehouse_listview);

		TextView headview = new TextView(this);
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
		headview.setLayoutParams(lp);
		headview.setBackgroundResource(R.color.color_all_bg);
		headview.setTextColor(getResources().getColor(R.color.default_font));
		headview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);

		headview.setText(getResources().getString(R.string.watermark_storehouse_header));
		int padding = getResources().getDimensionPixelSize(R.dimen.padding_medium);
		headview.setPadding(padding, padding, padding, padding);
		// The single text header shifts list positions by one, which onItemClick undoes with
		// getHeaderViewsCount.
		listView.addHeaderView(headview);

		// This list is given to the adapter and later changed in place by onSuccess, followed by
		// notifyDataSetChanged.
		packageModels = new ArrayList<WatermarkCategoryModel>();
		adapter = new StorehouseAdapter(this,packageModels, this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		pullDownListView.scheduleLoadMoreComplete();
	}

	/**
	 * 初始化标题
	 */
	private void initTitle() {
		Intent intent=getIntent();
		if(intent!=null){
		  // Callers can pass "blueTitle" as true to change the title bar background; otherwise the
		  // layout's own background stays.
		  boolean isBlueTitle=intent.getBooleanExtra("blueTitle", false);
		  if(isBlueTitle){
		   findViewById(R.id.title_layout) .setBackgroundResource(R.color.color_all_title);
		  }
		}
		TextView leftBtn = (TextView) findViewById(R.id.tv_left);
		leftBtn.setText("返回");
		leftBtn.setVisibility(View.VISIBLE);

		TextView title = (TextView) findViewById(R.id.tv_middle);
		title.setText("全部贴纸");
		title.setVisibility(View.VISIBLE);

		leftBtn.setOnClickListener(new StorehouseFinishListener(this));
	}

	@Override
	protected void onDestroy() {
		WatermarkManager.getInstance(this).removeDownloadListener(this);
		WatermarkManager.getInstance(this).removeUnDownloadListener(this);
		super.onDestroy();
	}
	@Override
	public void OnDownloadClick(ViewGroup group, int position) {
		WatermarkCategoryModel categoryModel = adapter.getItem(position);
		WatermarkManager manager = WatermarkManager.getInstance(this);
		// Same status rules as the preview screen: 0 and 3 start or retry a download, 4 asks
		// before uninstalling, 1 and 2 ignore the click; the confirm listener is given this row's
		// model.
		switch (categoryModel.getDownloadStatus()) {
			case 0:
			case 3:
				manager.downloadPackage(categoryModel);
			break;
			case 4:
				new AlertDialog.Builder(this)
						.setTitle("提示")
						.setMessage("确认要卸载该贴纸包么？")
						.setPositiveButton("确认", new StorehouseConfirmListener(this,manager,categoryModel))
						.setNegativeButton("取消", new StorehouseNoopDialogListener(this))
						.create()
						.show();
			break;
		}
	}
	/**
	 * Looks for the first adapter item with the same package id, copies progress, size, status and
	 * watermark list into it, and refreshes once; packages not in the loaded pages change nothing.
	 * All five manager callbacks come here.
	 */
	private void updateDownloadUI(
			WatermarkCategoryModel categoryModel) {
		if (listView != null || adapter != null) {
			int visibleFirst = listView.getFirstVisiblePosition();
			int visibleLast = listView.getLastVisiblePosition();
			int count = adapter.getCount();
			for (int i = 0; i < count; i++) {
				WatermarkCategoryModel itemModel = adapter.getItem(i);
				if (itemModel.getPackage_id() == categoryModel.getPackage_id()) {
					itemModel.setCurrentDownload(categoryModel.getCurrentDownload());
					itemModel.setPackage_size(categoryModel.getPackage_size());
					itemModel.setDownloadStatus(categoryModel.getDownloadStatus());
					itemModel.setModels(categoryModel.getModels());
					adapter.notifyDataSetChanged();
					return;
				}
			}
		}
	}

	@Override
	public void onDownloadStart(
			WatermarkCategoryModel categoryModel) {
		updateDownloadUI(categoryModel);
	}

	@Override
	public void onDownloading(
			WatermarkCategoryModel categoryModel) {
		updateDownloadUI(categoryModel);
	}

	@Override
	public void onDownloadSuccess(
			WatermarkCategoryModel categoryModel) {
		updateDownloadUI(categoryModel);
	}

	@Override
	public void onDownloadFailure(
			WatermarkCategoryModel categoryModel) {
		updateDownloadUI(categoryModel);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps on the header give a negative index and are ignored.
		position=position-listView.getHeaderViewsCount();
		if (position < 0) {
			return;
		}
		WatermarkCategoryModel categoryModel = adapter.getItem(position);
		Intent intent = new Intent(this, WatermarkProviewActivity.class);
		// The model goes as a Serializable extra under "categoryModel", the key
		// WatermarkProviewActivity reads.
		intent.putExtra("categoryModel", categoryModel);
		startActivity(intent);
	}

	@Override
	public void onUnDownload(
			WatermarkCategoryModel categoryModel) {
		updateDownloadUI(categoryModel);
	}

	@Override
	public void onRefresh() {
		// A refresh always restarts at page 1, so the next load-more asks for page 2.
		pageNO=1;
		TopicApi api = new TopicApi();
		api.fetchPage(this, ImageOptions.currentMode, mUserId, pageNO, this);
	}

	@Override
	public void onLoadMore() {
		// Raised before the request; onFailed lowers it again so the same page is asked for next
		// time.
		pageNO++;
		TopicApi api = new TopicApi();
		api.fetchPage(this, ImageOptions.altMode, mUserId, pageNO, this);
	}
	@Override
	public void onSuccess(Object mode, Object result) {
		// mode is compared with the mode that was passed to fetchPage.
		int type = (Integer) mode;
		// currentMode means a refresh finished and its animation ends; any other mode resets the
		// load-more state.
		if (type == ImageOptions.currentMode) {
			pullDownListView.scheduleRefreshComplete();
		} else {
			pullDownListView.scheduleHeaderReset();
		}
		
		// A null or empty page turns load-more off; a refresh that comes back empty does the same
		// but keeps the old rows.
		if(result!=null){
			List<WatermarkCategoryModel> packageModels = (List<WatermarkCategoryModel>) result;
			if(packageModels.size()>0){
				if (type == ImageOptions.currentMode) {
					this.packageModels.clear();
					this.packageModels.addAll(packageModels);
					WatermarkCategoryModel model=this.packageModels.get(0);
					// Only the first package of a fresh page 1 gets the new mark from
					// WatermarkPrefs; once shown, the stored flag is cleared so later refreshes do
					// not mark it again.
					model.setNew(new WatermarkPrefs(this).isPackageVersionNew());
					if(model.isNew()){
						new WatermarkPrefs(this).setPackageVersionNew(false);
					}
				} else {
					this.packageModels.addAll(packageModels);
				}
				adapter.notifyDataSetChanged();
			}else{
				pullDownListView.setHasMore(false);
			}
		}else{
			pullDownListView.setHasMore(false);
		}
	}

	@Override
	public void onFailed(Object mode, String errorMsg) {
		int type = (Integer) mode;
		if (type == ImageOptions.currentMode) {
			pullDownListView.scheduleRefreshComplete();
		} else {
			// Undoes the increment from onLoadMore so the failed page is requested again; a failed
			// refresh leaves pageNO at 1.
			pageNO--;
			pullDownListView.scheduleHeaderReset();
		}
		ToastUtils.show(WatermarkStorehouseActivity.this, errorMsg);
	}
}
