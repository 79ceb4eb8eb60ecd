/*
 * List adapter that shows one row per album: its name, its number of paths in brackets, and a
 * thumbnail made from its first path. Rows are recycled through an AlbumHolder kept in the view
 * tag, so the three findViewById lookups happen only when a row is first inflated.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilatia.up.R;

import java.util.ArrayList;

/**
 * 相册列表的适配器
 */
public class CameraAlbumAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<AlbumItem> albums;
	private float thumbSize = 100;

	public CameraAlbumAdapter(Context context, ArrayList<AlbumItem> albums) {
		this.context = context;
		this.albums = albums;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return albums.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AlbumHolder holder;
		if (convertView == null) {
			holder = new AlbumHolder();
			convertView = inflater.inflate(R.layout.pop_camera_item, null);
			// The holder goes into the tag before its fields are set. It is the same object, so
			// the filled fields are seen when the row is reused.
			convertView.setTag(holder);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tv_camera_name);
			holder.countView = (TextView) convertView
					.findViewById(R.id.tv_camera_count);
			holder.picView = (ImageView) convertView
					.findViewById(R.id.iv_camera_pic);
		} else {
			holder = (AlbumHolder) convertView.getTag();
		}

		AlbumItem folder = albums.get(position);
		String name = folder.name;
		int count = folder.paths.size();
		// Each album needs at least one path, or get(0) throws. The 100 by 100 thumbnail is
		// decoded on every bind, including recycled rows.
		Bitmap bitmap = CommonUtils.getVideoThumbnail(folder.paths.get(0),
				100, 100, 1);

		holder.nameView.setText(name);
		// An album with 3 paths shows as "(3)".
		holder.countView.setText("(" + count + ")");
		holder.picView.setImageBitmap(bitmap);

		return convertView;
	}

	class AlbumHolder {
		private TextView nameView;
		private TextView countView;
		private ImageView picView;
	}

}
