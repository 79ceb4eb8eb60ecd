/*
 * Shows a flat list of GetcountbywidDAO items as rows of three images, so row r covers items 3r,
 * 3r+1 and 3r+2. getCount rounds itemCount/3 up. getView fills full rows through bindRow, while
 * the last row of an uneven list shows only one or two images. Each image URL is built from the
 * item's image_url with the showPhotoDownLoad preference and the network type, both read once in
 * the constructor, then loaded by the shared FinalBitmap. Each image carries its spot_news_id as a
 * keyed tag, and this adapter handles the clicks, opening PersonalActionActivity with that id.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.prilatia.up.R;
import com.prilatia.up.UPApplication;
import com.prilatia.up.activity.other.PersonalActionActivity;
import com.prilatia.up.domain.GetcountbywidDAO;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

/**
 * 图片列表适配器，每行显示三张图片，点击图片打开详情页
 */
public class WaterShowAdapter extends BaseAdapter implements View.OnClickListener {

	private Bitmap defaultBitmap;
	private LayoutInflater inflater;
	private ArrayList<GetcountbywidDAO> items;

	private Context context;

	/**
	 * Cached size of items. It is updated only when a non-null list is given, so after
	 * setItems(null) it keeps the old size while getCount reports 0.
	 */
	private int itemCount;
	private FinalBitmap bitmapLoader;
	private int imageSize;
	/**
	 * -1 when the preference is missing; passed unchanged to buildImageUrl.
	 */
	private int showPhotoDownLoad;

	public WaterShowAdapter(Context context, FinalBitmap bitmapLoader, ArrayList<GetcountbywidDAO> items) {
		this.context = context;
		this.bitmapLoader = bitmapLoader;
		this.items = items;
		if (this.items != null) {
			itemCount = this.items.size();
		}
		inflater = LayoutInflater.from(context);
		SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.KEY_SHOW_PHOTO, Context.MODE_PRIVATE);
		showPhotoDownLoad = sharedPreferences.getInt("showPhotoDownLoad", -1);
		// Read once here, so a network change during the adapter's life does not alter the image
		// size used.
		imageSize = UPApplication.getInstance().getNetworkType(context);
		defaultBitmap = CommonUtils.decodeRawResource(context, R.drawable.up_item_holt_moren);
	}

	/**
	 * 设置所有的数据ITEMS
	 * 
	 * @param items
	 */
	public void setItems(ArrayList<GetcountbywidDAO> items) {
		this.items = items;
		if (items != null) {
			this.itemCount = items.size();
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Example: 7 items give 7/3 = 2 full rows, plus one more for the remainder of 1, so 3
		// rows. An empty list gives 0.
		int count;
		if (items == null) {
			count = 0;
		} else {
			count = itemCount / 3;
			if (itemCount % 3 != 0) {
				++count;
			}
		}
		return count;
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
		ViewHolder holder;
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.activity_other_water_show_item, null);
			holder = new ViewHolder();
			holder.pic1 = (ImageView) convertView.findViewById(R.id.iv_camera_pic_one);
			holder.pic2 = (ImageView) convertView.findViewById(R.id.iv_camera_pic_two);
			holder.pic3 = (ImageView) convertView.findViewById(R.id.iv_camera_pic_three);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Only the row at index itemCount/3 can be partial. For 8 items, row 2 holds items 6 and
		// 7, and the third image is hidden.
		if (itemCount % 3 == 0) {
			bindRow(holder, position);
		} else if (itemCount % 3 == 2) {
			if (itemCount / 3 == position) {
				holder.pic1.setVisibility(View.VISIBLE);
				holder.pic2.setVisibility(View.VISIBLE);
				// A recycled pic3 may still hold an old listener and tag, but an invisible view
				// gets no touch events, so it cannot open a detail page.
				holder.pic3.setVisibility(View.INVISIBLE);
				String photoUrl1 = items.get(position * 3).getImage_url();
				String id1 = items.get(position * 3).getSpot_news_id();
				String photoUrl2 = items.get(position * 3 + 1).getImage_url();
				String id2 = items.get(position * 3 + 1).getSpot_news_id();
				// 完整的网络URL
				String fullPhotoUrl = CommonUtils.buildImageUrl(photoUrl1, showPhotoDownLoad, imageSize);
				bitmapLoader.display(holder.pic1, fullPhotoUrl, defaultBitmap);

				// 完整的网络URL
				String fullPhotoUrl2 = CommonUtils.buildImageUrl(photoUrl2, showPhotoDownLoad, imageSize);
				bitmapLoader.display(holder.pic2, fullPhotoUrl2, defaultBitmap);
				holder.pic1.setOnClickListener(this);
				holder.pic2.setOnClickListener(this);

				// Each image uses its own tag key, matching the key onClick reads for that view
				// id.
				holder.pic1.setTag(R.id.up_params_one, id1);
				holder.pic2.setTag(R.id.up_params_two, id2);

			} else {
				bindRow(holder, position);
			}

		} else if (itemCount % 3 == 1) {
			if (itemCount / 3 == position) {
				holder.pic1.setVisibility(View.VISIBLE);
				holder.pic2.setVisibility(View.INVISIBLE);
				holder.pic3.setVisibility(View.INVISIBLE);
				String photoUrl1 = items.get(position * 3).getImage_url();
				String id1 = items.get(position * 3).getSpot_news_id();
				// 完整的网络URL
				String fullPhotoUrl = CommonUtils.buildImageUrl(photoUrl1, showPhotoDownLoad, imageSize);
				bitmapLoader.display(holder.pic1, fullPhotoUrl, defaultBitmap);
				holder.pic1.setOnClickListener(this);
				holder.pic1.setTag(R.id.up_params_one, id1);
			} else {
				bindRow(holder, position);
			}
		}
		return convertView;
	}

	private void bindRow(ViewHolder holder, int position) {
		// Reset to VISIBLE because a recycled row may have hidden images from being the partial
		// last row.
		holder.pic1.setVisibility(View.VISIBLE);
		holder.pic2.setVisibility(View.VISIBLE);
		holder.pic3.setVisibility(View.VISIBLE);

		String photoUrl1 = items.get(position * 3).getImage_url();
		String id1 = items.get(position * 3).getSpot_news_id();
		String photoUrl2 = items.get(position * 3 + 1).getImage_url();
		String id2 = items.get(position * 3 + 1).getSpot_news_id();
		String photoUrl3 = items.get(position * 3 + 2).getImage_url();
		String id3 = items.get(position * 3 + 2).getSpot_news_id();
		// 完整的网络URL
		String fullPhotoUrl = CommonUtils.buildImageUrl(photoUrl1, showPhotoDownLoad, imageSize);
		bitmapLoader.display(holder.pic1, fullPhotoUrl, defaultBitmap);

		// 完整的网络URL
		String fullPhotoUrl2 = CommonUtils.buildImageUrl(photoUrl2, showPhotoDownLoad, imageSize);
		bitmapLoader.display(holder.pic2, fullPhotoUrl2, defaultBitmap);

		// 完整的网络URL
		String fullPhotoUrl3 = CommonUtils.buildImageUrl(photoUrl3, showPhotoDownLoad, imageSize);
		bitmapLoader.display(holder.pic3, fullPhotoUrl3, defaultBitmap);

		holder.pic1.setOnClickListener(this);
		holder.pic2.setOnClickListener(this);
		holder.pic3.setOnClickListener(this);

		holder.pic1.setTag(R.id.up_params_one, id1);
		holder.pic2.setTag(R.id.up_params_two, id2);
		holder.pic3.setTag(R.id.up_params_three, id3);

	}

	class ViewHolder {
		private ImageView pic1;
		private ImageView pic2;
		private ImageView pic3;
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the view id from the row layout. The tag key read for each id must be the
		// one getView set on that same image.
		switch (v.getId()) {
		case R.id.iv_camera_pic_one:
			String id1 = (String) v.getTag(R.id.up_params_one);
			openDetail(id1);
			break;
		case R.id.iv_camera_pic_two:
			String id2 = (String) v.getTag(R.id.up_params_two);
			openDetail(id2);
			break;
		case R.id.iv_camera_pic_three:
			String id3 = (String) v.getTag(R.id.up_params_three);
			openDetail(id3);
			break;

		default:
			break;
		}
	}

	/**
	 * 打开详情页
	 * 
	 * @param id
	 */
	private void openDetail(String id) {
		Intent intent = new Intent(context, PersonalActionActivity.class);
		intent.putExtra("sn_id", id);
		context.startActivity(intent);
	}
}
