/*
 * Shows one photo from a WatermarkAddItemModel, lets the user place a sticker over it and saves
 * the combined picture. newInstance keeps the model through a SoftReference; onCreateView inflates
 * the views, starts the photo load and rebuilds stickers already in the model, and
 * onLoadingComplete sizes the photo to the screen once it arrives. Each sticker view carries its
 * WatermarkModel as its tag, and the fragment, acting as child listener and ViewTransformer,
 * records the view's transform in that model's WatermarkViewConfig so it can be reapplied later.
 * saveWatermarkedImage renders the result and writes a plain file and an author-watermarked file.
 */
package com.prilatia.up.fragment;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.trinea.android.common.util.ScreenUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.prilatia.up.R;
import com.prilatia.up.custom.WatermarkLocationView;
import com.prilatia.up.custom.WatermarkRelativeLayout;
import com.prilatia.up.custom.WatermarkView;
import com.prilatia.up.domain.WatermarkAddItemModel;
import com.prilatia.up.domain.WatermarkModel;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;

import unnamed.CommonUtils;
import unnamed.ImageOptions;
import unnamed.PhotoImageUtils;
import unnamed.Prefetcher;
import unnamed.Constants;
import unnamed.SignUtils;
import unnamed.ViewTransformer;
import unnamed.WatermarkAddCallback;
import unnamed.WatermarkAddClickListener;
import unnamed.WatermarkAddHandler;
import unnamed.WatermarkListRequest;
import unnamed.WatermarkTouchListener;
import unnamed.WatermarkViewConfig;

public final class WatermarkAddFragment extends Fragment implements
		ImageLoadingListener, WatermarkRelativeLayout.ChildChangeListener, ViewTransformer {

	/**
	 * Shared by the photo and sticker loads: one placeholder for loading, empty URI and failure,
	 * disk cache only, and exact scaling to the requested size.
	 */
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.up_item_holt_moren)
			.showImageForEmptyUri(R.drawable.up_item_holt_moren)
			.showImageOnFail(R.drawable.up_item_holt_moren)
			.cacheInMemory(false).cacheOnDisk(true)
			.imageScaleType(ImageScaleType.EXACTLY).considerExifParams(true)
			.build();

	/**
	 * Holds the photo view and the sticker views; onDestroy nulls it, so later methods check it
	 * before use.
	 */
	private WatermarkRelativeLayout container;

	private ImageView imageView;

	/**
	 * Set only by newInstance and held softly, so get can return null under memory pressure; a
	 * fragment made by the empty constructor has no model, and onCreateView then returns null.
	 */
	private SoftReference<WatermarkAddItemModel> itemModelRef;

	/**
	 * Gives outside code the container; getItemModelRef below does the same for the model
	 * reference.
	 */
	public static WatermarkRelativeLayout getContainer(WatermarkAddFragment fragment) {
		return fragment.container;
	}

	public static SoftReference getItemModelRef(WatermarkAddFragment fragment) {
		return fragment.itemModelRef;
	}

	/**
	 * Recycles the bitmap shown in imageView, detaches all stickers and clears the memory cache of
	 * the shared ImageLoader singleton for every screen using it. The fields are nulled so late
	 * image callbacks find no views.
	 */
	@Override
	public void onDestroy() {

		if (imageView != null)
			if (imageView.getDrawable() instanceof BitmapDrawable) {
				Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable())
						.getBitmap();
				if (bitmap != null && !bitmap.isRecycled())
					bitmap.recycle();
			}
		if (container != null) {
			container.removeAllViews();
			container = null;
		}
		imageView = null;
		ImageLoader.getInstance().clearMemoryCache();
		super.onDestroy();
	}

	/**
	 * Target size for the photo, held as params for the ImageView inside the RelativeLayout and
	 * for the container inside the LinearLayout, plus the bitmap to show.
	 */
	static class LayoutInfo {
		RelativeLayout.LayoutParams frameParams;
		LinearLayout.LayoutParams linearParams;
		Bitmap bitmap;
	}

	/**
	 * Fits the bitmap into the screen width and the screen height less 165 dp, keeping its aspect
	 * ratio. A wide photo takes the full width: on a 1080 px screen, 4000x3000 gives height
	 * 1080/4000*3000 = 810. A tall photo takes the full available height: with 1400 px, 2000x4000
	 * gives width 700. A null bitmap or any exception returns an info with null fields.
	 */
	protected LayoutInfo buildLayoutInfo(Bitmap bitmap) {
		int height;
		int width;
		LayoutInfo info = new LayoutInfo();
		try {
			height = CommonUtils.getScreenHeight(getActivity())
					- ScreenUtils.dpToPxInt(getActivity(), 165);
			width = CommonUtils.getScreenWidth(getActivity());
			if (bitmap != null) {
				int w = bitmap.getWidth();
				int h = bitmap.getHeight();
				if (w > h) { // 图片横向查看
					float hh = ((float) width / w) * h;
					height = (int) hh;
				} else if (h > w) {
					float ww = ((float) height / h) * w;
					width = (int) ww;
				} else {
					// For a square photo the width becomes the smaller side, then the height
					// equals it, e.g. 1080 and 1420 give 1080x1080.
					width = width > height ? height : width;
					height = width > height ? height : width;
				}
				if (-1 != height && -1 != width) {
					RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(
							width, height);
					LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
							width, height);
					info.frameParams = rParams;
					info.linearParams = lParams;
				}
				info.bitmap = bitmap;
			}
		} catch (Exception e) {
		}
		return info;
	}

	/**
	 * Applied only when the info is complete and both views still exist, since the load finishes
	 * asynchronously and onDestroy may already have cleared them.
	 */
	protected void applyLayoutInfo(LayoutInfo info) {
		if (info == null)
			return;
		if (info.bitmap != null && info.frameParams != null && imageView != null
				&& container != null) {
			imageView.setLayoutParams(info.frameParams);
			container.setLayoutParams(info.linearParams);
			imageView.setImageBitmap(info.bitmap);
		}
	}

	/**
	 * Public no-argument constructor that the system uses to recreate the fragment; such an
	 * instance has no model.
	 */
	public WatermarkAddFragment() {
	}

	/**
	 * Gives the model an empty sticker list when it has none, so addWatermarkView can append
	 * without a null check; a null model throws.
	 */
	public static WatermarkAddFragment newInstance(WatermarkAddItemModel model) {
		WatermarkAddFragment fragment = new WatermarkAddFragment();
		if (null == model.getWatermarkModels())
			model.setWatermarkModels(new ArrayList<WatermarkModel>());
		fragment.itemModelRef = new SoftReference<WatermarkAddItemModel>(model);
		return fragment;
	}

	/**
	 * 添加水印
	 * 
	 * @param model
	 */
	public void addWatermark(WatermarkModel model) {
		// Passes the result of cloneWatermarkModel, not the argument itself, as a new sticker
		// subject to the one-sticker limit.
		addWatermarkView(model.cloneWatermarkModel(), false);
	}

	/**
	 * Starts a WatermarkListRequest with the title, a callback wrapping this fragment and the use
	 * count as a string.
	 */
	public void showUseCountDialog(String title, final int useCount) {
		new WatermarkListRequest(getActivity(), title,
				new WatermarkAddCallback(this), "" + useCount);

	}

	/**
	 * Adds a sticker view centred over the photo. With restor false (a user action) it enforces
	 * the limit of one sticker and appends the model to the list; with restor true (rebuilding
	 * from the model) it reapplies the saved scale, rotation and translation instead. Does nothing
	 * without a container or a live model.
	 */
	private void addWatermarkView(WatermarkModel model, boolean restor) {
		Prefetcher.prefetchWithTag(getActivity(), "贴纸使用次数");
		if (null != container && null != this.itemModelRef.get()) {
			if (!restor) { // 非恢复状态，需要进行水印数量限制
				int count = this.itemModelRef.get().getWatermarkModels() != null ? this.itemModelRef
						.get().getWatermarkModels().size() : 0;
				if (count >= 1) {
					ToastUtils.show(getActivity(), "每张图最多添加1个贴纸");
					return;
				}
			}
			float height = container.getHeight();
			float width = container.getWidth();
			// Rejects a container whose height-to-width ratio is above 4 or below 0.25; 810/1080 =
			// 0.75 passes. Before layout both sizes are 0, 0/0 is NaN, both comparisons are false
			// and the check passes, which lets restored stickers be added from onCreateView.
			if (height / width > 4 || height / width < 0.25) {
				ToastUtils.show(getActivity(), "图片尺寸不合适换一张");
				return;
			}
			container.setChangeListener(this);

			WatermarkView child;
			// Type 2 builds a location sticker carrying the city and icon id; every other type
			// gets a plain WatermarkView.
			if (2 == model.getType()) {
				child = new WatermarkLocationView(getActivity());
				final WatermarkLocationView locationView = (WatermarkLocationView) child;
				locationView.setLocationCity(model.getLocationCity());
				locationView.setLocationIconId(model.getLocationIconId());
			} else {
				child = new WatermarkView(getActivity());
			}
			child.setChangeListener(this);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
			child.setLayoutParams(layoutParams);
			if (!restor) // 非恢复状态，需要加入水印到列表中
				this.itemModelRef.get().getWatermarkModels().add(model);
			else { // 恢复状态，需要还原水印的缩放，旋转，位移
				if (null != model.getWatermarkViewConfig()) {
					child.setScaleX(model.getWatermarkViewConfig().scaleX);
					child.setScaleY(model.getWatermarkViewConfig().scaleY);
					child.setRotation(model.getWatermarkViewConfig().rotation);
					child.setTranslationX(model.getWatermarkViewConfig().translationX);
					child.setTranslationY(model.getWatermarkViewConfig().translationY);
				}
			}
			// The tag links the view to its model; every listener and ViewTransformer callback
			// below finds the model through it.
			child.setTag(model);
			container.addChild(child);
			WatermarkTouchListener watermarklistener = new WatermarkTouchListener();
			child.setOnTouchListener(watermarklistener);
			try {
				// Prefers a local copy in the model's category folder named after the URL's last
				// segment, e.g. ".../p/star.png" becomes categoryDir/star.png, loaded
				// synchronously. A missing file, or anything thrown while loading, falls back to
				// an asynchronous load from the URL.
				int last = model.getWatermark_img_url().lastIndexOf("/");
				String localFile = model.getCategoryDir() + File.separator
						+ model.getWatermark_img_url().substring(last + 1);
				File sticker = new File(localFile);
				if (!sticker.exists()) { // 本地不存在该贴纸
					throw new Throwable();
				}
				Bitmap stickerBitmap = ImageLoader.getInstance().loadImageSync(
						"file:///" + sticker.getAbsolutePath(), displayOptions);
				child.setImageBitmap(stickerBitmap);
			} catch (Throwable e) {
				ImageLoader.getInstance().displayImage(
						model.getWatermark_img_url(), child, displayOptions);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Returns null when there is no model reference, the model was collected, or it has no
		// file path.
		if (itemModelRef != null) {
			WatermarkAddItemModel model = itemModelRef.get();
			if (model != null && model.getFilePath() != null) {
				LinearLayout content = (LinearLayout) inflater
						.inflate(R.layout.activity_watermark_add_fragment,
								null);
				// The container is the first child of the inflated LinearLayout.
				this.container = (WatermarkRelativeLayout) content
						.getChildAt(0);
				this.imageView = (ImageView) this.container
						.findViewById(R.id.watermark_add_fragment_iv);
				// 单击事件
				this.imageView
						.setOnClickListener(new WatermarkAddClickListener(this));
				// Loads the photo asynchronously with this fragment as listener; its views are
				// sized in onLoadingComplete.
				ImageLoader.getInstance().loadImage(
						"file:///" + model.getFilePath(),
						ImageOptions.imageSize, displayOptions, this);
				if (model.getWatermarkModels() != null)
					for (WatermarkModel watermark : model.getWatermarkModels())
						this.addWatermarkView(watermark, true);
				return content;
			}
		}
		return null;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}

	/**
	 * Failure and cancellation leave the placeholder in place.
	 */
	@Override
	public void onLoadingFailed(String imageUri, View view,
			FailReason failReason) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		// Sizes the views to the loaded bitmap, then posts message 0 to a WatermarkAddHandler
		// after 1000 ms.
		applyLayoutInfo(buildLayoutInfo(loadedImage));
		WatermarkAddHandler handler = new WatermarkAddHandler(this);
		handler.sendEmptyMessageDelayed(0, 1000);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}

	/**
	 * Gives a newly attached sticker's model an empty config, so the transform setters below have
	 * somewhere to write.
	 */
	@Override
	public void onChildAdded(View view) {
		WatermarkModel model = (WatermarkModel) view.getTag();
		if (model != null && null == model.getWatermarkViewConfig())
			model.setWatermarkViewConfig(new WatermarkViewConfig());
	}

	/**
	 * Clears the sticker's saved transform and removes its model from the list, which frees the
	 * one-sticker limit.
	 */
	@Override
	public void onChildRemoved(View view) {
		WatermarkModel model = (WatermarkModel) view.getTag();
		if (model != null) {
			model.setWatermarkViewConfig(null);
			WatermarkAddItemModel itemModel = itemModelRef.get();
			if (itemModel != null && itemModel.getWatermarkModels().size() > 0)
				itemModel.getWatermarkModels().remove(model);
		}
	}

	/**
	 * Mirrors the sticker view's X scale into its model's config and ignores views without a model
	 * or config; the Y scale, rotation, translation and bounds setters below follow the same rule.
	 */
	@Override
	public void setScaleX(View child, float scaleX) {
		WatermarkModel model = (WatermarkModel) child.getTag();
		if (model != null && null != model.getWatermarkViewConfig())
			model.getWatermarkViewConfig().scaleX = scaleX;
	}

	@Override
	public void setScaleY(View child, float scaleY) {
		WatermarkModel model = (WatermarkModel) child.getTag();
		if (model != null && null != model.getWatermarkViewConfig())
			model.getWatermarkViewConfig().scaleY = scaleY;
	}

	@Override
	public void setRotation(View child, float rotation) {
		WatermarkModel model = (WatermarkModel) child.getTag();
		if (model != null && null != model.getWatermarkViewConfig())
			model.getWatermarkViewConfig().rotation = rotation;
	}

	@Override
	public void setTranslationX(View child, float translationX) {
		WatermarkModel model = (WatermarkModel) child.getTag();
		if (model != null && null != model.getWatermarkViewConfig())
			model.getWatermarkViewConfig().translationX = translationX;
	}

	@Override
	public void setTranslationY(View child, float translationY) {
		WatermarkModel model = (WatermarkModel) child.getTag();
		if (model != null && null != model.getWatermarkViewConfig())
			model.getWatermarkViewConfig().translationY = translationY;
	}

	@Override
	public void setBounds(View child, Rect rect) {
		// Stores the Rect reference itself, not a copy.
		WatermarkModel model = (WatermarkModel) child.getTag();
		if (model != null && null != model.getWatermarkViewConfig())
			model.getWatermarkViewConfig().bounds = rect;
	}

	/**
	 * Alpha and X rotation are not recorded, so a restored sticker does not get them back.
	 */
	@Override
	public void setAlpha(View child, float alpha) {

	}

	@Override
	public void setRotationX(View child, float rotationX) {

	}

	/**
	 * Writes the picture twice under one name, the md5 of the file path plus timestamp followed by
	 * the original extension: a plain render in ROOT_DIR/.nomedia/ (finalPath) and a copy with the
	 * author watermark in fileFolder (albumsPath). Because the name is appended directly,
	 * fileFolder must end with a separator. Both paths are stored on the model, null on failure,
	 * and the method returns true when finalPath is set. A null model returns false, and a file
	 * path without a dot makes substring throw before any write.
	 */
	public boolean saveWatermarkedImage(final String fileFolder,
			final long timestamp, Bitmap authorWatermarkBitmap) {
		String finalPath = null, albumsPath = null;
		WatermarkAddItemModel model = itemModelRef.get();
		if (model == null)
			return false;
		int index = model.getFilePath().lastIndexOf(".");
		String suffix = model.getFilePath().substring(index);
		File folder = new File(fileFolder);
		if (!folder.exists())
			folder.mkdirs();
		String fileFolderNomedia = Constants.ROOT_DIR + ".nomedia"
				+ File.separator;
		folder = new File(fileFolderNomedia);
		if (!folder.exists())
			folder.mkdirs();
		finalPath = fileFolderNomedia
				+ SignUtils.md5(model.getFilePath() + timestamp) + suffix;

		albumsPath = fileFolder
				+ SignUtils.md5(model.getFilePath() + timestamp) + suffix;
		Bitmap bitmap = null;
		// With stickers, the container's drawing cache is captured, so the output is at view size
		// and includes the stickers; without them, the original is reloaded at
		// ImageOptions.imageSize.
		if (model.getWatermarkModels() != null
				&& model.getWatermarkModels().size() > 0 && null != container) { // 有添加贴纸操作
			container.deselectAll();
			container.setDrawingCacheEnabled(true);
			container.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
			bitmap = container.getDrawingCache();
		} else { // 没有添加贴纸操作，直接加载原图
			bitmap = ImageLoader.getInstance().loadImageSync(
					"file:///" + model.getFilePath(), ImageOptions.imageSize, displayOptions);
		}
		Bitmap resultFinalBitmap = null;
		Bitmap watermarkedBitmap = null;
		Bitmap resultAlbumsBitmap = null;
		try {
			if (bitmap != null) {
				// Both files use this one quality value.
				int quality = PhotoImageUtils.getUploadQuality(getActivity());

				resultFinalBitmap = PhotoImageUtils.saveBitmap(finalPath,
						bitmap, quality);
				watermarkedBitmap = PhotoImageUtils.addAuthorWatermark(
						getActivity(), bitmap, authorWatermarkBitmap, true, null);

				resultAlbumsBitmap = PhotoImageUtils.saveBitmap(albumsPath,
						watermarkedBitmap, quality);
			}else {
				finalPath = albumsPath = null;
			}
		} catch (Exception exception) {
			// Any Exception or Error, including an out-of-memory error, nulls both paths, so the
			// method returns false.
			albumsPath = finalPath = null;
		} catch (Throwable error) {
			albumsPath = finalPath = null;
		} finally {
			if (resultFinalBitmap != null
					&& !resultFinalBitmap.isRecycled())
				resultFinalBitmap.recycle();
			if (resultAlbumsBitmap != null
					&& !resultAlbumsBitmap.isRecycled())
				resultAlbumsBitmap.recycle();

			// The author watermark bitmap is left to the caller when addAuthorWatermark returned
			// it unchanged.
			if (watermarkedBitmap != null
					&& !watermarkedBitmap.isRecycled()
					&& authorWatermarkBitmap != watermarkedBitmap)
				watermarkedBitmap.recycle();
			if (bitmap != null && !bitmap.isRecycled())
				bitmap.recycle();
		}
		model.setFinalPath(finalPath);
		model.setAlbumsPath(albumsPath);

		// 清理绘图缓存
		if (model.getWatermarkModels() != null
				&& model.getWatermarkModels().size() > 0
				&& null != container) {
			container.setDrawingCacheEnabled(false);
			container.destroyDrawingCache();
		}
		return finalPath != null;
	}

}
