/*
 * Feeds a list view whose rows each show up to three images from a list of AttentionDAO entries,
 * so row p holds entries 3p, 3p+1 and 3p+2. getCount turns the entry count into a row count.
 * getView inflates or reuses a row, sizes each cell to a third of the grid width, hides all three
 * cells, then shows and binds only the cells whose entry index exists. bindItem starts a Universal
 * Image Loader load with one shared set of display options and toggles a play icon. The listener
 * set by setImageListener is handed to each image along with that image's absolute entry index.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.prilatia.up.R;
import com.prilatia.up.custom.UperPuBuImageView;
import com.prilatia.up.domain.AttentionDAO;

import java.util.ArrayList;

public class AttentionGridAdapter extends BaseAdapter implements
		OnClickListener {
	private Context context;
	/**
	 * Null until setImageListener is called; getView passes whatever value it holds at bind time
	 * to each cell, so set it before the list is shown.
	 */
	private UperPuBuImageView.TapListener listener;

	/**
	 * Replaced by the constructor argument and may be null, which getCount counts as zero rows.
	 */
	private ArrayList<AttentionDAO> attentions = new ArrayList<AttentionDAO>();
	/**
	 * Passed with each image URL to CommonUtils.buildImageUrl in bindItem; the cell's on-screen
	 * size comes from gridWidth instead.
	 */
	private int imageWidth;
	private int imageHeight;

	private LayoutInflater inflater;
	private final DisplayImageOptions displayOptions;
	private final String userId;
	/**
	 * Full row width in pixels; every cell becomes a square of gridWidth / 3, so 1080 gives 360 by
	 * 360, and integer division drops any remainder pixels.
	 */
	private int gridWidth;

	public AttentionGridAdapter(Context context, int gridWidth,
			ArrayList<AttentionDAO> attentions, int w, int h) {
		this.context = context;
		this.gridWidth = gridWidth;
		this.attentions = attentions;
		this.imageWidth = w;
		this.imageHeight = h;
		// Built once and shared by every load: images are cached in memory and on disk, one
		// placeholder covers loading, an empty URI and failure, and each load waits 100 ms and
		// then fades in over 500 ms.
		this.displayOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.showImageOnLoading(R.drawable.select_zhanwei)
				.showImageForEmptyUri(R.drawable.select_zhanwei)
				.showImageOnFail(R.drawable.select_zhanwei)
				.imageScaleType(ImageScaleType.EXACTLY)
				.delayBeforeLoading(100)
				.displayer(new FadeInBitmapDisplayer(500)).build();

		this.inflater = LayoutInflater.from(context);
		// Read from the private preferences named by Constants.KEY_USER, and falls back to an
		// empty string when no user_id is stored.
		this.userId = context.getSharedPreferences(Constants.KEY_USER,
				Context.MODE_PRIVATE).getString("user_id", "");

	}

	public void setImageListener(UperPuBuImageView.TapListener listener) {
		this.listener = listener;

	}

	@Override
	public int getCount() {
		// three items per row
		int size = 0;
		if (attentions == null) {
			size = 0;
		} else {
			// Rounds up: 7 entries give 7 / 3 = 2 full rows plus 1 for the remainder, so 3 rows,
			// the last holding a single image.
			size = attentions.size() / 3;
			if (attentions.size() % 3 != 0) {
				size = size + 1;
			}
		}
		return size;
	}

	/**
	 * A row has no single backing item, so null and 0 are returned; each cell carries its entry as
	 * a view tag instead.
	 */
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
		final AttentionViewHolder holder;
		if (convertView == null) {
			// Inflated without a parent, so the cell sizes are set by hand below.
			convertView = inflater.inflate(
					R.layout.fragment_up_life_item, null);
			holder = new AttentionViewHolder();
			convertView.setTag(holder);

			holder.imageOne = (UperPuBuImageView) convertView
					.findViewById(R.id.iv_item_bg_one);
			holder.playOne = (ImageView) convertView
					.findViewById(R.id.iv_item_play_one);

			holder.animationOne = (ImageView) convertView
					.findViewById(R.id.iv_animotion_one);
			holder.animationDownOne = (ImageView) convertView
					.findViewById(R.id.iv_animotion_down_one);

			holder.layoutOne = (RelativeLayout) convertView
					.findViewById(R.id.rl_one);

			// Cell sizes are set only when a row is first inflated; a recycled row keeps the
			// params it already has.
			RelativeLayout.LayoutParams parasOne = new RelativeLayout.LayoutParams(
					gridWidth / 3, gridWidth / 3);
			holder.imageOne.setLayoutParams(parasOne);

			holder.imageTwo = (UperPuBuImageView) convertView
					.findViewById(R.id.iv_item_bg_two);
			holder.playTwo = (ImageView) convertView
					.findViewById(R.id.iv_item_play_two);

			holder.animationTwo = (ImageView) convertView
					.findViewById(R.id.iv_animotion_two);
			holder.animationDownTwo = (ImageView) convertView
					.findViewById(R.id.iv_animotion_down_two);

			holder.layoutTwo = (RelativeLayout) convertView
					.findViewById(R.id.rl_two);

			RelativeLayout.LayoutParams parasTwo = new RelativeLayout.LayoutParams(
					gridWidth / 3, gridWidth / 3);
			holder.imageTwo.setLayoutParams(parasTwo);

			holder.imageThree = (UperPuBuImageView) convertView
					.findViewById(R.id.iv_item_bg_three);
			holder.playThree = (ImageView) convertView
					.findViewById(R.id.iv_item_play_three);

			holder.animationThree = (ImageView) convertView
					.findViewById(R.id.iv_animotion_three);
			holder.animationDownThree = (ImageView) convertView
					.findViewById(R.id.iv_animotion_down_three);

			holder.layoutThree = (RelativeLayout) convertView
					.findViewById(R.id.rl_three);

			RelativeLayout.LayoutParams parasThree = new RelativeLayout.LayoutParams(
					gridWidth / 3, gridWidth / 3);
			holder.imageThree.setLayoutParams(parasThree);
		} else {

			holder = (AttentionViewHolder) convertView.getTag();
		}
		holder.imageOne.setOnClickListener(this);
		holder.imageTwo.setOnClickListener(this);
		holder.imageThree.setOnClickListener(this);

		// A recycled row may come from a fuller row, so all cells are hidden first. For example,
		// if a full row were reused for the last row of 7 entries, two stale images would
		// otherwise stay visible.
		holder.layoutOne.setVisibility(View.GONE);
		holder.layoutTwo.setVisibility(View.GONE);
		holder.layoutThree.setVisibility(View.GONE);

		// Row 2 of 7 entries: 6 < 7 shows this cell, while indexes 7 and 8 fail the next two
		// checks, so only one image appears.
		if (position * 3 < attentions.size()) {
			holder.layoutOne.setVisibility(View.VISIBLE);
			AttentionDAO model = attentions.get(position * 3);

			bindItem(model, holder.imageOne, holder.playOne, holder.layoutOne);

			// The entry is kept on the view as its tag, so code holding the view can read the
			// entry back.
			holder.imageOne.setTag(model);
			holder.imageOne.setFixWidth(true);
			holder.imageOne.setScaleType(ScaleType.CENTER_CROP);
			// The absolute entry index position * 3, not the row position, goes to the image
			// together with the listener and this cell's two animation views.
			holder.imageOne.setParams(listener, position * 3,
					holder.animationOne, holder.animationDownOne, null, null,
					holder.imageOne);
		}
		if (position * 3 + 1 < attentions.size()) {
			holder.layoutTwo.setVisibility(View.VISIBLE);
			AttentionDAO model = attentions.get(position * 3 + 1);

			bindItem(model, holder.imageTwo, holder.playTwo, holder.layoutTwo);

			holder.imageTwo.setTag(model);
			holder.imageTwo.setFixWidth(true);
			holder.imageTwo.setScaleType(ScaleType.CENTER_CROP);
			holder.imageTwo.setParams(listener, position * 3 + 1,
					holder.animationTwo, holder.animationDownTwo, null, null,
					holder.imageTwo);
		}
		if (position * 3 + 2 < attentions.size()) {
			holder.layoutThree.setVisibility(View.VISIBLE);
			AttentionDAO model = attentions.get(position * 3 + 2);

			bindItem(model, holder.imageThree, holder.playThree,
					holder.layoutThree);

			holder.imageThree.setTag(model);
			holder.imageThree.setFixWidth(true);
			holder.imageThree.setScaleType(ScaleType.CENTER_CROP);
			holder.imageThree.setParams(listener, position * 3 + 2,
					holder.animationThree, holder.animationDownThree, null,
					null, holder.imageThree);
		}

		return convertView;
	}

	@Override
	public void onClick(View view) {
	}

	/**
	 * Builds the image URL from the entry's main image URL and the stored imageWidth and
	 * imageHeight, starts an asynchronous load into the given view, and shows the play icon only
	 * when sn_type equals Constants.STATUS_2.
	 */
	private void bindItem(AttentionDAO model, ImageView imageView,
			ImageView playImageView, RelativeLayout rl) {
		String main_img_url = model.getMain_img_url();
		String sn_type = model.getSn_type();
		String url = CommonUtils
				.buildImageUrl(main_img_url, imageWidth, imageHeight);

		ImageLoader.getInstance().displayImage(url, imageView, displayOptions);
		// Calling equals on the constant keeps a null sn_type from throwing; a null value just
		// hides the icon.
		if (Constants.STATUS_2.equals(sn_type)) {
			playImageView.setVisibility(View.VISIBLE);
		} else {
			playImageView.setVisibility(View.GONE);
		}
	}

	/**
	 * Per-row cache of the three cells' views, stored as the row's tag so a recycled row skips the
	 * findViewById lookups.
	 */
	class AttentionViewHolder {

		private RelativeLayout layoutOne;
		private ImageView playOne;
		private UperPuBuImageView imageOne;
		public ImageView animationOne;
		public ImageView animationDownOne;

		private RelativeLayout layoutTwo;
		private ImageView playTwo;
		private UperPuBuImageView imageTwo;
		public ImageView animationTwo;
		public ImageView animationDownTwo;

		private RelativeLayout layoutThree;
		private ImageView playThree;
		private UperPuBuImageView imageThree;
		public ImageView animationThree;

		public ImageView animationDownThree;
	}

}
