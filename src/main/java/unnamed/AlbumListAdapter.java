/*
 * Fills a list with one row per AlbumInfo, showing the album name, its entry count in parentheses
 * and a thumbnail loaded asynchronously through the Universal Image Loader singleton. Rows are
 * recycled through a view holder stored as the row's tag, so findViewById runs only when a new row
 * is inflated.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.prilatia.up.R;
import com.prilatia.up.picture.AlbumInfo;

import java.util.ArrayList;

public class AlbumListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<AlbumInfo> albums;
    private LayoutInflater inflater;
    private float thumbSize = 100.0f;
    /**
     * Shared by every row. Thumbnails are cached in memory and oriented by their EXIF data, and
     * select_pic_bg is shown both while loading and when loading fails.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
            .considerExifParams(true)
            .showImageOnLoading(R.drawable.select_pic_bg)
            .showImageOnFail(R.drawable.select_pic_bg).build();

    public AlbumListAdapter(Context context, ArrayList<AlbumInfo> albums) {
        this.context = context;
        this.albums = albums;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Rows map one-to-one to the list passed to the constructor, which is held by reference,
        // so later changes to it appear after notifyDataSetChanged.
        return albums.size();
    }

    @Override
    public Object getItem(int position) {
        // Neither items nor stable ids are exposed, so the position is the only handle to a row's
        // album.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AlbumListViewHolder holder = null;
        if (convertView == null) {
            holder = new AlbumListViewHolder();
            convertView = inflater.inflate(R.layout.pop_camera_item, null);
            // The tag is the same holder object that is filled in below, so setting it before the
            // lookups still stores the finished holder.
            convertView.setTag(holder);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_camera_name);
            holder.countView = (TextView) convertView.findViewById(R.id.tv_camera_count);
            holder.thumbView = (ImageView) convertView.findViewById(R.id.iv_camera_pic);
        } else {
            holder = (AlbumListViewHolder) convertView.getTag();
        }

        AlbumInfo model = albums.get(position);
        String name_album = model.getName_album();
        // The count is the number of entries in the album's list, e.g. a list of 12 shows the text
        // (12).
        int size = model.getList().size();
        ImageLoader.getInstance().displayImage(model.getPath_file(), holder.thumbView, options);
        holder.nameView.setText(name_album);
        holder.countView.setText("(" + size + ")");
        return convertView;
    }

    /**
     * Keeps a row's three child views so a recycled row needs no lookups.
     */
    class AlbumListViewHolder {
        private TextView nameView;
        private TextView countView;
        private ImageView thumbView;
    }
}
