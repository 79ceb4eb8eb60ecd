/*
 * Fills WaterShowActivity from a watermark fetch, branching on loadingMode. Mode 0 sets up the
 * header, the ranked recommendation rows and a fresh adapter over showLists, while any other mode
 * appends a page and hides the footer loading view. onError and onEmpty only hide that footer for
 * mode 1. All state lives in activity fields, and waterDao must be set here before
 * WaterImageLoadListener reads its title.
 */
package unnamed;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.trinea.android.common.util.StringUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.prilatia.up.R;
import com.prilatia.up.UIService.UperHeadView;
import com.prilatia.up.activity.other.WaterShowActivity;
import com.prilatia.up.custom.RoundCornerImageView;
import com.prilatia.up.domain.GetcountbywidDAO;
import com.prilatia.up.domain.WaterDAO;
import com.prilatia.up.domain.WatermarkCategoryModel;

import java.util.ArrayList;

public class WaterShowCallback implements WatermarkImageFetcher.WatermarkCallback {
	final WaterShowActivity activity;

	public WaterShowCallback(WaterShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(WaterDAO water, int loadingMode) {
		ArrayList<GetcountbywidDAO> datas = water.getLists();
		if (loadingMode == 0) {
			activity.waterDao = water.getModel();
			if (activity.waterDao != null) {
				String des = activity.waterDao.getDes();
				String waterImage = activity.waterDao.getPublicity_img_url();
				// A non-empty waterName on the activity takes precedence over the model title.
				String waterTitle = null;
				if (!TextUtils.isEmpty(activity.waterName)) {
					waterTitle = activity.waterName;
				} else {
					waterTitle = activity.waterDao.getTitle();
				}
				String waterUseNum = activity.waterDao.getUse_num();

				activity.waterTitleText.setText(waterTitle);
				activity.waterTimeText.setText("使用：" + CommonUtils.formatCount(waterUseNum) + "次");

				if (TextUtils.isEmpty(waterImage)) {
					activity.waterTitleImage.setVisibility(View.GONE);
				} else {
					activity.waterTitleImage.setVisibility(View.VISIBLE);
					// The image is requested twice, once through mFb and once through ImageLoader;
					// only the ImageLoader request carries the listener that resizes the view and
					// sets the header title.
					activity.mFb.display(activity.waterTitleImage, waterImage);
					ImageLoader.getInstance().displayImage(waterImage, activity.waterTitleImage, new WaterImageLoadListener(this));
				}

				// The header view is added when either a watermark URL or a publicity image
				// exists; with neither, the list has no header.
				if (!StringUtils.isEmpty(activity.waterUrl) || !StringUtils.isEmpty(waterImage)) {
					activity.listView.addHeaderView(activity.headview);
				}
				// The description is only touched when activity.waterDes is empty: an empty model
				// description hides contentText, and setText still runs with it.
				if (StringUtils.isEmpty(activity.waterDes)) {
					if (StringUtils.isEmpty(des)) {
						activity.contentText.setVisibility(View.GONE);
					}
					activity.contentText.setText(des);
				}
			}
			// Mode 0 replaces the list. A null model or recommend list skips only the top list; the
			// adapter is still built below. The rows are appended to the group on
			// every call.
			if (datas != null && datas.size() > 0) {
				activity.showLists.clear();
				activity.showLists.addAll(datas);
				for (int i = 0; activity.waterDao != null && activity.waterDao.getRecommend_activities() != null
						&& i < activity.waterDao.getRecommend_activities().size(); i++) {
					final WatermarkCategoryModel.WaterRecommend waterRecommend = activity.waterDao.getRecommend_activities().get(i);
					LayoutInflater li = LayoutInflater.from(activity);
					View view = li.inflate(R.layout.water_show_item, null);
					RoundCornerImageView main_img = (RoundCornerImageView) view.findViewById(R.id.water_show_main_img);
					ImageLoader.getInstance().displayImage(waterRecommend.getImage_url(), main_img);
					TextView user_name = (TextView) view.findViewById(R.id.water_show_user_name);
					TextView user_des = (TextView) view.findViewById(R.id.water_show_user_desc);
					UperHeadView head_img = (UperHeadView) view.findViewById(R.id.water_show_user_head);
					head_img.setParams(waterRecommend.getIs_sina_v(), waterRecommend.getHead_img_url(),
                            ImageLoader.getInstance(), null, waterRecommend.getUser_id(), waterRecommend.getNick_name(), -1);
					TextView number = (TextView) view.findViewById(R.id.water_show_topic_number);
					number.setCompoundDrawablePadding(5);
					// Rows 0 to 2 get TOP with an enlarged digit plus the top1, top2 or top3
					// drawable on the right; later rows get plain text such as TOP 4 and no
					// drawable.
					switch (i) {
					case 0:
						number.setText(Html.fromHtml("TOP<big>1</big>"));
						number.setCompoundDrawablesWithIntrinsicBounds(null, null, activity.getResources().getDrawable(R.drawable.top1), null);
						break;
					case 1:
						number.setText(Html.fromHtml("TOP<big>2</big>"));
						number.setCompoundDrawablesWithIntrinsicBounds(null, null, activity.getResources().getDrawable(R.drawable.top2), null);
						break;
					case 2:
						number.setText(Html.fromHtml("TOP<big>3</big>"));
						number.setCompoundDrawablesWithIntrinsicBounds(null, null, activity.getResources().getDrawable(R.drawable.top3), null);
						break;

					default:
						number.setText("TOP " + (i + 1));
						break;
					}

					user_name.setText(waterRecommend.getNick_name());
					user_des.setText(waterRecommend.getUser_profession());
					view.setOnClickListener(new RecommendClickListener(this, waterRecommend));
					activity.water_show_topic_list_group.addView(view);
				}
			}
            // The adapter is created in mode 0 even when datas is null or empty.
            activity.mAdapter = new WaterShowAdapter(activity, activity.mFb, activity.showLists);
            activity.listView.setAdapter(activity.mAdapter);
		} else {
			if (datas != null && datas.size() > 0) {
				// Append mode adds to the existing list and passes the same list back through
				// mAdapter.setItems, so a mode-0 load must have created mAdapter first.
				activity.showLists.addAll(datas);
				activity.mAdapter.setItems(activity.showLists);
			}
			activity.footView.hideLoading();
			// A null or empty page in append mode shows a toast after the footer is hidden and
			// leaves showLists as it was.
			if (datas == null || datas.size() == 0) {
				ToastUtils.show(activity, "太丑的就不给你看了");
			}
		}
	}

	@Override
	public void onError(int loadingMode) {
		// Only the footer of an append load is reset; errors in mode 0 are ignored here.
		if (loadingMode == 1) {
			activity.footView.hideLoading();
		}
	}

	@Override
	public void onEmpty(int loadingMode) {
		if (loadingMode == 1) {
			activity.footView.hideLoading();
		}
	}
}
