/*
 * Presents a flat list of image items as grid rows of three. Each cell shows a thumbnail, plus a
 * play icon for certain types, and on tap opens a detail activity for that item's spot news id.
 * getCount must run before getView, because it caches the item total in count, and getView uses
 * that total to decide how to fill the last, partial row. Full rows go through bindRow; when the
 * list size is not a multiple of three, the last row fills only one or two cells and hides the
 * rest.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.prilatia.up.R;
import com.prilatia.up.UPApplication;
import com.prilatia.up.activity.other.PersonalActionActivity;
import com.prilatia.up.domain.ViewTextTopicModel;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

/**
 * 每行显示三张图片
 */
public class ImageGridAdapter extends BaseAdapter implements View.OnClickListener {
    private LayoutInflater inflater;
    private Context context;
    private FinalBitmap bitmapLoader;
    private ArrayList<ViewTextTopicModel.ImagesItemModel> images;
    /**
     * Item total cached by getCount; getView relies on it, and it is refreshed only when the list
     * asks for the count.
     */
    private int count;
    /**
     * Saved photo download preference, -1 when unset; it is read once at construction, so later
     * changes are not seen by this adapter.
     */
    private int downloadSetting;
    /**
     * Holds the application's network type, not a pixel width; it is passed as the third argument
     * of buildImageUrl.
     */
    private int imageWidth;
    /**
     * Decoded once and reused as the loading placeholder for every cell.
     */
    private Bitmap placeholder;

    public ImageGridAdapter(Context context, FinalBitmap bitmapLoader,
            ArrayList<ViewTextTopicModel.ImagesItemModel> images) {
        this.context = context;
        this.bitmapLoader = bitmapLoader;
        this.images = images;
        inflater = LayoutInflater.from(context);
        downloadSetting = context.getSharedPreferences(
                Constants.KEY_SHOW_PHOTO, 0).getInt("showPhotoDownLoad", -1);
        imageWidth = UPApplication.getInstance().getNetworkType(context);
        placeholder = CommonUtils.decodeRawResource(context, R.drawable.up_item_holt_moren);
    }

    @Override
    public int getCount() {
        // Rows are the item count divided by three, rounded up: 7 items give 2 + 1 = 3 rows, 6
        // items give 2, and a null list gives 0.
        int number = 0;
        if (images == null) {
            number = 0;
        } else {
            count = images.size();
            number = count / 3;
            if (count % 3 != 0) {
                number++;
            }
        }
        return number;
    }
    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }


    /**
     * Takes an index into the flat item list; getView computes it as row times three plus the
     * column.
     */
    public ViewTextTopicModel.ImagesItemModel getItemAt(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New rows inflate the three-cell layout and cache its image and play views in a
        // ViewHolder tag, so recycled rows skip the lookups.
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.activity_other_water_show_item, null);
            holder = new ViewHolder();
            holder.image1 = (ImageView) convertView
                    .findViewById(R.id.iv_camera_pic_one);
            holder.image2 = (ImageView) convertView
                    .findViewById(R.id.iv_camera_pic_two);
            holder.image3 = (ImageView) convertView
                    .findViewById(R.id.iv_camera_pic_three);
            holder.play1 = (ImageView) convertView
                    .findViewById(R.id.iv_camera_pic_one_play);
            holder.play2 = (ImageView) convertView
                    .findViewById(R.id.iv_camera_pic_two_play);
            holder.play3 = (ImageView) convertView
                    .findViewById(R.id.iv_camera_pic_three_play);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // count % 3 picks the case. 0 means every row is full; 2 or 1 means only row count / 3,
        // the last, is partial. For example, count 8 gives rows 0 and 1 full and row 2 with two
        // cells.
        if (count % 3 == 0) {
            bindRow(holder, position);
        } else if (count % 3 == 2) {
            if (count / 3 == position) {
                holder.image1.setVisibility(View.VISIBLE);
                holder.image2.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the empty third cell's space, so the two images
                // stay aligned with the columns above.
                holder.image3.setVisibility(View.INVISIBLE);
                // Play icons are hidden first because a recycled row may still show them from an
                // earlier item; each is shown again only for type STATUS_2 or STATUS_3.
                holder.play1.setVisibility(View.GONE);
                holder.play2.setVisibility(View.GONE);
                holder.play3.setVisibility(View.GONE);
                String url1 = getItemAt(position * 3).getImage_url();
                String id1 = getItemAt(position * 3).getSpot_news_id() + "";
                // The type is turned into a string with + "" so it can be compared with the string
                // constants.
                String sn_type1 = getItemAt(position * 3).getSn_type() + "";
                String url2 = getItemAt(position * 3 + 1).getImage_url();
                String id2 = getItemAt(position * 3 + 1).getSpot_news_id() + "";
                String sn_type2 = getItemAt(position * 3 + 1).getSn_type() + "";

                String image1 = CommonUtils.buildImageUrl(url1, downloadSetting, imageWidth);
                bitmapLoader.display(holder.image1, image1, placeholder);
                if (Constants.STATUS_2.equals(sn_type1)
                        || Constants.STATUS_3.equals(sn_type1)) {
                    holder.play1.setVisibility(View.VISIBLE);
                }
                String image2 = CommonUtils.buildImageUrl(url2, downloadSetting, imageWidth);
                bitmapLoader.display(holder.image2, image2, placeholder);
                if (Constants.STATUS_2.equals(sn_type2)
                        || Constants.STATUS_3.equals(sn_type2)) {
                    holder.play2.setVisibility(View.VISIBLE);
                }
                // Each cell's id goes into a tag keyed by its own column id, which onClick reads
                // back.
                holder.image1.setOnClickListener(this);
                holder.image2.setOnClickListener(this);
                holder.image1.setTag(R.id.up_params_one, id1);
                holder.image2.setTag(R.id.up_params_two, id2);
            } else {
                bindRow(holder, position);
            }
        } else if (count % 3 == 1) {
            if (count / 3 == position) {
                holder.image1.setVisibility(View.VISIBLE);
                // Only the first cell is filled; the other two stay INVISIBLE to hold their
                // places.
                holder.image2.setVisibility(View.INVISIBLE);
                holder.image3.setVisibility(View.INVISIBLE);
                holder.play1.setVisibility(View.GONE);
                holder.play2.setVisibility(View.GONE);
                holder.play3.setVisibility(View.GONE);
                String url1 = images.get(position * 3).getImage_url();
                String id1 = images.get(position * 3).getSpot_news_id() + "";
                String sn_type1 = getItemAt(position * 3).getSn_type() + "";
                String image1 = CommonUtils.buildImageUrl(url1, downloadSetting, imageWidth);
                bitmapLoader.display(holder.image1, image1, placeholder);
                if (Constants.STATUS_2.equals(sn_type1)
                        || Constants.STATUS_3.equals(sn_type1)) {
                    holder.play1.setVisibility(View.VISIBLE);
                }
                holder.image1.setOnClickListener(this);
                holder.image1.setTag(R.id.up_params_one, id1);
            } else {
                bindRow(holder, position);
            }
        }
        return convertView;
    }

    /**
     * Fills all three cells of a row from items position*3 through position*3+2. The caller must
     * ensure the row is full, or the list lookup throws IndexOutOfBoundsException.
     */
    private void bindRow(ViewHolder holder, int position){
        holder.image1.setVisibility(View.VISIBLE);
        holder.image2.setVisibility(View.VISIBLE);
        holder.image3.setVisibility(View.VISIBLE);
        holder.play1.setVisibility(View.GONE);
        holder.play2.setVisibility(View.GONE);
        holder.play3.setVisibility(View.GONE);
        String url1 = images.get(position * 3).getImage_url();
        String id1 = images.get(position * 3).getSpot_news_id() + "";
        String sn_type1 = images.get(position * 3).getSn_type() + "";
        String url2 = images.get(position * 3 + 1).getImage_url();
        String id2 = images.get(position * 3 + 1).getSpot_news_id() + "";
        String sn_type2 = images.get(position * 3 + 1).getSn_type() + "";
        String url3 = images.get(position * 3 + 2).getImage_url();
        String id3 = images.get(position * 3 + 2).getSpot_news_id() + "";
        String sn_type3 = images.get(position * 3 + 2).getSn_type() + "";

        String image1 = CommonUtils.buildImageUrl(url1, downloadSetting, imageWidth);
        bitmapLoader.display(holder.image1, image1, placeholder);
        if (Constants.STATUS_2.equals(sn_type1)
                || Constants.STATUS_3.equals(sn_type1)) {
            holder.play1.setVisibility(View.VISIBLE);
        }

        String image2 = CommonUtils.buildImageUrl(url2, downloadSetting, imageWidth);
        bitmapLoader.display(holder.image2, image2, placeholder);
        if (Constants.STATUS_2.equals(sn_type2)
                || Constants.STATUS_3.equals(sn_type2)) {
            holder.play2.setVisibility(View.VISIBLE);
        }

        String image3 = CommonUtils.buildImageUrl(url3, downloadSetting, imageWidth);
        bitmapLoader.display(holder.image3, image3, placeholder);
        if (Constants.STATUS_2.equals(sn_type3)
                || Constants.STATUS_3.equals(sn_type3)) {
            holder.play3.setVisibility(View.VISIBLE);
        }
        holder.image1.setOnClickListener(this);
        holder.image2.setOnClickListener(this);
        holder.image3.setOnClickListener(this);
        holder.image1.setTag(R.id.up_params_one, id1);
        holder.image2.setTag(R.id.up_params_two, id2);
        holder.image3.setTag(R.id.up_params_three, id3);
    }

    @Override
    public void onClick(View v) {
        String id;
        // The clicked view's id tells which column was tapped, and the matching tag key returns
        // the id stored when the row was bound; any other id is ignored.
        switch (v.getId()) {
        case R.id.iv_camera_pic_one:
            id = (String) v.getTag(R.id.up_params_one);
            openSnPage(id);
            break;
        case R.id.iv_camera_pic_two:
            id = (String) v.getTag(R.id.up_params_two);
            openSnPage(id);
            break;
        case R.id.iv_camera_pic_three:
            id = (String) v.getTag(R.id.up_params_three);
            openSnPage(id);
            break;

        default:
            break;
        }
    }

    /**
     * Starts the detail activity from the adapter's context, passing the id as the sn_id extra.
     */
    private void openSnPage(String id) {
        Intent intent = new Intent(context, PersonalActionActivity.class);
        intent.putExtra("sn_id", id);
        context.startActivity(intent);
    }

    /**
     * Caches one row's three image views and their play overlays.
     */
    class ViewHolder {
        private ImageView image1;
        private ImageView image2;
        private ImageView image3;
        private ImageView play1;
        private ImageView play2;
        private ImageView play3;
    }
}
