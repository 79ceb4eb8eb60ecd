/*
 * Shows one watermark (sticker) package passed in as the "categoryModel" intent extra: a header
 * with its banner image, description and a download control, then its thumbnail images three per
 * row. onCreate registers the activity with the WatermarkManager singleton as download and
 * uninstall listener, and onDestroy removes it. Each callback copies progress, size and status
 * into this screen's own categoryModel when the package ids match, then redraws the header through
 * updateDownloadUI. The header button starts a download or asks to uninstall, depending on the
 * model's status. When the extra is missing, only a toast is shown and no views or listeners are
 * set up.
 */
package com.prilatia.up.activity.record;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.prilatia.up.R;
import com.prilatia.up.activity.init.BaseActivity;
import com.prilatia.up.custom.FooterRefreshView;
import com.prilatia.up.domain.WatermarkCategoryModel;

import java.util.ArrayList;

import unnamed.ConfirmDialogListener;
import unnamed.CommonUtils;
import unnamed.FinishButtonListener;
import unnamed.ImageOptions;
import unnamed.NoopDialogListener;
import unnamed.ShareButtonListener;
import unnamed.ShareDialog;
import unnamed.WatermarkDatabase;
import unnamed.WatermarkManager;

/**
 * 界面名称： 其它水印预览
 * 功能描述： 其它水印预览
 */
public class WatermarkProviewActivity extends BaseActivity implements View.OnClickListener,WatermarkManager.DownloadListener,WatermarkManager.UnDownloadListener{
	private ListView listView;
	private View headview;
	/**
	 * Package shown by this screen, read from the intent in onCreate; the download callbacks
	 * update its progress fields in place, and updateDownloadUI reads only from it.
	 */
	public WatermarkCategoryModel categoryModel;
	private TextView waterTitleText;
	private ImageView waterTitleImage;
	
	private Button downloadBtn;
	private ProgressBar progressBar;
	private TextView progressTitle;
	
	/**
	 * onActivityResult forwards results to its loginSession only when both are non-null.
	 */
	public ShareDialog share;
	private WatermarkPreviewAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_other_water_show);
		
		// Without this extra the else branch is skipped, so the header views stay null and no
		// manager listeners are registered; onDestroy checks for null before touching the model.
		categoryModel=(WatermarkCategoryModel) getIntent().getSerializableExtra("categoryModel");
		if(categoryModel==null){
			  ToastUtils.show(this, "缺少参数");
		}else{
			// Packages with a type above 3 get their watermark list from the local
			// WatermarkDatabase; onDestroy sets the list back to null for the same types.
			if(categoryModel!=null&&categoryModel.getType()>3){
				categoryModel.setModels(WatermarkDatabase.getInstance(this).loadWatermarks(categoryModel));
			}
			// Until onDestroy removes them, these listeners receive every package's events, so
			// each callback filters by package id.
			WatermarkManager.getInstance(this).addDownloadListener(this);
			WatermarkManager.getInstance(this).addUnDownloadListener(this);
			 // 设置Title样式
			 TextView leftBtn = (TextView) this.findViewById(R.id.tv_left);
			 TextView middleBtn = (TextView) this.findViewById(R.id.tv_middle);
			 TextView rightBtn = (TextView) this.findViewById(R.id.tv_right);
			 leftBtn.setVisibility(View.VISIBLE);
			 middleBtn.setVisibility(View.VISIBLE);
			 rightBtn.setVisibility(View.VISIBLE);
			 rightBtn.setOnClickListener(new ShareButtonListener(this));
			 leftBtn.setOnClickListener(new FinishButtonListener(this));
			 leftBtn.setText("返回");
			 rightBtn.setText("分享");
			 middleBtn.setText(categoryModel.getTitle());
			 
			 listView = (ListView) this.findViewById(R.id.gv_water_show);
			 FooterRefreshView frv=(FooterRefreshView) findViewById(R.id.frfv);
		     frv.hideFooter();
			 // initHeadView must run after listView is found, because it adds the header to it,
			 // and before the next two lines, which fill the image and text views it creates.
			 initHeadView();
			 ImageLoader.getInstance().displayImage(categoryModel.getPublicity_img_url(),waterTitleImage,ImageOptions.avatarOptions);
		     waterTitleText.setText(categoryModel.getDes());
		     mAdapter = new WatermarkPreviewAdapter(this);
		     listView.setAdapter(mAdapter);
		     // setUrls ignores a null list, so a model without thumbnail URLs leaves the list with
		     // zero rows.
		     mAdapter.setUrls(categoryModel.getThumbnail_urls());
		}
	}
	
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	     super.onActivityResult(requestCode, resultCode, data);
	     if(share!=null&&share.loginSession!=null){
	    	 share.loginSession.onActivityResult(requestCode, resultCode, data);
	     }
	}
	
	@Override
	protected void onDestroy() {
		WatermarkManager.getInstance(this).removeDownloadListener(this);
		WatermarkManager.getInstance(this).removeUnDownloadListener(this);
		// Matches the load in onCreate: only types above 3 had their watermark list filled from
		// the database, so only those are cleared.
		if(categoryModel!=null&&categoryModel.getType()>3){
		     categoryModel.setModels(null);
		}
		super.onDestroy();
	}
	
	/**
	 *  headview
	 */
	private void initHeadView() {
		headview = LayoutInflater.from(this).inflate(R.layout.activity_watermark_proview_headview, null);
		waterTitleText = (TextView) headview.findViewById(R.id.tv_head_title);
		waterTitleImage=(ImageView)headview.findViewById(R.id.iv_head_title_image);
		// The header image is screen-wide and its height is the width divided by 1.31818; on a
		// 1080 px wide screen that is 1080 / 1.31818 = 819.3, cast to 819 px.
		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(CommonUtils.getScreenWidth(this), (int) (CommonUtils.getScreenWidth(this)/1.31818f));
		waterTitleImage.setLayoutParams(params);
		
		downloadBtn = (Button) headview.findViewById(R.id.watermark_proview_item_download);
		progressBar = (ProgressBar) headview.findViewById(R.id.watermark_proview_item_progress);
		progressTitle =  (TextView) headview.findViewById(R.id.watermark_proview_item_progress_title);
		// The header is added before onCreate calls setAdapter, so it sits above the thumbnail
		// rows and the adapter's row positions do not count it.
		listView.addHeaderView(headview);
		downloadBtn.setOnClickListener(this);
		updateDownloadUI();
	}
	/**
	 * Maps the download status to the header: 0 shows "下载", 1 and 2 clear the button text and show
	 * "下载中", 3 shows "失败", 4 shows "卸载", and only 3 and 4 set the button activated; any other
	 * status keeps the old button text. Button versus progress bar is then chosen by
	 * currentDownload alone, not by status.
	 */
	private void updateDownloadUI(){
		// Cleared first so the "下载中" label from an earlier status does not linger after the status
		// changes.
		progressTitle.setText("");
		switch(categoryModel.getDownloadStatus()){
		case 0:
			downloadBtn.setText("下载");
			downloadBtn.setActivated(false);
			break;
		case 1:
		case 2:
			downloadBtn.setText("");
			downloadBtn.setActivated(false);
			progressTitle.setText("下载中");
			break;
		case 3:
			downloadBtn.setText("失败");
			downloadBtn.setActivated(true);
			break;
		case 4:
			downloadBtn.setText("卸载");
			downloadBtn.setActivated(true);
			break;
		}
		// With progress above zero the button is hidden and the bar's parent is shown; e.g.
		// currentDownload 300 of package_size 1200 fills a quarter of the bar. At zero the button
		// returns and the bar is reset to 0.
		if(categoryModel.getCurrentDownload()>0){
			downloadBtn.setVisibility(View.GONE);
			((View)progressBar.getParent()).setVisibility(View.VISIBLE);
			progressBar.setMax(categoryModel.getPackage_size());
			progressBar.setProgress(categoryModel.getCurrentDownload());
		}else{
			downloadBtn.setVisibility(View.VISIBLE);
			((View)progressBar.getParent()).setVisibility(View.GONE);
			progressBar.setMax(categoryModel.getPackage_size());
			progressBar.setProgress(0);
		}
	}
	@Override
	public void onClick(View v) {
		WatermarkManager manager=WatermarkManager.getInstance(this);
		// Statuses 0 and 3 start a download, so a failed package can be retried from the same
		// button; 4 asks before uninstalling; 1 and 2 leave the click without effect.
		switch(categoryModel.getDownloadStatus()){
		case 0:
		case 3:
			manager.downloadPackage(categoryModel);
			break;
		case 4:
			// The dialog only asks; the confirm action lives in ConfirmDialogListener, which
			// receives this activity and the manager.
			new AlertDialog.Builder(this).
			setTitle("提示").
			setMessage("确认要卸载该贴纸包么？").
			setPositiveButton("确认", new ConfirmDialogListener(this ,manager)).
			setNegativeButton("取消", new NoopDialogListener(this)).
			create().
			show();
			break;
		}
	}
	
	@Override
	public void onDownloadStart(WatermarkCategoryModel categoryModel) {
		// The parameter shadows the field, so this.categoryModel is the shown package; events for
		// other package ids are dropped, and only progress, size and status are copied before
		// redrawing. The four callbacks below do the same.
		if(categoryModel.getPackage_id()==this.categoryModel.getPackage_id()){
			this.categoryModel.setCurrentDownload(categoryModel.getCurrentDownload());
			this.categoryModel.setPackage_size(categoryModel.getPackage_size());
			this.categoryModel.setDownloadStatus(categoryModel.getDownloadStatus());
			updateDownloadUI();
		}
	}
	@Override
	public void onDownloading(WatermarkCategoryModel categoryModel) {
		if(categoryModel.getPackage_id()==this.categoryModel.getPackage_id()){
			this.categoryModel.setCurrentDownload(categoryModel.getCurrentDownload());
			this.categoryModel.setPackage_size(categoryModel.getPackage_size());
			this.categoryModel.setDownloadStatus(categoryModel.getDownloadStatus());
			updateDownloadUI();
		}
	}
	@Override
	public void onDownloadSuccess(WatermarkCategoryModel categoryModel) {
		if(categoryModel.getPackage_id()==this.categoryModel.getPackage_id()){
			this.categoryModel.setCurrentDownload(categoryModel.getCurrentDownload());
			this.categoryModel.setPackage_size(categoryModel.getPackage_size());
			this.categoryModel.setDownloadStatus(categoryModel.getDownloadStatus());
			updateDownloadUI();
		}
	}
	@Override
	public void onDownloadFailure(WatermarkCategoryModel categoryModel) {
		if(categoryModel.getPackage_id()==this.categoryModel.getPackage_id()){
			this.categoryModel.setCurrentDownload(categoryModel.getCurrentDownload());
			this.categoryModel.setPackage_size(categoryModel.getPackage_size());
			this.categoryModel.setDownloadStatus(categoryModel.getDownloadStatus());
			updateDownloadUI();
		}
	}
	@Override
	public void onUnDownload(WatermarkCategoryModel categoryModel) {
		if(categoryModel.getPackage_id()==this.categoryModel.getPackage_id()){
			this.categoryModel.setCurrentDownload(categoryModel.getCurrentDownload());
			this.categoryModel.setPackage_size(categoryModel.getPackage_size());
			this.categoryModel.setDownloadStatus(categoryModel.getDownloadStatus());
			updateDownloadUI();
		}
	}
	
	/**
	 * 功能描述： 水印面板适配器
	 */
	static class WatermarkPreviewAdapter extends BaseAdapter {
		/**
		 * Holds a row's three image views in the row's tag, so recycled rows skip findViewById.
		 */
		class ViewHolder {
			private ImageView imageOne;
			private ImageView imageTwo;
			private ImageView imageThree;

			private ViewHolder() {}
		}

		private LayoutInflater inflater;

		private Context context;
		private ArrayList<String> urls;
		/**
		 * Stays at the size taken in setUrls; getCount and getView use it instead of urls.size().
		 */
		private int count;

		public WatermarkPreviewAdapter(Context context) {
			this.context = context;
			inflater = LayoutInflater.from(context);
		}
		
		/**
		 * A null argument is ignored and the previous URLs stay; a non-null list replaces them and
		 * refreshes the rows.
		 */
		public void setUrls(ArrayList<String> urls) {
			if(urls!=null){
				this.urls = urls;
				this.count = urls.size();
				notifyDataSetChanged();
			}
		}

		@Override
		public int getCount() {
			if(urls==null){
				return 0;
			}
			// Rows are count divided by 3, rounded up: 7 URLs give 2 full rows plus 1 for the
			// remainder, so 3; 6 give 2; 0 give 0.
			int rows = count / 3;
			if (count % 3 != 0) {
				rows += 1;
			}
			return rows;
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder imageHolder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.activity_other_water_show_item, null);
				imageHolder = new ViewHolder();
				imageHolder.imageOne = (ImageView) convertView.findViewById(R.id.iv_camera_pic_one);
				// imageView的重新布局
				imageHolder.imageOne.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

				imageHolder.imageTwo = (ImageView) convertView.findViewById(R.id.iv_camera_pic_two);
				// imageView的重新布局
				imageHolder.imageTwo.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

				imageHolder.imageThree = (ImageView) convertView.findViewById(R.id.iv_camera_pic_three);
				// imageView的重新布局
				imageHolder.imageThree.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

				convertView.setTag(imageHolder);
			} else {
				imageHolder = (ViewHolder) convertView.getTag();
			}

			// With no remainder every row is full; otherwise only row count / 3, the last, is
			// partial. E.g. 7 URLs give remainder 1, so row 2 shows only URL index 6 while rows 0
			// and 1 go through bindRow.
			if (count % 3 == 0) { // 整除
				bindRow(imageHolder, position);
			} else {
				if (count % 3 == 2) { // 余两个
					if (count / 3 == position) {
						imageHolder.imageOne.setVisibility(View.VISIBLE);
						imageHolder.imageTwo.setVisibility(View.VISIBLE);
						// INVISIBLE rather than GONE keeps the empty slot's space in the row
						// layout; visibility is set on every bind because a recycled row may carry
						// the settings of another row.
						imageHolder.imageThree.setVisibility(View.INVISIBLE);
						String filePathOne = urls.get(position * 3);
						String filePathTwo = urls.get(position * 3 + 1);
						ImageLoader.getInstance().displayImage(filePathOne, imageHolder.imageOne,
								ImageOptions.avatarOptions);
						ImageLoader.getInstance().displayImage(filePathTwo, imageHolder.imageTwo,
								ImageOptions.avatarOptions);

					} else {
						bindRow(imageHolder, position);
					}
				} else if (count % 3 == 1) { // 余一个
					if (count / 3 == position) {
						imageHolder.imageOne.setVisibility(View.VISIBLE);
						imageHolder.imageTwo.setVisibility(View.INVISIBLE);
						imageHolder.imageThree.setVisibility(View.INVISIBLE);

						String filePathOne = urls.get(position * 3);
						ImageLoader.getInstance().displayImage(filePathOne, imageHolder.imageOne,
								ImageOptions.avatarOptions);
					} else {
						bindRow(imageHolder, position);
					}
				}
			}

			return convertView;
		}

		/**
		 * Fills a full row from URLs position*3 to position*3+2 and makes all three views visible
		 * again, undoing hidden slots a recycled partial row may carry; only rows with three URLs
		 * may come here, or urls.get throws.
		 */
		private void bindRow(ViewHolder imageHolder, int position) {
			imageHolder.imageOne.setVisibility(View.VISIBLE);
			imageHolder.imageTwo.setVisibility(View.VISIBLE);
			imageHolder.imageThree.setVisibility(View.VISIBLE);

			String filePathOne = urls.get(position * 3);
			String filePathTwo = urls.get(position * 3 + 1);
			String filePathThreet = urls.get(position * 3 + 2);

			ImageLoader.getInstance().displayImage(filePathOne, imageHolder.imageOne,
					ImageOptions.avatarOptions);
			ImageLoader.getInstance().displayImage(filePathTwo, imageHolder.imageTwo,
					ImageOptions.avatarOptions);
			ImageLoader.getInstance().displayImage(filePathThreet, imageHolder.imageThree,
					ImageOptions.avatarOptions);
		}
	}
}
