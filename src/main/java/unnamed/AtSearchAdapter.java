/*
 * Shows AtDAO search results as rows with avatar, name and profession. The constructor builds the
 * same per-user FinalBitmap disk cache as the other at-list adapters and keeps the caller's
 * default head bitmap. setList swaps in new results and refreshes, and getView binds each row from
 * the list through a recycled view holder.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prilatia.up.R;
import com.prilatia.up.custom.RoundImageView;
import com.prilatia.up.domain.AtDAO;

import java.io.File;
import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class AtSearchAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Starts empty so getCount returns 0 before the first setList. Any list given to setList must
     * be non-null because getCount calls size on it.
     */
    private ArrayList<AtDAO> list = new ArrayList<AtDAO>();
    private Bitmap defaultHead;
    private FinalBitmap bitmapLoader;

    public AtSearchAdapter(Context context, Bitmap defaultHead) {
        this.context = context;
        this.defaultHead = defaultHead;
        inflater = LayoutInflater.from(context);
        SharedPreferences mPreferences = context.getSharedPreferences(Constants.KEY_USER, Context.MODE_PRIVATE);
        String userid = mPreferences.getString("user_id", "");
        String file = Constants.ROOT_DIR + userid + "/imageload/pic";
        File mFile = new File(file);
        if (!mFile.exists()) {
            mFile.mkdirs();
        }
        bitmapLoader = FinalBitmap.create(context);
        bitmapLoader.configDiskCachePath(file);
    }

    public void setList(ArrayList<AtDAO> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Items and ids are not exposed; every row reports null and 0.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AtSearchViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_at_addresslist_serach_item, null);
            holder = new AtSearchViewHolder();
            holder.workView = (TextView) convertView.findViewById(R.id.tv_at_list_item_work);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_at_list_item_name);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_at_list_item_title);
            holder.headView = (RoundImageView) convertView.findViewById(R.id.iv_at_list_item_head);
            convertView.setTag(holder);
        } else {
            holder = (AtSearchViewHolder) convertView.getTag();
        }
        String nick_name = list.get(position).getNick_name();
        String profession = list.get(position).getProfession();
        String head_img_url = list.get(position).getHead_img_url();
        holder.workView.setText(profession);
        holder.nameView.setText(nick_name);
        // Resets the avatar to head_moren before the loader runs, so a recycled row does not keep
        // the previous result's picture.
        holder.headView.setImageResource(R.drawable.head_moren);
        // Loads the SUFFIX_100 variant of the avatar URL, with the caller's defaultHead as
        // placeholder.
        bitmapLoader.display(holder.headView, CommonUtils.createVideoThumbnail(
                head_img_url, Constants.SUFFIX_100), defaultHead);
        return convertView;
    }

    /**
     * Caches a row's child views for reuse through the row tag.
     */
    class AtSearchViewHolder {
        TextView workView;
        TextView titleView;
        TextView nameView;
        RoundImageView headView;
    }
}
