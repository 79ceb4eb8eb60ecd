/*
 * Backs a photo-picker grid whose first cell is a camera tile and whose other cells show a photo,
 * a checkbox and a selection order number. Selection state lives on the shared PhotoInfo objects
 * and in PICMessageDAO records. The constructor and setPhotos copy the DAO order numbers onto
 * matching photos. toggleSelection keeps those numbers consistent across the grid list, every
 * album list and the DAO list, then asks the grid to redraw. Adapter position 0 is the camera
 * tile, so adapter position p maps to photos index p - 1 in getCount, getItem, getView and
 * toggleSelection.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.prilatia.up.R;
import com.prilatia.up.domain.PICMessageDAO;
import com.prilatia.up.picture.AlbumInfo;
import com.prilatia.up.picture.PhotoInfo;

import java.util.ArrayList;
import java.util.List;

public class CameraPhotoGridAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<PhotoInfo> photos;
	private GridView gridView;
    private Context context;
    private int itemSize;
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).considerExifParams(true)
			.showImageOnLoading(R.drawable.select_pic_bg).showImageOnFail(R.drawable.select_pic_bg).build();

	public CameraPhotoGridAdapter(Context context, List<PhotoInfo> list, GridView gridView, int windowWidth,ArrayList<PICMessageDAO> daoList) {
		inflater = LayoutInflater.from(context);
		this.photos = list;
		this.gridView = gridView;
		this.context =context;
		// Marks each photo whose absolute path equals a DAO's initial path as chosen and gives it
		// that DAO's show count. The break means only the first matching photo in the list is
		// marked. A null daoList leaves the photos untouched.
		if(daoList != null){
			for(int i = 0; i < daoList.size(); i++){
				PICMessageDAO dao = daoList.get(i);
				String path = dao.getInitPath();
				int count = dao.getShowCount();
				for(int j = 0; j < list.size(); j++){
					if(path.equals(list.get(j).getPath_absolute())){
						list.get(j).setChoose(true);
						list.get(j).setCount(count);
						break;
					}
				}
			}
		}
		// Three cells per row: a 1080-pixel window gives an itemSize of 360, which getView uses
		// for both photo width and height.
		this.itemSize = (windowWidth / 3);
	}

	public class ViewHolder {
		public ImageView imageView;
		private ImageView selectImage;
		private LinearLayout cameraLayout;
		private FrameLayout checkLayout;
		private TextView countView;
		
	}

	/**
	 * Put or delete selected image.
	 */
	public void toggleSelection(int targetPosition,PICMessageDAO dao,int num,ArrayList<AlbumInfo> listList,ArrayList<PICMessageDAO> daoList) {
			
		// targetPosition is an adapter position, so 1 is subtracted to skip the camera tile. The
		// photo's current choose flag picks the branch: when set, the photo gets a number; when
		// clear, its number is released.
		int position= targetPosition-1;
		
		if (photos.get(position).isChoose()) {
			// The new order number is one past the highest show count in daoList: counts 1 and 3
			// give 4, and an empty daoList gives 1.
			int count = 0;
			for (int i = 0; i < daoList.size(); i++) {
				PICMessageDAO daoModel = daoList.get(i);
				int c = daoModel.getShowCount();
				if (c > count) {
					count = c;
				}
			}
			count += 1;
			dao.setShowCount(count);
			photos.get(position).setCount(count);
			String path = photos.get(position).getPath_absolute();
			// The same number is written to every album entry with this path, so the photo shows
			// the same order in any album view.
			for(int i = 0; i < listList.size(); i++){
				List<PhotoInfo> list1 = listList.get(i).getList();
				if (list1 != null) {
					for(int j = 0; j < list1.size(); j++){
						PhotoInfo model1 = list1.get(j);
						if(path.equals(model1.getPath_absolute())){
							model1.setCount(count);
						}
					}
				}
			}
		} else {
			// Releasing number c shifts every higher number down by one in the albums, the grid
			// list and daoList. With counts 1, 2 and 3 and c = 2, the photo numbered 3 becomes 2.
			// The released photo's own count is left as it is here.
			int c = photos.get(position).getCount();
			for (int i = 0; i < listList.size(); i++) {
				List<PhotoInfo> list1 = listList.get(i).getList();
				if (list1 != null) {
					for (int j = 0; j < list1.size(); j++) {
						PhotoInfo model = list1.get(j);

						int count = model.getCount();
						if (count > c) {
							model.setCount(count - 1);
							String modelPath = model.getPath_absolute();
							for(int k = 0; k < photos.size(); k++){
								if(modelPath.equals(photos.get(k).getPath_absolute())){
									photos.get(k).setCount(count - 1);
								}
							}
							for(int k = 0; k < daoList.size(); k++){
								if(modelPath.equals(daoList.get(k).getInitPath())){
									daoList.get(k).setShowCount(count - 1);
								}
							}
							
						}
					}
				}
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Sets photos.
	 */
	public void setPhotos(List<PhotoInfo> list,ArrayList<PICMessageDAO> daoList) {
		this.photos = list;
		if(daoList != null){
			for(int i = 0; i < daoList.size(); i++){
				PICMessageDAO dao = daoList.get(i);
				String path = dao.getInitPath();
				int count = dao.getShowCount();
				for(int j = 0; j < list.size(); j++){
					if(path.equals(list.get(j).getPath_absolute())){
						list.get(j).setChoose(true);
						list.get(j).setCount(count);
						break;
					}
				}
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Adds one cell for the camera tile at position 0, so an empty photo list still yields one
		// cell.
		return photos.size()+1;
	}

	@Override
	public Object getItem(int position) {
		// The camera tile has no backing photo, so position 0 returns null.
		return position == 0 ? null : photos.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	private ViewHolder holder;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Views are recycled, with child lookups cached in a holder stored in the view's tag. The
		// holder field is overwritten on every call, so it only refers to the view being bound
		// now.
		if (convertView == null) {
			holder=new ViewHolder();
			convertView = inflater.inflate(R.layout.item_selectphoto, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
			holder.selectImage = (ImageView) convertView.findViewById(R.id.selectImage);
			holder.cameraLayout=(LinearLayout) convertView.findViewById(R.id.sfv_camera);
			holder.checkLayout=(FrameLayout) convertView.findViewById(R.id.fl_check);
			holder.countView=(TextView) convertView.findViewById(R.id.tv_count);
			convertView.setTag(holder);
		}
		else {
			holder=(ViewHolder) convertView.getTag();
		}
		
		if (position==0) 
		{
			// The camera tile is one twelfth shorter than it is wide: an itemSize of 360 gives 360
			// by 330.
			android.view.ViewGroup.LayoutParams params = holder.cameraLayout.getLayoutParams();
			params.width = itemSize;
			params.height = itemSize-itemSize/12;
			holder.cameraLayout.setLayoutParams(params);
			holder.cameraLayout.setVisibility(View.VISIBLE);
			holder.checkLayout.setVisibility(View.GONE);
		
		}
		else {
			holder.cameraLayout.setVisibility(View.GONE);
			holder.checkLayout.setVisibility(View.VISIBLE);
			position=position-1;
			
			// Chosen photos show a checked box and their order number, while others hide the
			// number. The number has to be hidden explicitly because a recycled view may still
			// carry another cell's state.
			if (photos.get(position).isChoose()) {
				int count = photos.get(position).getCount();
				holder.selectImage.setImageResource(R.drawable.checkbox_checked_pic);
				holder.countView.setVisibility(View.VISIBLE);
				holder.countView.setText(String.valueOf(count));
			
			} else {
				holder.selectImage.setImageResource(R.drawable.checkbox_unchecked_pic);
				holder.countView.setVisibility(View.GONE);
			}
			
			android.view.ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
			params.width = itemSize;
			params.height = itemSize;
			holder.imageView.setLayoutParams(params);
			PhotoInfo item=photos.get(position);
			String pathString=item.getPath_absolute();

			// Photos without a file URI are decoded synchronously from their absolute path through
			// CommonUtils with a 300 by 300 target. Others load asynchronously through
			// ImageLoader, which caches in memory, applies EXIF orientation and shows the
			// placeholder while loading or on failure.
			if (item != null) {
				if (item.getPath_file()==null) {
					Bitmap bitmap= CommonUtils.decodeSampledBitmap(pathString, 300.0F, 300.0F);
					holder.imageView.setImageBitmap(bitmap);	
				}
				else {
				ImageLoader.getInstance().displayImage(item.getPath_file(), holder.imageView,displayOptions);	
				}	
			}
		}

		return convertView;
	}
}
