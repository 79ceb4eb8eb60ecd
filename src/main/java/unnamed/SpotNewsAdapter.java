package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.prilatia.up.R;
import com.prilatia.up.custom.ExtendableListView;
import com.prilatia.up.custom.UperPuBuImageView;
import com.prilatia.up.domain.AttentionDAO;

import net.tsz.afinal.FinalBitmap;

import java.util.ArrayList;

/**
 * Waterfall adapter for spot news: one picture per item in a two-column grid, its height set by
 * the picture's own ratio. Every spot news id shown is kept in spotNewsIds, so the next request
 * can tell the server which items are already on screen.
 */
public class SpotNewsAdapter extends BaseAdapter {
	private Context context;
	private FinalBitmap finalBitmap;
	private String userId;
	private int screenWidth;
	private ImageLoader imageLoader;
	private ArrayList<AttentionDAO> attentions;
	private int listType;
	private LayoutInflater inflater;
	private final DisplayImageOptions displayOptions;

	public ArrayList<String> spotNewsIds = new ArrayList<String>();

	/**
	 * The list is kept by reference, so the caller changes it and then calls
	 * notifyDataSetChanged.
	 */
	public SpotNewsAdapter(Context context, FinalBitmap finalBitmap, String userId, int screenWidth,
			ImageLoader imageLoader, ArrayList<AttentionDAO> attentions, int listType) {
		this.context = context;
		this.finalBitmap = finalBitmap;
		this.userId = userId;
		this.screenWidth = screenWidth;
		this.imageLoader = imageLoader;
		this.attentions = attentions;
		this.listType = listType;
		this.inflater = LayoutInflater.from(context);
		this.displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.up_item_holt_moren)
				.showImageForEmptyUri(R.drawable.up_item_holt_moren)
				.showImageOnFail(R.drawable.up_item_holt_moren)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
	}

	/**
	 * Shows the given list from now on, kept by reference like the constructor's.
	 */
	public void update(ArrayList<AttentionDAO> attentions) {
		this.attentions = attentions;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return attentions == null ? 0 : attentions.size();
	}

	@Override
	public Object getItem(int position) {
		return attentions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// The item layout holds three cells; a waterfall item uses only the first.
			convertView = inflater.inflate(R.layout.fragment_up_life_item, null);
			holder = new ViewHolder();
			holder.layout = (RelativeLayout) convertView.findViewById(R.id.rl_one);
			holder.image = (UperPuBuImageView) convertView.findViewById(R.id.iv_item_bg_one);
			holder.play = (ImageView) convertView.findViewById(R.id.iv_item_play_one);
			convertView.findViewById(R.id.rl_two).setVisibility(View.GONE);
			convertView.findViewById(R.id.rl_three).setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		AttentionDAO model = attentions.get(position);
		String spotNewsId = model.getSpot_news_id();
		if (spotNewsId != null && !spotNewsIds.contains(spotNewsId)) {
			spotNewsIds.add(spotNewsId);
		}

		// Half the screen per column; the height follows the picture, e.g. a 600x900 picture in a
		// 540 px column is 810 px high. Without a size the cell is square.
		int columnWidth = screenWidth / 2;
		int height = columnWidth;
		if (model.getMain_img_width() > 0 && model.getMain_img_height() > 0) {
			height = columnWidth * model.getMain_img_height() / model.getMain_img_width();
		}
		holder.image.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth, height));
		holder.image.setFixWidth(true);
		holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		holder.image.setTag(model);
		// The picture takes the touches, so a tap on it is reported to the grid as an item click.
		holder.image.setParams(new ItemTapListener(parent, convertView), position, null, null, null,
				null, holder.image);

		String url = CommonUtils.buildImageUrl(model.getMain_img_url(), Constants.STATE_INT_0, Constants.KIND_2);
		imageLoader.displayImage(url, holder.image, displayOptions);
		if (Constants.STATUS_2.equals(model.getSn_type())) {
			holder.play.setVisibility(View.VISIBLE);
		} else {
			holder.play.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Reports a tap on an item's picture to the grid's OnItemClickListener, with the grid
	 * position counting the header views.
	 */
	class ItemTapListener implements UperPuBuImageView.TapListener {
		final ViewGroup parent;
		final View itemView;

		ItemTapListener(ViewGroup parent, View itemView) {
			this.parent = parent;
			this.itemView = itemView;
		}

		@Override
		public void onSingleTap(int position) {
			if (parent instanceof ExtendableListView) {
				ExtendableListView grid = (ExtendableListView) parent;
				grid.performItemClick(itemView, position + grid.getHeaderViewsCount(), position);
			}
		}

		@Override
		public void onDoubleTap2(int position, MotionEvent event, ImageView autoHeightImageView,
				ImageView imageProfile, ImageView filterImg, TextView tvdesc, UperPuBuImageView pulistItem) {
		}
	}

	class ViewHolder {
		RelativeLayout layout;
		UperPuBuImageView image;
		ImageView play;
	}
}
