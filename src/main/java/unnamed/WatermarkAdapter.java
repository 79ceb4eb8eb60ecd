/*
 * Shows one category's watermarks as grid cells of itemSize pixels, each with an image, an
 * optional new badge and an optional label strip. The watermark type decides how a cell is drawn.
 * Types 1 and -1 load a remote image and show a get label when locked, and type 2 shows the
 * current city taken from the hosting WatermarkAddActivity. Types above 3 load a file from the
 * category's unzip directory, while any other type, such as 0 or 3, gets only its layout reset.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.ScreenUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.prilatia.up.R;
import com.prilatia.up.activity.record.WatermarkAddActivity;
import com.prilatia.up.domain.WatermarkCategoryModel;
import com.prilatia.up.domain.WatermarkModel;

import java.io.File;

public class WatermarkAdapter extends ArrayAdapter<WatermarkModel> {

    private LayoutInflater inflater;

    /**
     * Cell height and image size in pixels; the constructor argument replaces the default of 60.
     */
    private int itemSize = 60;
    private WatermarkCategoryModel category;
    private DisplayImageOptions imageOptions;

    static class ViewHolder {
        public ImageView image;
        public ImageView newBadge;
        public TextView label;
    }

    public WatermarkAdapter(Context context, ImageLoader imageLoader, DisplayImageOptions imageOptions, WatermarkCategoryModel category, int itemSize) {
        // The category's own model list backs the adapter.
        super(context, R.layout.activity_watermark_popu_fragment_item, category.getModels());
        this.category = category;
        this.itemSize = itemSize;
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.imageOptions = imageOptions;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.activity_watermark_popu_fragment_item, null);
            // Row height is fixed at itemSize, and the image's max height leaves 20dp for the
            // label strip.
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemSize));
            holder = new ViewHolder();
            holder.image = (ImageView) view.findViewById(R.id.watermark_popu_fragment_itemImage);
            holder.newBadge = (ImageView) view.findViewById(R.id.watermark_popu_fragment_itemNew);
            holder.label = (TextView) view.findViewById(R.id.watermark_popu_fragment_tv);
            holder.image.setMaxHeight(itemSize - ScreenUtils.dpToPxInt(getContext(), 20f));
            holder.image.setMaxWidth(itemSize);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        WatermarkModel watermark = getItem(position);

        // Fresh params on each bind keep rules added for one type from carrying over to a recycled
        // cell; the label background and compound drawable are cleared for the same reason.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemSize, itemSize);
        ((View) holder.label.getParent()).setBackgroundDrawable(null);
        holder.label.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        if (1 == watermark.getType() || -1 == watermark.getType()) {

            // A locked watermark shows the label strip with a colored background and moves the
            // image to the top, 20dp shorter to leave room. An unlocked one centers the image with
            // no strip.
            if (watermark.isIs_lock_for_user()) {
                ((View) holder.label.getParent()).setVisibility(View.VISIBLE);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                params.width = itemSize;
                params.height = itemSize - ScreenUtils.dpToPxInt(getContext(), 20f);
                holder.label.setText("获取");
                ((View) holder.label.getParent()).setBackgroundColor(getContext().getResources().getColor(R.color.color_all_title));
            } else {
                ((View) holder.label.getParent()).setVisibility(View.GONE);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
            }

            if (watermark.isIs_new_watermark()) {
                holder.newBadge.setVisibility(View.VISIBLE);
            } else {
                holder.newBadge.setVisibility(View.GONE);
            }
            ImageLoader.getInstance().displayImage(watermark.getWatermark_img_url(), holder.image, imageOptions);
        } else if (2 == watermark.getType()) {
            // Type 2 requires the context to be a WatermarkAddActivity; otherwise the cast throws
            // ClassCastException.
            WatermarkAddActivity activity = (WatermarkAddActivity) getContext();
            if(!TextUtils.isEmpty(activity.getLocationCity())) {
                ((View) holder.label.getParent()).setVisibility(View.VISIBLE);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                params.width = itemSize;
                params.height = itemSize - ScreenUtils.dpToPxInt(getContext(), 20f);
                // The city and location icon are written into the model itself, not only into the
                // view.
                watermark.setLocationCity(activity.getLocationCity());
                watermark.setLocationIconId(R.drawable.up_item_location);
                holder.label.setText(watermark.getLocationCity());
                holder.label.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(watermark.getLocationIconId()), null, null, null);
            } else {
                ((View) holder.label.getParent()).setVisibility(View.GONE);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
            }
            holder.newBadge.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(watermark.getWatermark_img_url(), holder.image, imageOptions);
        } else if (watermark.getType() > 3) {
            holder.newBadge.setVisibility(View.GONE);
            ((View) holder.label.getParent()).setVisibility(View.GONE);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);

            //解压目录图片
            if (watermark.getWatermark_img_url() != null) {
                int index = watermark.getWatermark_img_url().lastIndexOf("/");
                String path = category.getUnzipDir() + File.separator + watermark.getWatermark_img_url().substring(index + 1);
                ImageLoader.getInstance().displayImage("file:///" + path, new ImageViewAware(holder.image, false), imageOptions);
            }

        }
        // Applied for every type, so types that match no branch still get fresh params with no
        // positioning rule.
        holder.image.setLayoutParams(params);

        // The cell view's id is set to its position on each bind.
        view.setId(position);
        return view;
    }
}
