/*
 * Lists AtDAO contacts with avatar, name, profession and a verified badge. In mode 1 it also shows
 * a checkbox that reflects each entry's check tag. The constructor sets up a per-user FinalBitmap
 * disk cache and decodes head_moren as the fallback avatar. getView reuses holders stored as row
 * tags and loads each avatar's SUFFIX_100 URL through that loader. setList replaces the data and
 * triggers a refresh.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilatia.up.R;
import com.prilatia.up.custom.RoundImageView;
import com.prilatia.up.domain.AtDAO;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import net.tsz.afinal.FinalBitmap;

public class AtListAdapter extends BaseAdapter {
    public String[] sectionNames;
    public ArrayList<AtDAO> atList = new ArrayList<AtDAO>();
    public HashMap<String, Integer> sectionIndex = new HashMap<String, Integer>();

    /**
     * Controls the checkbox: 1 shows it and syncs it with the entry's check tag, and 2 hides it.
     * Any other value leaves a recycled row's visibility as it was.
     */
    private int mode;
    private LayoutInflater inflater;
    private Bitmap defaultHead;
    private FinalBitmap bitmapLoader;

    public AtListAdapter(Context context, ArrayList<AtDAO> list,
                         int mode, int mCurrentState) {
        inflater = LayoutInflater.from(context);
        this.mode = mode;
        SharedPreferences mPreferences = context.getSharedPreferences(Constants.KEY_USER, Context.MODE_PRIVATE);
        String userid = mPreferences.getString("user_id", "");
        String file = Constants.ROOT_DIR + userid + "/imageload/pic";
        File mFile = new File(file);
        if (!mFile.exists()) {
            mFile.mkdirs();
        }
        bitmapLoader = FinalBitmap.create(context);
        bitmapLoader.configDiskCachePath(file);
        // Decoded once per adapter and shared by all rows as the placeholder avatar.
        defaultHead = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.head_moren);
        // The caller's list replaces the initial empty one by reference. getCount and getView read
        // it directly, so it must not be null.
        atList = list;

    }

    public void setList(ArrayList<AtDAO> list) {
        this.atList = list;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return atList.size();
    }

    @Override
    public Object getItem(int position) {
        return atList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AtListViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_at_list_item, null);
            holder = new AtListViewHolder();
            holder.workView = (TextView) convertView
                    .findViewById(R.id.tv_at_list_item_work);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.tv_at_list_item_name);
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.tv_at_list_item_title);
            holder.vipView = (ImageView) convertView
                    .findViewById(R.id.iv_is_sina_v_one);
            holder.headView = (RoundImageView) convertView
                    .findViewById(R.id.iv_at_list_item_head);
            holder.checkBox = (CheckBox) convertView
                    .findViewById(R.id.cb_at_list_item);
            convertView.setTag(holder);
        } else {
            holder = (AtListViewHolder) convertView.getTag();
        }
        // The checked state is set on every bind because recycled rows keep the previous entry's
        // state. Without this, a row reused from an entry with tag 1 would stay checked.
        if (mode == 1) {
            holder.checkBox.setVisibility(View.VISIBLE);
            if (atList.get(position).getCheckTag() == 1) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
        } else if (mode == 2) {
            holder.checkBox.setVisibility(View.GONE);
        }
        String nick_name = atList.get(position).getNick_name();
        String profession = atList.get(position).getProfession();
        String head_img_url = atList.get(position).getHead_img_url();
        String is_sina_v = atList.get(position).getIs_sina_v();
        // The badge shows only when is_sina_v is exactly "1". Null or any other value hides it,
        // which also clears a badge left on a recycled row.
        if ("1".equals(is_sina_v)) {
            holder.vipView.setVisibility(View.VISIBLE);
        } else {
            holder.vipView.setVisibility(View.GONE);
        }
        holder.workView.setText(profession);
        holder.nameView.setText(nick_name);
        // The avatar URL goes through createVideoThumbnail with SUFFIX_100 before loading, with
        // the decoded head_moren bitmap as placeholder.
        bitmapLoader.display(holder.headView, CommonUtils.createVideoThumbnail(
                head_img_url, Constants.SUFFIX_100), defaultHead);
        return convertView;
    }

    /**
     * Caches a row's child views; it is created once per inflated row and found again through the
     * tag.
     */
    class AtListViewHolder {
        TextView workView;
        TextView titleView;
        TextView nameView;
        RoundImageView headView;
        ImageView vipView;
        CheckBox checkBox;
    }
}
