/*
 * Grid adapter that shows one square thumbnail per bitmap, captioned with the string from paths at
 * the same index. Cells are recycled through a ThumbnailHolder kept in the view tag, so the size
 * is set only when a cell is first inflated. The count follows bitmaps, so paths needs at least as
 * many entries or get(position) throws.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilatia.up.R;

import java.util.ArrayList;

/**
 * 视频缩略图的适配器
 */
public class VideoThumbnailAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private int columnWidth;
	private ArrayList<Bitmap> bitmaps;
	private ArrayList<String> paths;

	public VideoThumbnailAdapter(Context context, int columnWidth,
			ArrayList<Bitmap> bitmaps, ArrayList<String> paths) {
		this.context = context;
		this.columnWidth = columnWidth;
		this.bitmaps = bitmaps;
		this.paths = paths;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return bitmaps.size();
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

		ThumbnailHolder holder = null;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.activity_record_loaction_video_item, null);
			holder = new ThumbnailHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.imageView);
			holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
			// The cast requires the image's parent in the item layout to be a RelativeLayout. Both
			// sides are set to columnWidth to make a square, such as 240 by 240.
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.image
					.getLayoutParams();
			layoutParams.height = columnWidth;
			layoutParams.width = columnWidth;
			holder.image.setLayoutParams(layoutParams);
			convertView.setTag(holder);
		}else{
			holder = (ThumbnailHolder) convertView.getTag();
		}
		String time = paths.get(position);
		Bitmap bitmap = bitmaps.get(position);
		holder.timeText.setText(time);
		holder.image.setImageBitmap(bitmap);
		
		return convertView;
	}

	class ThumbnailHolder{
		private ImageView image;
		private TextView timeText;
	}
}
