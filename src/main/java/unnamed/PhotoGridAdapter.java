/*
 * Supplies grid cells and section headers from a list of PICMessageDAO items. Each cell loads a
 * thumbnail path built with Constants.SUFFIX_150 through the shared FinalBitmap, using a
 * placeholder bitmap decoded once in the constructor, and shows or hides a play icon by the item's
 * type. Each header shows the item's time string reformatted with 年 and 月, and its id is the
 * item's section. setPhotos swaps the list and redraws, and both kinds of view reuse recycled
 * views through holders kept in their tags.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilatia.up.R;
import com.prilatia.up.UPApplication;
import com.prilatia.up.custom.MyGridViewImageView;
import com.prilatia.up.domain.PICMessageDAO;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class PhotoGridAdapter extends BaseAdapter implements HeaderListAdapter {

	private ArrayList<PICMessageDAO> photos;
	private LayoutInflater inflater;
	private Context context;
	private FinalBitmap imageLoader;
	private int downloadMode; 
	private int itemWidth;
	private Bitmap placeholder;

	public PhotoGridAdapter(Context context, ArrayList<PICMessageDAO> photos, FinalBitmap loader){
		this.photos = photos;
		this.context = context;
		inflater = LayoutInflater.from(context); 
		this.imageLoader = loader;
		SharedPreferences showPhotoSet = context.getSharedPreferences(
				Constants.KEY_SHOW_PHOTO, Context.MODE_PRIVATE);
		downloadMode = showPhotoSet
					.getInt("showPhotoDownLoad", -1);
		itemWidth = UPApplication.getInstance().getNetworkType(context);

		// Decoded once here and passed to every display call, so all cells share one placeholder
		// bitmap instead of decoding it per row.
		placeholder = CommonUtils.decodeRawResource(context,R.drawable.up_item_holt_moren);
	}

	public void setPhotos(ArrayList<PICMessageDAO> photos) {
		this.photos = photos;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		// A null list yields zero rows, so no cell or header is requested for it.
		return null == photos ? 0 : photos.size() ;
	}

	@Override
	public Object getItem(int position) {
		return photos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		
		ItemHolder holder;
		
		if (convertView == null) {
			
			holder = new ItemHolder();
			convertView = inflater.inflate(
					R.layout.personal_time_grid_item, parent, false);
			
			holder.imageView = (MyGridViewImageView) convertView
					.findViewById(R.id.grid_item);
			
			holder.playIcon  = (ImageView) convertView    .findViewById(R.id.iv_play);
			convertView.setTag(holder);
			
		} else {
			
			// A recycled view already carries its holder, so the findViewById lookups run only
			// once per inflated view.
			holder = (ItemHolder) convertView.getTag();
		}
		
		String type = photos.get(position).getSn_type();
		
		// the play icon marks video entries
		if (Constants.STATUS_2.equals(type) || Constants.STATUS_3.equals(type)) {
			holder.playIcon.setVisibility(View.VISIBLE);
			
		}else{
			holder.playIcon.setVisibility(View.GONE);
		}
		String pathTemp =photos.get(position).getPicPath();
		// Cells load the path that createVideoThumbnail derives with SUFFIX_150, not the raw
		// picPath.
		String path = CommonUtils.createVideoThumbnail(pathTemp,Constants.SUFFIX_150);
		imageLoader.display(holder.imageView, path,placeholder);
		return convertView;
	}
	
	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderHolder holder;
		
		if (convertView == null) {
			
			holder = new HeaderHolder();
			convertView = inflater.inflate(
					R.layout.personal_time_header, parent, false);
			holder.title = (TextView)convertView.findViewById(R.id.header);
			convertView.setTag(holder);
			
		} else {
			
			holder = (HeaderHolder) convertView.getTag();
		}
		
		// Every hyphen becomes 年 and 月 is appended, so a value written as Y-M shows as Y年M月; a
		// value with more hyphens gets 年 in each of those places.
		String header = photos.get(position).getTime().replace("-", "年")+"月";
		holder.title.setText(header);
		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		// The header id is the item's section number as it stands, so items with equal sections
		// report the same header id.
		return photos.get(position).getSection();
	}
	
	class HeaderHolder{
		
		public TextView title;
		
	}
	
	class ItemHolder {
		
		private MyGridViewImageView imageView;
		private ImageView playIcon;
	}
	
}
