/*
 * Binds a list of FaceModel entries into grid cells, using one of two layouts chosen by
 * displayMode at construction. In mode 1, each cell shows a bitmap decoded from the entry's file
 * path plus its name. In any other mode, the cell shows a drawable resource, shows the delete
 * icon, or stays blank for entries with no name. Recycled views are reused through a ViewHolder
 * stored as the view's tag.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilatia.up.R;

import java.util.List;

public class FaceGridAdapter extends BaseAdapter {
	/**
	 * Snapshot of faces.size() taken in the constructor; entries added to or removed from the list
	 * later are not reflected in getCount.
	 */
	private int count = 0;
	/**
	 * Passed as both target dimensions to CommonUtils.decodeSampledBitmap in mode 1.
	 */
	private float imageSize = 200f;
	private LayoutInflater inflater;
	private List<FaceModel> faces;

	private int displayMode = 0;

	public FaceGridAdapter(Context context, List<FaceModel> faces, int displayMode) {
		this.inflater = LayoutInflater.from(context);
		this.faces = faces;
		this.displayMode = displayMode;
		this.count = faces.size();
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int position) {
		return faces.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FaceModel model = (FaceModel) faces.get(position);
		ViewHolder holder = null;
		// displayMode never changes after construction, so every recycled view was inflated for
		// the same layout and its holder fits the bind code below. label is set only in mode 1,
		// the only mode that reads it.
		if (convertView == null) {
			holder = new ViewHolder();
			if (displayMode == 1) {
				convertView = inflater.inflate(R.layout.up_item_face, null);

				holder.label = ((TextView) convertView.findViewById(R.id.item_tv_name));
			} else
				convertView = inflater.inflate(R.layout.item_face, null);

			holder.icon = ((ImageView) convertView.findViewById(R.id.item_iv_face));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (displayMode == 1) {
			Bitmap bm = CommonUtils.decodeSampledBitmap(model.getFilePath(), imageSize, imageSize);
			holder.icon.setImageBitmap(bm);
			holder.label.setText(model.getName());
		} else if (model.getResId() == R.drawable.face_del_icon) {
			convertView.setBackgroundDrawable(null);
			holder.icon.setImageResource(model.getResId());
		} else if (TextUtils.isEmpty(model.getName())) {
			convertView.setBackgroundDrawable(null);
			holder.icon.setImageDrawable(null);
		} else {
			// Only this branch stores the model on the icon as its tag.
			holder.icon.setTag(model);
			holder.icon.setImageResource(model.getResId());
		}
		return convertView;
	}

	class ViewHolder {
		private ImageView icon;
		private TextView label;
	}
}
