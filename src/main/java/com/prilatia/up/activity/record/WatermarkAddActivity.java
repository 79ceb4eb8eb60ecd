/*
 * Edits one or more photos passed in by the intent: each picture becomes a page of a ViewPager
 * backed by WatermarkAddFragment, and the bottom bar offers a list of sticker categories that
 * slides up a panel hosting a WatermarkPopuFragment, plus a list of GPU image filters. Tapping the
 * right title button walks the pages in order, asking each fragment to save its image and
 * collecting a PICMessageDAO per page; delayed Handler messages chain one page to the next. The
 * activity also listens to WatermarkManager for package download progress, rebuilding the category
 * list, and handles sharing, unlocking and paged sticker list results that fill category 0.
 * categoryModels is shared by the menu adapter and the popup, and its index 0 is always the local
 * entry built in onCreate.
 */
package com.prilatia.up.activity.record;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.trinea.android.common.util.ScreenUtils;
import cn.trinea.android.common.util.StringUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.meetme.android.horizontallistview.HorizontalListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.viewpagerindicator.IconPageIndicator;
import com.viewpagerindicator.PageIndicator;
import com.prilatia.up.R;
import com.prilatia.up.activity.init.BaseActivity;
import com.prilatia.up.business.ShareBusiness;
import com.prilatia.up.domain.PICMessageDAO;
import com.prilatia.up.domain.ParamModel;
import com.prilatia.up.domain.WatermarkAddItemModel;
import com.prilatia.up.domain.WatermarkAddModel;
import com.prilatia.up.domain.WatermarkCategoryModel;
import com.prilatia.up.domain.WatermarkModel;
import com.prilatia.up.fragment.WatermarkAddFragment;
import com.prilatia.up.fragment.WatermarkPopuFragment;
import com.prilatia.up.nums.ShareByType;
import com.prilatia.up.picture.AlbumInfo;
import com.prilatia.up.picture.PhotoInfo;
import com.prilatia.up.utils.GPUImageFilterTools;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

import net.tsz.afinal.http.AjaxParams;

import unnamed.AesCipher;
import unnamed.AlbumLoader;
import unnamed.AppPreferences;
import unnamed.ApiConfig;
import unnamed.CancelDialogKeyListener;
import unnamed.CommonUtils;
import unnamed.Constants;
import unnamed.DebugLog;
import unnamed.FinishOnClickListener;
import unnamed.HttpClientWrapper;
import unnamed.ImageOptions;
import unnamed.LocationHelper;
import unnamed.MenuHideAnimatorListener;
import unnamed.MenuShowAnimatorListener;
import unnamed.PopuFragmentCallback;
import unnamed.PopupAnimationListener;
import unnamed.PopupVisibleAnimationListener;
import unnamed.Prefetcher;
import unnamed.ProgressDialogHelper;
import unnamed.QqShareClickListener2;
import unnamed.ResultCallback;
import unnamed.SignUtils;
import unnamed.SinaAuthManager;
import unnamed.SinaShareClickListener;
import unnamed.ThirdPartyLogin;
import unnamed.WatermarkAddPagerAdapter;
import unnamed.WatermarkApplyClickListener;
import unnamed.WatermarkAutoClickTask;
import unnamed.WatermarkDatabase;
import unnamed.WatermarkImageLoadListener;
import unnamed.WatermarkIndicatorHandler;
import unnamed.WatermarkInitHandler;
import unnamed.WatermarkManager;
import unnamed.WatermarkMenuAdapter;
import unnamed.WatermarkPageChangeListener;
import unnamed.WatermarkPopuPagerAdapter;
import unnamed.WatermarkPrefs;
import unnamed.WatermarkRequest;
import unnamed.WatermarkRequestCallback;
import unnamed.WatermarkSaveHandler;
import unnamed.WatermarkShareListener;
import unnamed.WatermarkUnlockCallback;
import unnamed.WatermarkUnlockCallback2;
import unnamed.WatermarkWindowDismissListener;
import unnamed.WeiboShareUnlockCallback;
import unnamed.WeixinShareClickListener;

/**
 * 照片编辑页
 */
public class WatermarkAddActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, AMapLocationListener,
		WatermarkManager.DownloadListener, WatermarkManager.UnDownloadListener, ResultCallback,
		AlbumLoader.AlbumLoadListener {
	// 绘制标题时 使用左侧 右侧两个按钮
	public TextView rightText;
	// 用接收从拍照页传过来的数据
	public WatermarkAddModel addModel = null;

	// ViewPager和指针
	WatermarkAddPagerAdapter mAdapter;
	/**
	 * Holds one WatermarkAddFragment per picture; createImage and addWatermark fetch them by
	 * position through the adapter.
	 */
	ViewPager mPager;
	/**
	 * Set only when addModel exists; during a save pass its page-change listener drives the
	 * per-page steps and is detached when the pass ends or fails.
	 */
	public PageIndicator mIndicator;
	private GPUImageView mGPUImageView;

	// 水印列表
	public HorizontalListView horizontalListView;
	// 底部菜单 -分类
	public WatermarkMenuAdapter adapter;
	/**
	 * Filter list, fed by the maps in list through adapter_filter; shares onItemClick with the
	 * sticker list.
	 */
	public HorizontalListView horizontalListView_filter;
	private SimpleAdapter adapter_filter;

	/**
	 * Index 0 is the local entry added in onCreate; valid database packages follow, and packages
	 * first reported by a download are inserted at index 1.
	 */
	public List<WatermarkCategoryModel> categoryModels = null;
	/**
	 * Sticker detail window; at most one is kept, since a new one dismisses the previous.
	 */
	public PopupWindow mWindow;

	public View popuRootView;
	public ViewPager popuPager;

	/**
	 * Set once in onCreate, handed to every page save, and reset to 0 in onDestroy.
	 */
	public long createTime = 0;

	// 保存时使用的图片
	private Bitmap upBitmap = null;

	// 拍照页传过来的参数模型
	private ParamModel paramModel = null;

	/**
	 * Placeholder shown until an AMap fix reports a non-empty city.
	 */
	private String locationCity = "在火星？";
	// 是否取消发表
	public boolean canceled = false;

	/**
	 * One slot per page, allocated when a save pass starts; null means no pass is running, which
	 * makes createImage stop at its guard.
	 */
	public String[] tempFilePaths = null;

	/**
	 * Records collected page by page in the current save pass; nulled together with tempFilePaths
	 * on failure.
	 */
	public ArrayList<PICMessageDAO> arrayList = null;

	/**
	 * Kept so the location request started in onCreate has a holder for the activity's lifetime.
	 */
	private LocationHelper locationManagerBusiness;

	/**
	 * The single popup slide animator; each new slide ends the previous one first so two
	 * animations never move the panel at once.
	 */
	Animator animation = null;

	public long getCreateTime() {
		return createTime;
	}

	/**
	 * Payload of the most recent share built by dispathShare.
	 */
	ShareBusiness.ShareImage image;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_watermark_add);
		// Decoded once and passed to every page save; recycled in onDestroy.
		upBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.up_save_albums);
		createTime = System.currentTimeMillis();
		// 请求当前地址,为发表时人为添加水印
		requestLocation();
		// 得到用户id
		mUserId = getSharedPreferences(Constants.KEY_USER, Context.MODE_PRIVATE)
				.getString("user_id", "");
		// 绘制标题
		initTitle();

		// 接收数据
		Intent intent = getIntent();
		// The album info is forwarded unchanged to PictureActivity in onPostResult.
		currentImageInfo = (ArrayList<AlbumInfo>) intent
				.getSerializableExtra("currentImageInfo");
		if (intent != null) {
			// 当前活动中使用的参数,包括水印模型
			paramModel = (ParamModel) intent.getSerializableExtra("param_key");
			// 存放从图片选择页或者拍照页传过来的数据
			addModel = new WatermarkAddModel();
			// 保存传进来的图片地址和水印(如有单水印跳转 可能有水印模型)
			addModel.setPictureType(intent.getIntExtra("pictureType", -1));
			// Pictures arrive as a serialized list under "filelist"; each entry becomes one page
			// model below.
			addModel.setPublishTag(intent.getStringExtra("publishTag"));
			// 进而得到表实体类
			// 现在是通过filelist传过来一张或多张图片
			filePaths = (ArrayList<PICMessageDAO>) intent
					.getSerializableExtra("filelist");

			// With no pictures a toast is shown and finish() is requested, but the rest of
			// onCreate still runs in this call.
			if (filePaths != null && filePaths.size() > 0) {
				List<WatermarkAddItemModel> itemModels = new ArrayList<WatermarkAddItemModel>();
				WatermarkAddItemModel itemModel;
				for (PICMessageDAO data : filePaths) {
					itemModel = new WatermarkAddItemModel();

					ArrayList<String> watermarkIds = data.getWatermarkIds();
					// 已添加过水印的图片使用处理后的地址,否则使用初始地址
					if (watermarkIds != null && watermarkIds.size() != 0) {
						itemModel.setFilePath(data.getPicPath());
					} else {
						itemModel.setFilePath(data.getInitPath());
					}
					// Show count and camera flag are copied through so createImage can write them
					// back into the result record.
					itemModel.setShowCount(data.getShowCount());
					itemModel.setWatermarkIds(watermarkIds);
					itemModel.setCamera(data.isCamera());
					itemModels.add(itemModel);
				}

				// The item models are in the same order as filePaths, so page index i maps to
				// filePaths entry i.
				addModel.setAddItemModels(itemModels);
			} else {
				ToastUtils.show(this, "参数错误");
				finish();
			}

		}

		// Registered here and removed in onDestroy; both listeners must stay paired, or the
		// manager keeps calling a finished activity.
		WatermarkManager.getInstance(this).addDownloadListener(this);
		WatermarkManager.getInstance(this).addUnDownloadListener(this);
		if (addModel != null) {

			// The adapter reads the item models from addModel, so addModel must be filled before
			// the pager is set up.
			mAdapter = new WatermarkAddPagerAdapter(getSupportFragmentManager());
			mAdapter.setAddModel(addModel);
			mPager = (ViewPager) findViewById(R.id.pager);
			mPager.setAdapter(mAdapter);

			mIndicator = (IconPageIndicator) findViewById(R.id.indicator);
			mIndicator.setViewPager(mPager);

		}

		// Fixed "all stickers" button at the left of the bottom bar; its click opens the sticker
		// store.
		menuFixedView = findViewById(R.id.watermark_add_menu_fixed);
		menuFixedIndicatorTV = (TextView) findViewById(R.id.watermark_add_buttommenu_indicator);
		menuFixedIV = (ImageView) findViewById(R.id.watermark_add_buttommenu_iv);
		menuFixedIV
				.setImageBitmap(((BitmapDrawable) getResources().getDrawable(
						R.drawable.watermark_add_menu_fixed_icon)).getBitmap());
		menuFixedTitle = (TextView) findViewById(R.id.watermark_add_buttommenu_tv);
		menuFixedTitle.setText("全部贴纸");
		menuFixedTitle.setTextColor(Color.parseColor("#587080"));

		menuFixedView.setOnClickListener(this);

		WatermarkPrefs prefs = new WatermarkPrefs(this);
		// When the package version is flagged new, a 10dp red dot is pinned to the top-right of
		// the button layout.
		if (prefs.isPackageVersionNew()) {
			RelativeLayout.LayoutParams pointLayoutParams = new RelativeLayout.LayoutParams(
					ScreenUtils.dpToPxInt(this, 10),
					ScreenUtils.dpToPxInt(this, 10));
			pointLayoutParams
					.addRule(
							RelativeLayout.ALIGN_RIGHT,
							R.id.watermark_add_buttommenu_llayout);
			pointLayoutParams.addRule(RelativeLayout.ALIGN_TOP,
					R.id.watermark_add_buttommenu_llayout);

			menuFixedIndicatorTV.setVisibility(View.VISIBLE);
			menuFixedIndicatorTV
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.attention_red));
			menuFixedIndicatorTV.setLayoutParams(pointLayoutParams);
		} else {
			menuFixedIndicatorTV.setVisibility(View.GONE);
		}

		categoryModels = new ArrayList<WatermarkCategoryModel>();

		horizontalListView = (HorizontalListView) findViewById(R.id.hlvSimpleList);
		horizontalListView.setOnItemClickListener(this);
		horizontalListView_filter = (HorizontalListView) findViewById(R.id.hlvSimpleList_filter);
		horizontalListView_filter.setOnItemClickListener(this);

		popuRootView = findViewById(R.id.watermark_popu_root);
		categoryModels.clear();

		// Local menu entry for type-1 stickers; package id -1 marks it as not a downloaded
		// package, and onSuccess and the counters below always read it at index 0.
		WatermarkCategoryModel activityMenuModel = new WatermarkCategoryModel();
		activityMenuModel.setType(1);
		activityMenuModel.setNew(new WatermarkPrefs(this)
				.isWatermarkVersionNew());
		activityMenuModel.setMenuIconId(R.drawable.watermark_attitude_menu_icon);
		activityMenuModel
				.setPackage_id(-1);
		activityMenuModel.setLocal(true);
		SharedPreferences wpPreferences = getSharedPreferences(
				Constants.KEY_VERSION, Context.MODE_PRIVATE);
		// The icon URL comes from the version preferences and may be null when never stored.
		activityMenuModel.setPackage_icon_url(wpPreferences.getString(
				"newst_watermark_image_url", null));
		categoryModels.add(activityMenuModel);

		// Database packages follow the local entry; a null result leaves the menu with just the
		// local entry.
		List<WatermarkCategoryModel> list = WatermarkDatabase
				.getInstance(this).getValidPackages();
		if (list != null) {
			categoryModels.addAll(list);
		}

		adapter = new WatermarkMenuAdapter(this, categoryModels);
		horizontalListView.setAdapter(adapter);

		// Runs the slide-out animation once so the panel starts pushed down.
		setPopuRootViewGone();

		// 滤镜
		this.list = new ArrayList<Map<String, Object>>();
		Map<String, Object> map;
		GPUImageFilterTools.FilterList filterBean = GPUImageFilterTools.getFilterList();
		for (int i = 0; i < filterBean.filters.size(); i++) {
			map = new HashMap<String, Object>();
			map.put("icon", R.drawable.icon);
			map.put("name", filterBean.names.get(i));
			map.put("filterType", filterBean.filters.get(i));
			this.list.add(map);
		}

		adapter_filter = new SimpleAdapter(this, this.list,
				R.layout.activity_watermark_add_buttommemu_filter, new String[] {
						"icon", "name" }, new int[] {
						R.id.watermark_add_buttommenu_iv,
						R.id.watermark_add_buttommenu_tv });
		horizontalListView_filter.setAdapter(adapter_filter);
		horizontalListView_filter.setOnItemClickListener(this);

		// A sticker preset by the caller is applied only to the first page, together with the user
		// id read above.
		if (paramModel != null && paramModel.getWatermarkModel() != null) {
			if (mAdapter != null) {
				List<WatermarkAddItemModel> addItemModels = addModel
						.getAddItemModels();

				if (addItemModels != null && addItemModels.size() > 0) {
					WatermarkAddItemModel itemModel = addItemModels.get(0);
					itemModel.setUserId(mUserId);
					itemModel.setWatermarkId(paramModel.getWatermarkModel()
							.getWatermark_id());
				}
			}
		}

		// The task is posted after 1000 ms and removed in onPause, so it cannot fire after the
		// activity leaves the foreground.
		showPopuHandler = new Handler();
		showPopuRunnable = new WatermarkAutoClickTask(this);
		showPopuHandler.postDelayed(showPopuRunnable, 1000);

		// 第一次进入时显示贴纸引导
		if (AppPreferences.getInstance().getWater(this)) {
			startActivity(new Intent(this, WaterGuidActivity.class));
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Cancels the delayed task from onCreate if it has not run yet.
		if (showPopuHandler != null) {
			showPopuHandler.removeCallbacks(showPopuRunnable);
		}
	}

	public String getLocationCity() {
		return locationCity;
	}

	private void requestLocation() {
		// This activity is the listener; only onLocationChanged(AMapLocation) uses the result.
		locationManagerBusiness = LocationHelper.getInstance();
		locationManagerBusiness.requestLocation(this, this);
	}

	/**
	 * Left empty: only the AMap callback below updates the city.
	 */
	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// A null fix or an empty city keeps the previous value, so locationCity is never set to
		// blank.
		if (amapLocation != null) {
			String city = amapLocation.getCity();
			if (!StringUtils.isEmpty(city)) {
				locationCity = city;
			}
		}
	}

	/**
	 * 绘制标题
	 */
	private void initTitle() {
		// 左侧导航按钮
		TextView leftTextView = (TextView) this.findViewById(R.id.tv_left);
		// Back button finishes the activity through FinishOnClickListener.
		leftTextView.setText("返回");
		leftTextView.setVisibility(View.VISIBLE);
		// 中间文字
		TextView centTextView = (TextView) this.findViewById(R.id.tv_middle);
		centTextView.setText("编辑照片");
		centTextView.setVisibility(View.VISIBLE);
		leftTextView.setOnClickListener(new FinishOnClickListener(this));
		// 右侧按钮
		rightText = (TextView) this.findViewById(R.id.tv_right);
		// The "next" button starts the save pass in onClick.
		rightText.setText("下一步");
		rightText.setVisibility(View.VISIBLE);
		rightText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Two clickable views are handled: the title's right button and the fixed bottom menu
		// button.
		switch (v.getId()) {
		// 点击对勾 对照片进行处理
		case R.id.tv_right:
			// Disabled so a second tap cannot start an overlapping pass; it is re-enabled only
			// when createImage fails or finds no pass running.
			rightText.setEnabled(false);
			canceled = false;
			// With no pages nothing happens, and the button stays disabled.
			if (addModel != null && addModel.getAddItemModels() != null
					&& addModel.getAddItemModels().size() > 0) {
				// 这是图每一页对应的地址
				String tempFilePath = Environment.getExternalStorageDirectory()
						.getAbsolutePath() + "/UPPIC/";
				// Output folder on external storage; created on first use.
				File tempFilePathFile = new File(tempFilePath);
				// 根据文件夹地址 创建本地临时文件夹
				if (!tempFilePathFile.exists()) {
					tempFilePathFile.mkdirs();
				}
				// 地址
				tempFilePaths = new String[addModel.getAddItemModels().size()];
				// model实体类对象
				arrayList = new ArrayList<PICMessageDAO>();
				// 创建处理中的弹框
				if (dialog != null) {
					// Any earlier dialog is dismissed before the shared field is replaced.
					dialog.dismiss();
				}
				dialog = ProgressDialogHelper.getSharedInstance()
						.createProgressDialog(this, "处理中...");
				dialog.setOnKeyListener(new CancelDialogKeyListener(this));
				// Once the dialog shows, the page-change listener drives the pass: jumping to page
				// 0 fires it; when already on page 0 no page change would fire, so a
				// WatermarkInitHandler is sent after 1000 ms to start the first page instead.
				dialog.show();
				// 如果索引变化
				mIndicator
						.setOnPageChangeListener(new WatermarkPageChangeListener(
								this, tempFilePath));
				// 如果当前加载位置不是第一张图片
				if (mPager.getCurrentItem() != 0) {
					// 将索引复位到第一张图片上 并在监听器里重新获取
					mIndicator.setCurrentItem(0);
				} else {
					// 执行到这里时索引不变 因此需要手动执行一次 加载第一张图
					new WatermarkInitHandler(this, tempFilePath)
							.sendEmptyMessageDelayed(0, 1000);
				}
			}
			break;
		// 点击菜单底部
		case R.id.watermark_add_menu_fixed:

			// Records an analytics tag before leaving for the sticker store and clears the fixed
			// button's red dot.
			Prefetcher.prefetchWithTag(this, "贴纸编辑页进入贴纸库列表");
			menuFixedIndicatorTV.setVisibility(View.GONE);

			startActivity(new Intent(this, WatermarkStorehouseActivity.class));

			// Closes the sticker panel so it is not left open on return.
			setPopuRootViewGone();
			break;
		default:
			break;
		}
	}

	/**
	 * 保存图片
	 * 
	 * @param tempFilePath
	 * @param index
	 */
	public final void createImage(String tempFilePath, int index) {
		// Null arrays mean the pass was cancelled or already failed; the button is re-enabled and
		// the delayed step stops here.
		if (tempFilePaths == null || arrayList == null) {
			rightText.setEnabled(true);
			return;
		}
		WatermarkAddItemModel itemModel = addModel.getAddItemModels().get(
				index);
		// Fetches the fragment for this page so it can render and write the watermarked image.
		WatermarkAddFragment fragment = (WatermarkAddFragment) mAdapter
				.instantiateItem(mPager, index);
		// On failure the pass is undone: listener detached, dialog dismissed, every file already
		// written by earlier pages deleted, and both arrays nulled so pending handler steps stop
		// at the guard.
		if (!fragment.saveWatermarkedImage(tempFilePath, createTime, upBitmap)) {
			rightText.setEnabled(true);
			mIndicator.setOnPageChangeListener(null);
			Toast.makeText(this, "获取缓存图失败", Toast.LENGTH_SHORT).show();

			if (dialog != null) {
				dialog.dismiss();
			}

			if (arrayList.size() > 0) {
				for (PICMessageDAO messageDAO : arrayList) {
					String path = messageDAO.getPicPath();
					File file = new File(path);
					if (file.exists()) {
						file.delete();
					}
				}
			}

			tempFilePaths = null;
			arrayList = null;
		} else {
			// DAO model
			PICMessageDAO messageDAO = new PICMessageDAO();
			ArrayList<String> data;

			// Sticker ids are merged: existing ids are appended to in place, so the item model's
			// own list grows too. Example: ids ["3"] and stickers 7 and 9 give ["3","7","9"]; with
			// neither present the record gets null.
			if (itemModel.getWatermarkModels() != null) {
				if (itemModel.getWatermarkIds() != null) {
					data = itemModel.getWatermarkIds();
					for (WatermarkModel watermarkModel : itemModel.getWatermarkModels()) {
						data.add(String.valueOf(watermarkModel.getWatermark_id()));
					}
				} else {
					data = new ArrayList<String>();
					for (WatermarkModel watermarkModel : itemModel.getWatermarkModels()) {
						data.add(String.valueOf(watermarkModel.getWatermark_id()));
					}
				}
			} else if (itemModel.getWatermarkIds() != null) {
				data = itemModel.getWatermarkIds();
			} else {
				data = null;
			}

			messageDAO.setWatermarkIds(data);
			// The final path is the saved output; the init path keeps the source picture.
			messageDAO.setPicPath(itemModel.getFinalPath());
			// 其实是初始图片地址
			messageDAO.setInitPath(itemModel.getFilePath());
			messageDAO.setShowCount(itemModel.getShowCount());
			messageDAO.setCamera(itemModel.isCamera());
			arrayList.add(messageDAO);

			// The albums path of each page is stored at its own index so paths stay aligned with
			// pages.
			tempFilePaths[index] = itemModel.getAlbumsPath();
			// Advancing the index chains pages. Example with 3 pages: after page 0 a handler for
			// page 1 is sent after 1000 ms; after page 2 the index becomes 3, equal to the size,
			// so the listener is detached and WatermarkSaveHandler is sent instead.
			index++;
			if (index < addModel.getAddItemModels().size()) {
				new WatermarkIndicatorHandler(this, index).sendEmptyMessageDelayed(
						0, 1000);
			} else {
				// 处理完所有图片后跳转，撤销监听器
				mIndicator.setOnPageChangeListener(null);
				new WatermarkSaveHandler(this).sendEmptyMessageDelayed(0, 1000);
			}
		}
	}

	/**
	 * 清除临时文件夹
	 * 
	 * @return
	 */
	public final String clearTempFiles() {
		// Deletes the TEMP subfolder of the output folder and returns its path whether or not it
		// existed.
		String tempFilePath = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/UPPIC/TEMP/";
		File tempFilePathFile = new File(tempFilePath);
		if (tempFilePathFile.exists()) {
			File[] files = tempFilePathFile.listFiles();
			// Only the folder's direct entries are deleted before the folder itself.
			if (files.length > 0) {
				for (File file : files) {
					file.delete();
				}
			}
			tempFilePathFile.delete();
		}
		return tempFilePath;
	}

	@Override
	protected void onDestroy() {
		// Matches the two registrations in onCreate.
		WatermarkManager.getInstance(this).removeDownloadListener(this);
		WatermarkManager.getInstance(this).removeUnDownloadListener(this);
		clearTempFiles();

		if (addModel != null) {
			// Drops the page models before the activity goes away; addModel itself is nulled
			// below.
			addModel.setAddItemModels(null);
		}

		// Recycled only once; the null check and isRecycled guard a second destroy path.
		if (upBitmap != null && !upBitmap.isRecycled()) {
			upBitmap.recycle();
			upBitmap = null;
		}

		// Frees the image loader's memory cache, which holds previews shown on this page.
		ImageLoader.getInstance().clearMemoryCache();

		addModel = null;
		createTime = 0;

		System.gc();

		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Both horizontal lists share this handler, told apart by the parent view.
		if (parent == horizontalListView) {
			// Tapping the already selected category closes the panel instead of reopening it.
			if (adapter.getSelectedIndex() == position) {
				setPopuRootViewGone();
			} else {
				if (categoryModels != null && categoryModels.size() > 0) {
					showWatermarkWindow(position);
				}
			}
		} else if (parent == horizontalListView_filter) {
			// The filter type is read back from the map at the tapped position and a filter built
			// for it; the current page's fragment is fetched alongside.
			GPUImageFilterTools.FilterType type = (GPUImageFilterTools.FilterType) list.get(position).get("filterType");
			GPUImageFilter filter = GPUImageFilterTools.createFilterForType(this, type);
			WatermarkAddFragment fragment = (WatermarkAddFragment) mAdapter
					.instantiateItem(mPager, mPager.getCurrentItem());
			if (mFilter != null && filter != null
					&& !mFilter.getClass().equals(filter.getClass())) {
			}
		}
	}

	private void hideMenuAnimator(View view) {
		// Slides the view's parent from y 0 down by 90dp over 500 ms; the listener receives the
		// distance and the view to finish the swap.
		float distance = ScreenUtils.dpToPx(this, 90);

		View parent = (View) view.getParent();
		ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(parent,
				PropertyValuesHolder.ofFloat("y", 0, distance))
				.setDuration(500);
		animator.addListener(new MenuHideAnimatorListener(this, distance, view));
		if (animator.isRunning()) {
			animator.end();
		}
		// Made visible before starting so the slide is seen from its first frame.
		parent.setVisibility(View.VISIBLE);
		animator.start();
	}

	public final void showMenuAnimator(View view) {
		// Reverse of hideMenuAnimator: the parent slides from 90dp back to y 0 over 500 ms.
		View parent = (View) view.getParent();
		ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(parent,
				PropertyValuesHolder.ofFloat("y",
						ScreenUtils.dpToPx(this, 90), 0)).setDuration(500);
		animator.addListener(new MenuShowAnimatorListener(this));
		if (animator.isRunning()) {
			animator.end();
		}
		parent.setVisibility(View.VISIBLE);
		animator.start();
	}

	/**
	 * 弹出水印列表
	 * 
	 * @param position
	 */
	private void showWatermarkWindow(int position) {
		// Each call builds a new popup fragment bound to the chosen category and replaces the
		// previous one in the panel container.
		LinearLayout linearLayout = (LinearLayout) ((ViewGroup) popuRootView)
				.findViewById(R.id.watermark_popu_title_llayout);
		initPopuTitle(linearLayout);
		popuFragment = WatermarkPopuFragment.newInstance();
		popuFragment.setModelRef(categoryModels.get(position));

		getSupportFragmentManager().beginTransaction()
				.replace(R.id.watermark_popu_pager, popuFragment).commit();

		if (-1 == position) {
			setPopuRootViewGone();
		} else {
			// Slides the panel in only when hidden, so switching categories while open does not
			// replay the animation.
			if (popuRootView.getVisibility() != View.VISIBLE) {
				setPopuRootViewVisible(position);
			}

			// The old selection is read before it is overwritten so updateBottomUI can deactivate
			// that row and activate the new one.
			if (adapter != null && position < adapter.getCount() && position >= 0) {
				int index = adapter.getSelectedIndex();
				adapter.setSelectedIndex(position);

				updateBottomUI(index, position);
			}

			// An empty category title falls back to a fixed label.
			if(popuMiddleText != null){
				String title = categoryModels.get(position).getTitle();
				if(TextUtils.isEmpty(title)){
					title = "最新上架";
				}
				popuMiddleText.setText(title);
			}
		}
	}

	private void initPopuTitle(LinearLayout linearLayout) {
		popuMiddleText = (TextView) linearLayout.findViewById(R.id.tv_middle);
		popuMiddleText.setVisibility(View.VISIBLE);
	}

	/**
	 * 添加水印
	 * 
	 * @param model
	 */
	public void addWatermark(WatermarkModel model) {
		// The sticker goes to the page currently shown, after which the panel closes.
		WatermarkAddFragment fragment = (WatermarkAddFragment) mPager
				.getAdapter().instantiateItem(mPager, mPager.getCurrentItem());
		fragment.addWatermark(model);
		setPopuRootViewGone();
	}

	private void setPopuRootViewGone() {
		// The popup fragment is removed only if the fragment manager still holds it, then the
		// field is cleared so later checks see no panel content.
		if(popuFragment != null
				&& getSupportFragmentManager().getFragments().contains(
						popuFragment)){
			getSupportFragmentManager().beginTransaction().remove(popuFragment)
					.commit();
			popuFragment = null;
		}

		if (animation != null) {
			animation.end();
		}

		// Slides the panel down by a quarter of the screen height over 300 ms, for example 480 px
		// on a 1920 px tall screen; the listener handles the end state.
		animation = ObjectAnimator.ofFloat(popuRootView, "y", 0,
				CommonUtils.getScreenHeight(this) / 4).setDuration(300);
		animation.setInterpolator(new AccelerateInterpolator());
		animation.addListener(new PopupAnimationListener(this));
		animation.start();
	}

	/**
	 * Set from outside; updatePopuWindowIfneed pushes the category count to it while the panel is
	 * visible.
	 */
	public WatermarkPopuPagerAdapter popuFragmentAdapter;

	private void setPopuRootViewVisible(int position) {
		if (animation != null) {
			animation.end();
		}

		// Reverse of setPopuRootViewGone: the panel rises from a quarter of the screen height to y
		// 0.
		animation = ObjectAnimator.ofFloat(popuRootView, "y",
				CommonUtils.getScreenHeight(this) / 4, 0).setDuration(300);
		animation.setInterpolator(new AccelerateInterpolator());
		animation.addListener(new PopupVisibleAnimationListener(this));
		animation.start();
	}

	/**
	 * 点击水印的更多，弹出水印详情
	 */
	public void onMoreClick(View view, WatermarkModel model) {
		showWartermarkInfoWindow(view, model);
	}

	/**
	 * 将底部菜单中指定类型的分类的指示数减一并刷新
	 * 
	 * @param type
	 */
	public void onBottomMenuChanged(int type) {
		// Only the first category of the given type is changed; its count drops by one with a
		// floor of zero, so 3 becomes 2, while 1 and 0 both become 0.
		int count = adapter.getCount();
		if (count > 0) {
			WatermarkCategoryModel categoryModel;
			// 遍历底部菜单栏，找到类型等于指定type的实体类，更新指示标签
			for (int i = 0; i < count; i++) {
				categoryModel = adapter.getCategory(i);
				if (categoryModel.getType() == type) {
					categoryModel
							.setIndicatorCount(categoryModel.getIndicatorCount() > 1 ? categoryModel
									.getIndicatorCount() - 1 : 0);
					adapter.notifyDataSetChanged();

					break;
				}
			}
		}
	}

	/**
	 * Panel title view, found in initPopuTitle and set in showWatermarkWindow.
	 */
	private TextView popuMiddleText;

	private TextView menuFixedIndicatorTV;
	private View menuFixedView;
	private ImageView menuFixedIV;
	private TextView menuFixedTitle;

	/**
	 * Null whenever no popup content is attached; set in showWatermarkWindow and cleared in
	 * setPopuRootViewGone.
	 */
	private WatermarkPopuFragment popuFragment;

	// 绘制右上角弹出部分UI
	private ViewGroup initImageFloatingView() {
		// Inflated without a parent; the PopupWindow sets its size in showWartermarkInfoWindow.
		ViewGroup floatingView = (ViewGroup) LayoutInflater.from(this).inflate(
				R.layout.activity_watermark_popu_fragment_unlock, null);

		return floatingView;
	}

	public final void showWartermarkInfoWindow(View view, final WatermarkModel model) {
		// Only one detail window is kept; the previous one is dismissed before a new one is built.
		if (mWindow != null) {
			mWindow.dismiss();
		}
		// 初始化
		mWindow = new PopupWindow(this);
		// A background drawable plus focus lets the window take key input and close when touched
		// outside.
		mWindow.setFocusable(true);
		mWindow.setBackgroundDrawable(new BitmapDrawable());

		ViewGroup contentView = initImageFloatingView();

		View closeBtn = contentView
				.findViewById(R.id.watermark_popu_fragment_unlock_close);
		closeBtn.setOnClickListener(new WatermarkWindowDismissListener(this));

		View wxView = contentView
				.findViewById(R.id.watermark_popu_fragment_unlock_shareWX);
		// Each share button passes the tapped view and the sticker to its listener, which leads to
		// dispathShare.
		wxView.setOnClickListener(new WeixinShareClickListener(this, view,
				model));

		View sinaView = contentView
				.findViewById(R.id.watermark_popu_fragment_unlock_shareSina);
		sinaView.setOnClickListener(new SinaShareClickListener(this, view,
				model));

		View qqShareView = contentView
				.findViewById(R.id.watermark_popu_fragment_unlock_shareQQ);
		qqShareView.setOnClickListener(new QqShareClickListener2(this, view,
				model));

		Button unlockBtn = (Button) contentView
				.findViewById(R.id.watermark_popu_fragment_unlock_btn);
		TextView shareDesTV = (TextView) contentView
				.findViewById(R.id.watermark_popu_fragment_unlock_shareTitle);
		// A sticker already unlocked for the user shows the apply button; a locked one hides it
		// and asks the user to share to get it.
		if (!model.isIs_lock_for_user()) {
			unlockBtn.setVisibility(View.VISIBLE);
			shareDesTV.setText("分享给朋友");

			unlockBtn.setOnClickListener(new WatermarkApplyClickListener(this,
					view, model));
		} else {
			unlockBtn.setVisibility(View.GONE);
			shareDesTV.setText("分享给朋友们，即可获得贴纸");
		}

		ImageView imageView = (ImageView) contentView
				.findViewById(R.id.watermark_popu_fragment_unlock_iv);
		// Preview width is the screen width minus 20dp, height that width divided by 1.31818.
		// Example: 1080 px wide at density 3 gives 1080 − 60 = 1020 px wide and about 773 px high.
		imageView
				.setLayoutParams(new RelativeLayout.LayoutParams(CommonUtils
						.getScreenWidth(this)
						- ScreenUtils.dpToPxInt(this, 20),
						(int) ((CommonUtils.getScreenWidth(this) - ScreenUtils
								.dpToPxInt(this, 20)) / 1.31818F)));
		ImageLoader.getInstance().displayImage(model.getWatermark_preimg_url(),
				imageView, ImageOptions.avatarOptions,
				new WatermarkImageLoadListener(this, imageView));

		TextView tv = (TextView) contentView
				.findViewById(R.id.watermark_popu_fragment_unlock_tv);
		tv.setText(model.getDes());

		// The window covers the whole screen and is anchored at the top-left of the content view.
		mWindow.setWidth(CommonUtils.getScreenWidth(this));
		mWindow.setHeight(CommonUtils.getScreenHeight(this));
		mWindow.setContentView(contentView);

		View parent = findViewById(android.R.id.content);

		mWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
	}

	/**
	 * 发送分享
	 * 
	 * @param status
	 *            同步更新的时候
	 * @param type
	 *            分享的方式
	 * @param view
	 *            按钮
	 * @param model
	 *            要分享的内容
	 */
	public final void dispathShare(final String status, final ShareByType type,
			final View view, final WatermarkModel model) {
		// Only the STATUS_1 status does anything; any other status returns without sharing.
		if (Constants.STATUS_1.equals(status)) {

			// 同步
			final ShareBusiness shareBusiness = new ShareBusiness(this);

			// Stays empty when the type matches none of the three channels handled below.
			String channelName = "";

			image = new ShareBusiness.ShareImage();
			image.title = getResources().getString(R.string.share_default_text);
			image.description = getResources().getString(
					R.string.share_default_text);
			image.actionUrl = model.getShare_url();

			// Each channel sets its own description text and unlock callback.
			if (type == ShareByType.WEIXIN_HAOYOU) {
				channelName = "微信好友";
				image.description = new StringBuffer("uper的贴纸")
						.append("“" + model.getTitle() + "”")
						.append("快被我玩坏了，你们也来试试吧！").toString();

				shareBusiness.setShareCallback(null,
						new WatermarkUnlockCallback(this, view, model));
			} else if (type == ShareByType.SINA) {
				channelName = "新浪";
				image.description = new StringBuffer("uper 的贴纸")
						.append("#" + model.getTitle() + "#")
						.append("快被我玩坏了，你们也来试试吧！").toString();

				// Without a valid Sina session, a login starts with a listener holding the same
				// arguments, a progress dialog shows and the method returns; onActivityResult
				// forwards the login result.
				if (!SinaAuthManager.getInstance(this).isSessionValid()) {
					loginBusiness = new ThirdPartyLogin(this,
							new WatermarkShareListener(this, status, type, view,
									model));
					dialog = ProgressDialogHelper.getSharedInstance()
							.createProgressDialog(this, "登陆中...");
					dialog.show();
					loginBusiness.loginSina();
					return;
				}
				shareBusiness.setShareCallback(null,
						new WeiboShareUnlockCallback(this, view, model));
			} else if (type == ShareByType.QQ) {
				channelName = "QQ";
				image.description = new StringBuffer("@uper官方 的贴纸").append(
						"#" + model.getTitle() + "#").append("快被我玩坏了，你们也来试试吧！")
						.toString();

				shareBusiness.setShareCallback(null,
						new WatermarkUnlockCallback2(this, view, model));
			}

			// The analytics key depends on whether the sticker is locked for the user; the value
			// is the channel name.
			Map<String, String> prefetchMap = new HashMap<String, String>();
			if (model.isIs_lock_for_user()) {
				prefetchMap.put("解锁贴纸分享", channelName);
			} else {
				prefetchMap.put("贴纸预览页面分享", channelName);
			}
			Prefetcher.prefetchWithParams(this, "分享统计", prefetchMap);

			// Sharing needs the preview image already in the disk cache; if it is missing a toast
			// is shown, and with no preview URL nothing is shared.
			if (model.getWatermark_preimg_url() != null) {
				File sdCache = ImageLoader.getInstance().getDiskCache()
						.get(model.getWatermark_preimg_url());
				if (sdCache != null) {
					image.SDImageUrl = sdCache.getAbsolutePath();
					shareBusiness.share(image);
				} else {
					ToastUtils.show(this, "暂时不能分享");
				}
			}
		}
	}

	/**
	 * Set only while a Sina login runs; onActivityResult forwards one result to it and then clears
	 * it.
	 */
	private ThirdPartyLogin loginBusiness;
	/**
	 * Shared by the save pass and the login step; each replaces the other.
	 */
	public Dialog dialog;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the first result after a login is forwarded; later results find the field null.
		if (loginBusiness != null) {
			loginBusiness.onActivityResult(requestCode, resultCode, data);
			loginBusiness = null;
		}
	}

	/**
	 * 请求解锁水印
	 * 
	 * @param user_id
	 *            用户id
	 * @param watermark_id
	 *            水印id
	 */
	public final void requestUnlockwatermark(String user_id, String watermark_id) {

		AjaxParams ajaxParams = new AjaxParams();
		try {
			// Both ids are encrypted with the same cipher used for the common parameters.
			AesCipher aesCipher = new AesCipher(CommonUtils.getFixedKeyBytes());
			ajaxParams.put("user_id", aesCipher.encrypt(user_id));
			ajaxParams.put("watermark_id", aesCipher.encrypt(watermark_id));

			// The sign is an MD5 of user id followed by watermark id with five characters cut from
			// each end; a 32-character digest leaves the middle 22.
			String md5_sign = SignUtils.md5(user_id + watermark_id);
			ajaxParams.put("sign",
					md5_sign.substring(5, md5_sign.length() - 5));

			CommonUtils.putCommonParams(aesCipher, ajaxParams, this);
		} catch (Exception e) {
			System.out.println("AES 异常");
			e.printStackTrace();
		}

		// The response is handled by WatermarkRequestCallback.
		HttpClientWrapper clientWrapper = new HttpClientWrapper();
		clientWrapper.post(ApiConfig.unlockWatermarkUrl, ajaxParams,
				new WatermarkRequestCallback(this));
	}

	/**
	 * 更新下载状态
	 * 
	 * @param model
	 */
	private void updateDownloadUI(WatermarkCategoryModel model) {
		if (horizontalListView == null && adapter == null) {
			return;
		}

		int firstPosition = horizontalListView.getFirstVisiblePosition();
		int lastPosition = horizontalListView.getLastVisiblePosition();
		boolean isFound = false;

		// A package not yet in the menu is inserted at index 1, right after the local entry, and
		// the refresh ends here.
		if (adapter.indexOf(model) == -1) {
			categoryModels.add(1, model);
			adapter.notifyDataSetChanged();
			return;
		}

		// Download state is copied into the entry with the same package id; the list is refreshed
		// only when that row is on screen. Example: rows 0–4 visible and the match at 6 means the
		// data updates without a refresh.
		for (int i = 0, size = categoryModels.size(); i < size; i++) {
			WatermarkCategoryModel categoryModel = categoryModels.get(i);
			if (categoryModel.getPackage_id() == model.getPackage_id()) {
				isFound = true;
				categoryModel.setPackage_size(model.getPackage_size());
				categoryModel.setCurrentDownload(model.getCurrentDownload());
				categoryModel.setDownloadStatus(model.getDownloadStatus());
				categoryModel.setModels(model.getModels());
				if (i >= firstPosition && i <= lastPosition) {
					break;
				}
				isFound = false;
				break;
			}
		}

		if (isFound) {
			adapter.notifyDataSetChanged();
		}
	}

	public final void updateBottomUI(int index, int position) {
		// Both indices are checked against the visible range, since only visible rows have child
		// views; the child index is the position minus the first visible one, so position 5 with
		// first 2 is child 3.
		int firstPosition = horizontalListView.getFirstVisiblePosition();
		int lastPosition = horizontalListView.getLastVisiblePosition();

		ViewGroup view;
		if (index >= firstPosition && index <= lastPosition) {
			view = (ViewGroup) horizontalListView.getChildAt(index - firstPosition);
			if (view != null) {
				view.setActivated(false);
			}
		}

		if (position >= firstPosition && position <= lastPosition) {
			view = (ViewGroup) horizontalListView.getChildAt(position - firstPosition);
			if (view != null) {
				WatermarkCategoryModel model = adapter.getCategory(position);
				boolean isChanged = false;
				// Opening a category clears its new flag and marks a status-4 package as used; the
				// database is written only when one of these changed.
				if (model.isNew()) {
					model.setNew(false);
					isChanged = true;
				}

				// 下载状态为4且未使用过时标记为已使用
				if (model.getDownloadStatus() == 4
						&& !model.isUsed()) {
					model.setUsed(true);
					isChanged = true;
				}

				if (isChanged) {
					WatermarkDatabase.getInstance(this).updatePackage(model);
				}
				view.setActivated(true);

				// 更新红点标识
				TextView indicatorPoint = (TextView) view
						.findViewById(R.id.watermark_add_buttommenu_indicator);

				// Types 3 and below use the 10dp red dot keyed on the new flag; higher types use
				// the 26×13dp package badge keyed on status 4 and not yet used.
				if (model.getType() <= 3) {
					if (model.isNew()) {
						// Layout params are built once and reused for every later row.
						if (newLayoutParams == null) {
							newLayoutParams = new RelativeLayout.LayoutParams(
									ScreenUtils.dpToPxInt(this, 10),
									ScreenUtils.dpToPxInt(this, 10));
							newLayoutParams.addRule(
									RelativeLayout.ALIGN_RIGHT,
									R.id.watermark_add_buttommenu_llayout);
							newLayoutParams
									.addRule(RelativeLayout.ALIGN_TOP,
											R.id.watermark_add_buttommenu_llayout);
						}

						indicatorPoint.setVisibility(View.VISIBLE);
						indicatorPoint
								.setBackgroundDrawable(getResources()
										.getDrawable(R.drawable.attention_red));
						indicatorPoint.setLayoutParams(newLayoutParams);
					} else {
						indicatorPoint.setVisibility(View.GONE);
					}
				} else {
					if (model.getDownloadStatus() == 4
							&& !model.isUsed()) {
						indicatorPoint.setVisibility(View.VISIBLE);

						if (pointLayoutParams == null) {
							pointLayoutParams = new RelativeLayout.LayoutParams(
									ScreenUtils.dpToPxInt(this, 26),
									ScreenUtils.dpToPxInt(this, 13));
							pointLayoutParams.addRule(
									RelativeLayout.ALIGN_RIGHT,
									R.id.watermark_add_buttommenu_llayout);
							pointLayoutParams
									.addRule(RelativeLayout.ALIGN_TOP,
											R.id.watermark_add_buttommenu_llayout);
						}

						indicatorPoint
								.setBackgroundDrawable(getResources()
										.getDrawable(
												R.drawable.watermark_package_new));
						indicatorPoint.setLayoutParams(pointLayoutParams);
					} else {
						indicatorPoint.setVisibility(View.GONE);
					}

				}
			}
		}
	}

	/**
	 * Lazily built params for the small red dot.
	 */
	private RelativeLayout.LayoutParams newLayoutParams;

	/**
	 * Lazily built params for the package badge.
	 */
	private RelativeLayout.LayoutParams pointLayoutParams;

	@Override
	public void onDownloadStart(WatermarkCategoryModel model) {
		DebugLog.logInfo("onDownloadStart");
		// Progress events update the matching menu entry through updateDownloadUI.
		updateDownloadUI(model);
	}

	@Override
	public void onDownloading(WatermarkCategoryModel model) {
		DebugLog.logInfo("onDownloading");
		updateDownloadUI(model);
	}

	@Override
	public void onDownloadSuccess(WatermarkCategoryModel model) {
		DebugLog.logInfo("onDownloadSuccess");
		// A finished download may add a page to the open panel, so its count is refreshed too.
		updateDownloadUI(model);
		updatePopuWindowIfneed();
	}

	public void updatePopuWindowIfneed() {
		// Does nothing while the panel is hidden or no pager adapter has been set.
		if (popuRootView.getVisibility() == View.VISIBLE
				&& popuFragmentAdapter != null) {
			popuFragmentAdapter.setCount(categoryModels.size());
		}
	}

	@Override
	public void onDownloadFailure(WatermarkCategoryModel model) {
		// A failed package is shown as updated and then removed from the menu.
		ToastUtils.show(this, "下载失败，请重新下载");
		updateDownloadUI(model);
		updateMenu(model);
	}

	private void updateMenu(WatermarkCategoryModel model) {
		// 一定是删除正在下载的包或者是删除下载失败的包
		WatermarkCategoryModel categoryModel = null;
		// Removes the first entry with the same package id and refreshes both the menu and the
		// open panel.
		int count = adapter.getCount();

		for (int i = 0; i < count; i++) {
			categoryModel = adapter.getCategory(i);
			if (categoryModel.getPackage_id() == model.getPackage_id()) {
				categoryModels.remove(categoryModel);
				adapter.notifyDataSetChanged();
				updatePopuWindowIfneed();
				break;
			}
		}
	}

	@Override
	public void onUnDownload(WatermarkCategoryModel model) {
		updateMenu(model);
	}

	@Override
	public void onBackPressed() {
		// Back first closes the sticker panel, then, when the sticker list's parent is hidden,
		// slides the filter list away, and only otherwise leaves the activity.
		if (popuRootView.getVisibility() == View.VISIBLE) {
			setPopuRootViewGone();
		} else if(((View)horizontalListView.getParent()).getVisibility() == View.GONE){
			hideMenuAnimator(horizontalListView_filter);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onPostResult(ArrayList<AlbumInfo> data) {
		// 跳转
		Intent intent = new Intent(WatermarkAddActivity.this,
				PictureActivity.class);
		if (filePaths != null && filePaths.size() > 0) {
			for (int i = 0; i < filePaths.size(); i++) {
				ArrayList<String> ids = filePaths.get(i).getWatermarkIds();
				// Each picture that has stickers gets its processed path placed first in the first
				// album's list and becomes its own init path; data must hold at least one album.
				if (ids != null && ids.size() > 0) {
					PICMessageDAO messageDAO = filePaths.get(i);
					String path = messageDAO.getPicPath();
					List<PhotoInfo> photoInfos = data.get(0).getList();
					PhotoInfo photoInfo = new PhotoInfo();
					photoInfo.setPath_absolute(path);
					photoInfos.add(0, photoInfo);
					messageDAO.setInitPath(path);
				}

			}
		}
		intent.putExtra("data", data);
		intent.putExtra("imageUrls", filePaths);
		intent.putExtra("currentImageInfo", currentImageInfo);
		startActivity(intent);

		finish();
	}

	/**
	 * Filter entries built in onCreate; positions match adapter_filter.
	 */
	private List<Map<String, Object>> list;
	private GPUImageFilterTools.FilterAdjuster mFilterAdjuster;
	private GPUImageFilter mFilter;
	/**
	 * Picture records from the intent, in page order; reused in onPostResult.
	 */
	private ArrayList<PICMessageDAO> filePaths;
	private Handler showPopuHandler;
	private Runnable showPopuRunnable;
	/**
	 * Paging cursor for sticker lists: the id of the last sticker of type 1, -1 or 2 received.
	 */
	private int activityMaxUid = 0;
	public ArrayList<AlbumInfo> currentImageInfo;
	private Dialog dialog2;
	/**
	 * Read from the user preferences in onCreate; empty string when absent.
	 */
	public String mUserId;

	@Override
	public void onSuccess(Object tag, Object result) {
		// The result is a list of stickers; its last element decides both the paging cursor and
		// which counter is refreshed.
		ArrayList<WatermarkModel> watermarks = (ArrayList<WatermarkModel>) result;
		if (watermarks != null && watermarks.size() > 0) {
			WatermarkModel lastModel = watermarks.get(watermarks.size() - 1);
			if (lastModel.getType() == 1
					|| lastModel.getType() == -1) {
				activityMaxUid = lastModel.getWatermark_id();
			} else if (lastModel.getType() == 2) {
				activityMaxUid = lastModel.getWatermark_id();
			}

			// Stickers of type 1, -1 and 2 are appended to the local entry at index 0; other types
			// are dropped.
			WatermarkCategoryModel categoryModel = categoryModels.get(0);
			if (categoryModel.getModels() == null) {
				categoryModel.setModels(new ArrayList<WatermarkModel>());
			}

			for (WatermarkModel watermarkModel : watermarks) {
				switch (watermarkModel.getType()) {
				case 1:
				case -1:
				case 2:
					categoryModel.getModels().add(watermarkModel);
					break;
				default:
					break;
				}
			}

			if (lastModel.getType() == 1
					|| lastModel.getType() == -1) {
				// 统计
				updateActivityWatermarkLockForUserAndNewCount();
			} else if (lastModel.getType() == 2) {
				updateLocationWatermarkNewCount();
			}

			// An open panel is reloaded only when its category type matches the type just
			// received.
			if (popuRootView.getVisibility() == View.VISIBLE) {
				if (lastModel.getType() == 1
						|| lastModel.getType() == -1) {
					if (popuFragment != null
							&& popuFragment.getModelRef() != null
							&& popuFragment.getModelRef().get() != null
							&& ((WatermarkCategoryModel) popuFragment.getModelRef().get()).getType() == 1) {
						popuFragment.reload();
					}
				} else if (lastModel.getType() == 2) {
					if (popuFragment != null
							&& popuFragment.getModelRef() != null
							&& popuFragment.getModelRef().get() != null
							&& ((WatermarkCategoryModel) popuFragment.getModelRef().get()).getType() == 2) {
						popuFragment.reload();
					}
				}
			}
		} else {
			// An empty or null result reports the "no more" text through onFailed.
			onFailed(tag,
					getResources().getString(R.string.xlistview_footer_hint_nomore));
		}
	}

	@Override
	public void onFailed(Object tag, String errMsg) {
		ToastUtils.show(this, errMsg);
	}

	public int getActivityMaxUid() {
		return activityMaxUid;
	}

	/**
	 * 请求水印列表
	 */
	public void requestGetMarkList(int type, final String uid,
			WatermarkPopuFragment fragment) {
		// Held through a SoftReference so the pending request does not keep the fragment reachable
		// by itself.
		SoftReference<WatermarkPopuFragment> softReference = new SoftReference<WatermarkPopuFragment>(
				fragment);
		int maxId = 0;
		// The cursor applies only to the uid "-1,1,2": it is reset to 0 when type equals
		// ImageOptions.currentMode, and any other uid always requests from 0.
		if ("-1,1,2".equals(uid)) {
			if (type == ImageOptions.currentMode) {
				activityMaxUid = 0;
			}

			maxId = activityMaxUid;
		}

		new WatermarkRequest().fetchWatermarks(this, type, maxId,
				uid, new PopuFragmentCallback(this, softReference, type));
	}

	private void updateActivityWatermarkLockForUserAndNewCount() {
		// Rebuilds each sticker's lock-for-user flag from its lock flag, clears it for ids in the
		// stored comma list, and counts new stickers into the indicator. Example: a stored "12,40"
		// unlocks sticker 40 if it was locked.
		WatermarkCategoryModel categoryModel = categoryModels.get(0);
		if (categoryModel != null) {
			int newCount = 0;

			SharedPreferences preferences = getSharedPreferences(
					Constants.KEY_USER, MODE_PRIVATE);
			String ids = preferences.getString("unlock_watermark_id", null);
			String[] idsArray = null;

			if (!StringUtils.isEmpty(ids)) {
				idsArray = ids.split(",");
			}

			int id;
			if (categoryModel.getModels() != null
					&& categoryModel.getModels().size() > 0) {
				// A non-numeric stored id stops the loop, leaving the remaining stickers
				// unprocessed; the count reached so far is still stored.
				try {
					for (WatermarkModel watermarkModel : categoryModel
							.getModels()) {
						watermarkModel.setIs_lock_for_user(watermarkModel
								.isIs_lock());
						if (idsArray != null && idsArray.length > 0) {
							for (String idText : idsArray) {
								id = Integer.parseInt(idText);

								if (id == watermarkModel.getWatermark_id()) {
									if (watermarkModel.isIs_lock_for_user()) {
										watermarkModel
												.setIs_lock_for_user(false);
									}
								}
							}
						}

						// 统计活动水印新增的
						if (watermarkModel.isIs_new_watermark()) {
							newCount++;
						}

					}
				} catch (NumberFormatException e) {
				}
			}

			categoryModel.setIndicatorCount(newCount);
		}
	}

	private void updateLocationWatermarkNewCount() {
		// Counts new stickers in the local entry at index 0 and stores the count as its indicator.
		WatermarkCategoryModel categoryModel = categoryModels.get(0);
		if (categoryModel != null) {
			int newCount = 0;
			if (categoryModel.getModels() != null
					&& categoryModel.getModels().size() > 0) {
				for (WatermarkModel watermarkModel : categoryModel.getModels()) {
					// 统计活动水印新增的
					if (watermarkModel.isIs_new_watermark()) {
						newCount++;
					}
				}
			}

			categoryModel.setIndicatorCount(newCount);
		}
	}

}
