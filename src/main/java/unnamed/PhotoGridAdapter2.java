/*
 * Backs a photo-picker grid without a camera tile, where each cell shows a photo, a checkbox and,
 * when the photo is chosen, its selection order number. DAO show counts are copied onto matching
 * photos at construction and in setPhotos. toggleSelection numbers a newly chosen photo by the
 * total size of the album lists. On deselection, it shifts higher numbers down and also removes
 * the photo's entry from its album list.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.prilatia.up.R;
import com.prilatia.up.domain.PICMessageDAO;
import com.prilatia.up.picture.AlbumInfo;
import com.prilatia.up.picture.PhotoInfo;

import java.util.ArrayList;
import java.util.List;

public class PhotoGridAdapter2 extends BaseAdapter {
	private LayoutInflater inflater;
	private List<PhotoInfo> photos;
	private GridView gridView;
    private Context context;
    private int itemSize;
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).considerExifParams(true)
			.showImageOnLoading(R.drawable.select_pic_bg).showImageOnFail(R.drawable.select_pic_bg).build();

	public PhotoGridAdapter2(Context context, List<PhotoInfo> list, GridView gridView, int windowWidth,ArrayList<PICMessageDAO> daoList) {
		inflater = LayoutInflater.from(context);
		this.photos = list;
		this.gridView = gridView;
		this.context =context;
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
		// itemSize is one third of the window width and sets both sides of each image.
		this.itemSize = (windowWidth / 3);
	}

	public class ViewHolder {
		public ImageView imageView;
		public ImageView selectImage;
		public TextView countView;
	}

	public void toggleSelection(int targetPosition,PICMessageDAO dao,int num,ArrayList<AlbumInfo> listList,ArrayList<PICMessageDAO> daoList) {
		// The photo index is targetPosition minus one even though this grid has no camera tile, so
		// callers pass a one-based index.
		int position= targetPosition-1;
		
		if (photos.get(position).isChoose()) {
			// The new number is the total length of all album lists: lists of 2 and 1 entries give
			// 3. Every album list must be non-null on this path.
			int count = 0;
			for (int i = 0; i < listList.size(); i++) {
				count = count +listList.get(i).getList().size();
			}
			photos.get(position).setCount(count);
			dao.setShowCount(count);
			String path = photos.get(position).getPath_absolute();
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
			
			// Every entry numbered above c drops by one in the albums, the grid list and daoList.
			// album and index record where this photo's path was last seen. Both start at 0, so
			// when no entry matches, the first entry of the first album is the one removed.
			int c = photos.get(position).getCount();
			String path = photos.get(position).getPath_absolute();
			int index = 0, album = 0;
			for (int i = 0; i < listList.size(); i++) {
				List<PhotoInfo> list1 = listList.get(i).getList();
				if (list1 != null) {
					for (int j = 0; j < list1.size(); j++) {
						PhotoInfo model = list1.get(j);

						int count = model.getCount();
						if (path.equals(model.getPath_absolute())) {
							index = j;
							album = i;
						}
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
							if (path.equals(modelPath)) {
								index = j;
								album = i;
							}
							
						}
					}
				}
			}
			// Removal happens after the scan, so the indices used during the loop are not shifted
			// mid-iteration.
			listList.get(album).getList().remove(index);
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
		// One cell per photo, so positions map directly to photos indices.
		return photos.size();
	}

	@Override
	public Object getItem(int position) {
		return photos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	private ViewHolder holder;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Views are recycled with a holder stored in the tag. The shared holder field only refers
		// to the view being bound in the current call.
		if (convertView == null) {
			holder=new ViewHolder();
			convertView = inflater.inflate(R.layout.item_selectphoto_chat, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
			holder.selectImage = (ImageView) convertView.findViewById(R.id.selectImage);
			holder.countView=(TextView) convertView.findViewById(R.id.tv_count);
			convertView.setTag(holder);
		}
		else {
			holder=(ViewHolder) convertView.getTag();
		}
		
		// The count label is hidden for unchosen photos so that a recycled view does not keep
		// another cell's number.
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
		// Every image loads asynchronously from its file URI through ImageLoader, with memory
		// caching, EXIF orientation and the placeholder shown while loading and on failure.
		if (item != null) {
			ImageLoader.getInstance().displayImage(item.getPath_file(), holder.imageView,displayOptions);
		}
		return convertView;
	}
}
