/*
 * Backs a horizontal strip of round avatars for AtDAO entries, followed by one trailing cell with
 * a fixed picture. The constructor prepares a per-user disk cache folder under Constants.ROOT_DIR
 * and points a FinalBitmap loader at it. getView then loads each entry's avatar through that
 * loader with the default head bitmap as placeholder. setList swaps the data and refreshes the
 * strip.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.prilatia.up.R;
import com.prilatia.up.custom.RoundImageView;
import com.prilatia.up.domain.AtDAO;

import java.io.File;
import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class AtHorizontalAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<AtDAO> list = new ArrayList<AtDAO>();
    private Bitmap defaultHead;
    private FinalBitmap bitmapLoader;

    public AtHorizontalAdapter(Context context, Bitmap defaultHead) {
        this.defaultHead = defaultHead;
        // The cache folder is named by the stored user_id. It is created with any missing parents
        // before the loader is configured to use it.
        SharedPreferences mPreferences = context.getSharedPreferences(Constants.KEY_USER, Context.MODE_PRIVATE);
        String userid = mPreferences.getString("user_id", "");
        String file = Constants.ROOT_DIR + userid + "/imageload/pic";
        File mFile = new File(file);
        if (!mFile.exists()) {
            mFile.mkdirs();
        }
        bitmapLoader = FinalBitmap.create(context);
        bitmapLoader.configDiskCachePath(file);
        inflater = LayoutInflater.from(context);
    }

    public void setList(ArrayList<AtDAO> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    // One extra trailing cell shows the fixed at_hor_pic image
    public int getCount() {
        // A null list still yields that single cell. With 3 entries there are 4 cells: positions
        // 0-2 show avatars and position 3 shows the picture.
        return list == null ? 1 : list.size() + 1;
    }

    public Object getItem(int position) {
        // The position serves as both item and id; no AtDAO is returned.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        AtHorizontalViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_at_addresslist_hor_item, null);
            holder = new AtHorizontalViewHolder();
            convertView.setTag(holder);
            holder.headView = (RoundImageView) convertView.findViewById(R.id.iv_rond_addresslist);

        } else {
            holder = (AtHorizontalViewHolder) convertView.getTag();
        }
        if (list != null) {
            // A position equal to the list size can only be the trailing cell, since data
            // positions run from 0 to size-1.
            if (list.size() == position) {
                holder.headView.setImageResource(R.drawable.at_hor_pic);
            } else {
                String head_img_url = list.get(position).getHead_img_url();
                // The avatar URL is first turned into its SUFFIX_100 variant by
                // createVideoThumbnail, and defaultHead is passed as the placeholder bitmap.
                bitmapLoader.display(holder.headView, CommonUtils.createVideoThumbnail(
                        head_img_url, Constants.SUFFIX_100), defaultHead);
            }
        }
        return convertView;
    }

    /**
     * Holds the row's single avatar view so recycled cells skip the lookup.
     */
    class AtHorizontalViewHolder {
        private RoundImageView headView;
    }
}
