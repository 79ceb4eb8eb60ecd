/*
 * Shows local image files as a grid of thumbnails, with one of them marked as selected. The
 * selection starts at 0 when any paths exist and at -1 otherwise, and getView binds an image only
 * while the selection is not -1. Images load through the shared ImageLoader from file paths, using
 * options built once in the constructor.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.prilatia.up.R;

import java.util.List;

public class ShareImageAdapter extends BaseAdapter {

	List<String> paths;
	Context context;
	private int selectedIndex = -1;
	private int imageSize = 90; 
	private final DisplayImageOptions displayOptions;
	public ShareImageAdapter(Context context,List<String> paths, int imageSize) {
		this.context = context;
		this.paths = paths;
		if(paths != null && paths.size() > 0){
			selectedIndex = 0;
		}
		this.imageSize = imageSize;
		// Loaded images skip the memory cache but are cached on disk, follow EXIF orientation, and
		// show select_zhanwei while loading, for an empty URI and on failure. They use
		// ImageScaleType.EXACTLY and start 200 ms after the request.
		displayOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(false)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.showImageOnLoading(R.drawable.select_zhanwei)
				.showImageForEmptyUri(R.drawable.select_zhanwei)
				.showImageOnFail(R.drawable.select_zhanwei)
				.imageScaleType(ImageScaleType.EXACTLY)
				.delayBeforeLoading(200)
				 .build();
	}
	
	/**
	 * Only stores the index; the caller must call notifyDataSetChanged before the selection marks
	 * move.
	 */
	public void setSelectedIndex(int index){
		this.selectedIndex = index;
	}
	
	public int getSelectedIndex(){
		return selectedIndex;
	}

	@Override
	public int getCount() {
		return paths.size();
	}

	@Override
	public Object getItem(int position) {
		return paths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_share_img_item, null);
			holder = new ImageViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.share_img);
			holder.selectedMark = (ImageView) convertView.findViewById(R.id.share_selected);
			convertView.setTag(holder);
		}else{
			holder = (ImageViewHolder) convertView.getTag();
		}
		// With the selection at -1, a row keeps whatever its recycled view showed, or stays empty
		// when newly inflated.
		if (selectedIndex != -1) {
			
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(imageSize, imageSize);
			holder.image.setLayoutParams(lp);
			ImageLoader.getInstance().displayImage("file:///"+(String)paths.get(position), holder.image, displayOptions);
			
			// Every bind, recycled rows included, restarts a 2000 ms fade from transparent to
			// opaque along a decelerating curve.
			AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
			
			alphaAnimation.setDuration(2000);
			
			alphaAnimation.setInterpolator(new DecelerateInterpolator());
			
			holder.image.startAnimation(alphaAnimation);
			
			if (selectedIndex == position) {
				holder.selectedMark.setVisibility(View.VISIBLE);
			}else{
				holder.selectedMark.setVisibility(View.GONE);
			}
		}
		
		return convertView;
	}
	
	class ImageViewHolder {

		private ImageView image;
		private ImageView selectedMark;
	}

}
