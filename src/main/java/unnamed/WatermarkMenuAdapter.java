/*
 * Backs the bottom menu of watermark categories, one row per WatermarkCategoryModel. Each row
 * shows an icon, a title or a download progress bar, and an optional red dot. Icons load through
 * Universal Image Loader for remote categories and for local ones with an icon URL, and come from
 * a drawable resource otherwise. getView clears the selected category's new and unused flags and
 * saves them through WatermarkDatabase. setSelectedIndex clears the new-watermark flag of the
 * previously selected category before moving the selection. The context must be a
 * WatermarkAddActivity whenever that flag gets cleared.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.ScreenUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.prilatia.up.R;
import com.prilatia.up.activity.record.WatermarkAddActivity;
import com.prilatia.up.domain.WatermarkCategoryModel;
import com.prilatia.up.domain.WatermarkModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜单栏适配器
 */
public class WatermarkMenuAdapter extends BaseAdapter {

	List<WatermarkCategoryModel> categories;

	private LayoutInflater inflater;

	/**
	 * -1 means no row is selected; otherwise it is compared against list positions in getView.
	 */
	private int selectedIndex = -1;

	private DisplayImageOptions displayOptions;

	Context context;

	@Override
	public Object getItem(int position) {
		return getCategory(position);
	}

	public WatermarkMenuAdapter(Context context, List<WatermarkCategoryModel> categories) {
		this.categories = categories;
		this.context = context;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// One placeholder drawable serves for loading, empty URI and failure, with images cached
		// both in memory and on disk.
		displayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.up_item_holt_moren)
		.showImageForEmptyUri(R.drawable.up_item_holt_moren)
		.showImageOnFail(R.drawable.up_item_holt_moren).cacheInMemory(true).cacheOnDisk(true)
		.considerExifParams(true).build();
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	/**
	 * 选中菜单，并清除上一个选中分类中新水印的标记（只在水印添加界面使用）
	 * 
	 * @param selectedIndex
	 */
	public void setSelectedIndex(int selectedIndex) {
		// Only categories of type 1 or -1 are checked, and only their first watermark. Clearing
		// its new flag also marks the category used.
		if (this.selectedIndex != -1) {
			WatermarkCategoryModel oldcate = getCategory(this.selectedIndex);
			if (oldcate != null && (oldcate.getType() == 1 || oldcate.getType() == -1)) {
				ArrayList<WatermarkModel> models = oldcate.getModels();
				if (models != null && models.size() > 0) {
					WatermarkModel watermarkModel = models.get(0);
					if (watermarkModel.isIs_new_watermark()) {
						watermarkModel.setIs_new_watermark(false);
						oldcate.setUsed(true);
						// The change is saved first, then the activity is asked to refresh its
						// popup window.
						WatermarkDatabase.getInstance(context).updateWatermark(watermarkModel);
						((WatermarkAddActivity)context).updatePopuWindowIfneed();
					}
				}

			}
		}
		// Stored even when equal to the old index. Nothing is redrawn here, so the caller must
		// refresh the list to move the highlight.
		this.selectedIndex = selectedIndex;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A fresh row is inflated on every call and convertView is ignored, so no visibility or
		// layout state carries over between rows.
		convertView = inflater.inflate(R.layout.activity_watermark_add_buttommemu, null);
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.indicator = (TextView)convertView.findViewById(R.id.watermark_add_buttommenu_indicator);
		viewHolder.icon = (ImageView)convertView.findViewById(R.id.watermark_add_buttommenu_iv);
		viewHolder.title = (TextView)convertView.findViewById(R.id.watermark_add_buttommenu_tv);
		viewHolder.progress = (ProgressBar)convertView
		.findViewById(R.id.watermark_add_buttommeu_progress);

		WatermarkCategoryModel categoryModel = getCategory(position);
		viewHolder.title.setText(categoryModel.getTitleByType(categoryModel.getType()));
		if (!categoryModel.isLocal()) {

			ImageLoader.getInstance().displayImage(categoryModel.getPackage_icon_url(),
			viewHolder.icon, displayOptions);
		} else {
			if (!TextUtils.isEmpty(categoryModel.getPackage_icon_url())) {
				ImageLoader.getInstance().displayImage(categoryModel.getPackage_icon_url(),
				viewHolder.icon, displayOptions);

			} else {
				viewHolder.icon.setImageDrawable(context.getResources().getDrawable(
				categoryModel.getMenuIconId()));
			}

		}

		// A positive current download shows progress out of the package size in place of the
		// title. For example, 300 of 1200 fills a quarter of the bar.
		if (categoryModel.getCurrentDownload() > 0) {
			viewHolder.title.setVisibility(View.GONE);
			viewHolder.progress.setVisibility(View.VISIBLE);
			viewHolder.progress.setMax(categoryModel.getPackage_size());
			viewHolder.progress.setProgress(categoryModel.getCurrentDownload());
		} else {
			viewHolder.title.setVisibility(View.VISIBLE);
			viewHolder.progress.setVisibility(View.GONE);
			viewHolder.progress.setMax(0);
			viewHolder.progress.setProgress(0);
		}
		// Showing the selected row marks it seen: it loses its new flag and, with download status
		// 4 and not yet used, becomes used. The database is written only when a flag actually
		// changed.
		if (selectedIndex != -1 && selectedIndex == position) {
			boolean update = false;
			if (categoryModel.isNew()) {
				categoryModel.setNew(false);
				update = true;
			}

			if (categoryModel.getDownloadStatus() == 4
					&& !categoryModel.isUsed()) {
				categoryModel.setUsed(true);
				update = true;
			}
			if (update) {
				WatermarkDatabase database = WatermarkDatabase.getInstance(this.context);
				database.updatePackage(categoryModel);
			}
			convertView.setActivated(true);
		} else {
			convertView.setActivated(false);
		}

		// Types up to 3 show the dot while new. Higher types show it after download status 4 until
		// first used. Because the selected row has just cleared both flags, its dot is hidden.
		if (categoryModel.getType() <= 3) {

			if (categoryModel.isNew()) {
				// Built once per adapter and shared by every row, placing a 10dp dot at the top
				// right of the menu layout.
				if (dotParamsNew == null) {
					dotParamsNew = new RelativeLayout.LayoutParams(ScreenUtils.dpToPxInt(context,
					10f), ScreenUtils.dpToPxInt(context, 10f));
					dotParamsNew.addRule(RelativeLayout.ALIGN_RIGHT,
					R.id.watermark_add_buttommenu_llayout);
					dotParamsNew.addRule(RelativeLayout.ALIGN_TOP,
					R.id.watermark_add_buttommenu_llayout);

				}

				viewHolder.indicator.setVisibility(View.VISIBLE);
				viewHolder.indicator.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.attention_red));
				viewHolder.indicator.setLayoutParams(dotParamsNew);
			} else {
				viewHolder.indicator.setVisibility(View.GONE);
			}

		} else {
			if (categoryModel.getDownloadStatus() == 4
					&& !categoryModel.isUsed()) {
				viewHolder.indicator.setVisibility(View.VISIBLE);
				if (dotParamsDownload == null) {
					dotParamsDownload = new RelativeLayout.LayoutParams(ScreenUtils.dpToPxInt(
					context, 10f), ScreenUtils.dpToPxInt(context, 10f));
					dotParamsDownload.addRule(RelativeLayout.ALIGN_RIGHT,
					R.id.watermark_add_buttommenu_llayout);
					dotParamsDownload.addRule(RelativeLayout.ALIGN_TOP,
					R.id.watermark_add_buttommenu_llayout);

				}

				viewHolder.indicator.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.attention_red));
				viewHolder.indicator.setLayoutParams(dotParamsDownload);

			} else {
				viewHolder.indicator.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	class ViewHolder {
		public ImageView icon;
		public TextView title;
		public TextView indicator;
		public ProgressBar progress;
	}

	@Override
	public int getCount() {
		return categories.size();
	}

	public WatermarkCategoryModel getCategory(int position) {
		return categories.get(position);
	}

	public int indexOf(WatermarkCategoryModel watermarkCategoryModel) {
		return categories.indexOf(watermarkCategoryModel);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Created lazily in getView, and null until the first row that needs a dot.
	 */
	private RelativeLayout.LayoutParams dotParamsNew, dotParamsDownload;
}
