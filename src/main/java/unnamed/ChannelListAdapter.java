/*
 * Binds the channel list to rows of image and title, recycling row views through a ViewHolder and
 * loading images with the shared ImageLoader. setSelected decides which row's title takes the
 * highlight colour, and the placeholder bitmap given to the constructor stands in for an image
 * while it loads, when its URL is empty and when loading fails.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.prilatia.up.R;
import com.prilatia.up.domain.ChannelListDAO;

import java.util.List;

/**
 * The channel bar of the attention list: each channel's image and title, the selected one's title
 * in the title bar's colour. The placeholder shows while an image loads or when it has none.
 */
public class ChannelListAdapter extends BaseAdapter {
	private Context context;
	private List<ChannelListDAO> channels;
	private LayoutInflater inflater;
	/**
	 * Built once in the constructor and shared by every row; images are cached in memory and on
	 * disk.
	 */
	private final DisplayImageOptions displayOptions;
	/**
	 * -1 until a channel is picked.
	 */
	private int selectedIndex = -1;

	public ChannelListAdapter(Context context, List<ChannelListDAO> channels, Bitmap placeholder) {
		this.context = context;
		this.channels = channels;
		this.inflater = LayoutInflater.from(context);
		BitmapDrawable placeholderDrawable = new BitmapDrawable(context.getResources(), placeholder);
		this.displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(placeholderDrawable)
				.showImageForEmptyUri(placeholderDrawable)
				.showImageOnFail(placeholderDrawable)
				.cacheInMemory(true).cacheOnDisk(true).build();
	}

	/**
	 * notifyDataSetChanged redraws the visible rows, so the old selection loses its colour and the
	 * new one gains it; setSelected(2) colours row 2 only, and setSelected(-1) leaves none
	 * coloured.
	 */
	public void setSelected(int index) {
		selectedIndex = index;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list shows as an empty bar.
		return channels == null ? 0 : channels.size();
	}

	@Override
	public Object getItem(int position) {
		return channels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_up_attention_channel, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.iv_channel_image);
			holder.title = (TextView) convertView.findViewById(R.id.tv_channel_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ChannelListDAO channel = channels.get(position);
		holder.title.setText(channel.getTitle());
		// The colour is set on every bind, not only on inflate, because a recycled view may still
		// carry the highlight of another position.
		holder.title.setTextColor(context.getResources().getColor(
				position == selectedIndex ? R.color.color_uper_top : R.color.color_all_title));
		ImageLoader.getInstance().displayImage(channel.getImage_url(), holder.image, displayOptions);
		return convertView;
	}

	class ViewHolder {
		ImageView image;
		TextView title;
	}
}
