/*
 * Handles a tap on a cell of the photo picker grid and toggles that photo in or out of the
 * activity's selection. In chat mode (chatType equals openType), cells map straight to photos of
 * the current album; otherwise cell 0 opens the camera and cell n is photo n - 1. Selecting checks
 * the image shape, enforces the count limit, files the path under its album in currentImageInfo,
 * marks the photo chosen and appends an entry to filelist; deselecting removes the entry and
 * renumbers the showCount of the rest. The adapter is then told of the change, and the next button
 * shows the count.
 */
package unnamed;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.activity.record.CameraActivity;
import com.prilatia.up.activity.record.PictureActivity;
import com.prilatia.up.domain.PICMessageDAO;
import com.prilatia.up.picture.AlbumInfo;
import com.prilatia.up.picture.PhotoInfo;

import java.util.ArrayList;
import java.util.List;

public class PhotoItemClickListener implements AdapterView.OnItemClickListener{

	
	final PictureActivity activity;
	
	public PhotoItemClickListener(PictureActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Bounds-only decoding reads the width and height into op without loading pixels.
		BitmapFactory.Options op = new BitmapFactory.Options();
		op.inJustDecodeBounds = true;
		
		if (activity.chatType.equals(activity.openType)) {
			
			String picPath = activity.listImageInfo.get(activity.tag)
					.getList().get(position).getPath_absolute();
			
			BitmapFactory.decodeFile(picPath, op);
            op.inJustDecodeBounds = false;
			
            int picWidth = op.outWidth;
            int picHeight = op.outHeight;
            
            // Integer division: a 300x1200 image gives 1200 / 300 = 4, which is rejected if above
            // waterfall_long_max_ratio while both sides are under publish_max_height; a larger
            // image of the same shape passes.
            if((picHeight / picWidth > activity.waterfall_long_max_ratio || picWidth / picHeight > activity.waterfall_long_max_ratio) && picWidth < activity.publish_max_height && picHeight < activity.publish_max_height) {
				ToastUtils.show(activity, "图片不符");
				return;
			}
			
			//多选照片
			PICMessageDAO singleInfo = null;
			// Selection path when the photo is not yet chosen; an empty filelist also forces this
			// path, so a photo still flagged as chosen is selected again rather than removed.
			if(!activity.listImageInfo.get(activity.tag)
					.getList().get(position).isChoose() || activity.filelist.size()<=0){
				// Chat mode caps the selection at a fixed 9, separate from the Constants.MAX_LEVEL
				// limit used in the other mode.
				if (activity.filelist.size()< 9) {
					
					boolean albumFound = false;
					AlbumInfo album = null;
					List<PhotoInfo> list = null;
					String albumName = activity.listImageInfo.get(activity.tag)
							.getName_album();
					// Finds the album this photo belongs to by name in currentImageInfo; a new
					// AlbumInfo is appended if none matches.
					for (int i = 0; i < activity.currentImageInfo.size(); i++) {
						if (albumName.equals(activity.currentImageInfo.get(i)
								.getName_album())) {
							album = activity.currentImageInfo.get(i);
							list = activity.currentImageInfo.get(i).getList();
							albumFound = true;
							break;
						}
					}
					
					if (albumFound) {
						PhotoInfo photo = new PhotoInfo();
						photo.setPath_absolute(picPath);
						list.add(photo);
						album.setList(list);
					}else {
						List<PhotoInfo> currentAlbum = new ArrayList<PhotoInfo>();
						
						AlbumInfo albuminfo = new AlbumInfo();
						
						albuminfo.setName_album(albumName);
						
						PhotoInfo currentphoto = new PhotoInfo();
						
						currentphoto.setPath_absolute(picPath);
						currentAlbum.add(currentphoto);
						albuminfo.setList(currentAlbum);
						
						activity.currentImageInfo.add(albuminfo);
						
					}
					
					activity.listImageInfo.get(activity.tag).getList().get(position).setChoose(true);
					singleInfo = new PICMessageDAO();
					singleInfo.setInitPath(picPath);
					activity.filelist.add(singleInfo);
					
				}else{
					
					ToastUtils.show(activity, "最多选择9张图片！");
					return;
				}
			}else{
				// Deselect: filelist entries with this path are removed, remembering the removed
				// showCount, and each remaining entry numbered above it moves down by one, e.g.
				// 1,2,3 with 2 removed becomes 1,2.
				activity.listImageInfo.get(activity.tag).getList().get(position).setChoose(false);
				int showCount=0;
                for(int j=0;j<activity.filelist.size();j++){
                    if(picPath.equals(activity.filelist.get(j).getInitPath())){
                        showCount = activity.filelist.get(j).getShowCount();
                        activity.filelist.remove(j);
                    }
                }
                for(int j=0;j<activity.filelist.size();j++){
                	PICMessageDAO singleChoise = activity.filelist.get(j);
                    int ps = singleChoise.getShowCount();
                    if(ps>showCount){
                        singleChoise.setShowCount(ps-1);
                    }
                }
			}
			
			int selectedCount = activity.filelist.size();
			// Passes position + 1 so that both adapters get an index in which photo p is p + 1,
			// matching the camera-cell offset of the other mode; singleInfo is null on deselect.
			activity.mChatPhotoAdapter.toggleSelection(position+1, singleInfo,
					activity.tag, activity.currentImageInfo,
					activity.filelist);
			activity.nextText.setText("下一步(" + selectedCount + ")");
		
		}else {
		
			// Non-chat grid: cell 0 is the camera, so the photo index below is position - 1.
			if(position == 0){
				//第一项打开相机
				if (activity.filelist.size() >= Constants.MAX_LEVEL) {
					ToastUtils.show(activity, "最多选择" + Constants.MAX_LEVEL + "张图片！");
					return;
				}
				// Hands the current selection and the optional publish state to the camera screen,
				// then finishes this picker.
				Intent it = new Intent(activity,CameraActivity.class);
				
				it.putExtra("imageUrls", activity.filelist);
				if (activity.currentImageInfo != null) {
					it.putExtra("currentImageInfo", activity.currentImageInfo);
				}
				if (activity.publishType != null) {
					it.putExtra("publish_type", activity.publishType);
				}
				if (activity.pModel != null) {
					it.putExtra("param_key", activity.pModel);
				}
				activity.startActivity(it);
				activity.finish();
			
			}else {
				//选择相册图片
					String picPath = activity.listImageInfo.get(activity.tag)
							.getList().get(position - 1).getPath_absolute();
					
					BitmapFactory.decodeFile(picPath, op);
					
					int picWidth = op.outWidth;
		            int picHeight = op.outHeight;
		            
		            // Same aspect-ratio rule as in the chat branch.
		            if((picHeight / picWidth > activity.waterfall_long_max_ratio
		            		|| picWidth / picHeight > activity.waterfall_long_max_ratio)
		            		&& picWidth < activity.publish_max_height
		            		&& picHeight < activity.publish_max_height) {
						ToastUtils.show(activity, "图片不符");
						return;
					}
					
					//多选照片
					PICMessageDAO singleInfo = null;
					if(!activity.listImageInfo.get(activity.tag)
							.getList().get(position - 1).isChoose() || activity.filelist.size()<=0){
						// Here the limit is Constants.MAX_LEVEL rather than 9.
						if (activity.filelist.size() >= Constants.MAX_LEVEL) {
							ToastUtils.show(activity, "最多选择" + Constants.MAX_LEVEL + "张图片！");
							return;
						}
						
						boolean albumFound = false;
						AlbumInfo album = null;
						List<PhotoInfo> list = null;
						String albumName = activity.listImageInfo.get(activity.tag)
								.getName_album();
						for (int i = 0; i < activity.currentImageInfo.size(); i++) {
							if (albumName.equals(activity.currentImageInfo.get(i)
									.getName_album())) {
								album = activity.currentImageInfo.get(i);
								list = activity.currentImageInfo.get(i).getList();
								albumFound = true;
								break;
							}
						}
						
						if (albumFound) {
							PhotoInfo photo = new PhotoInfo();
							photo.setPath_absolute(picPath);
							list.add(photo);
							album.setList(list);
						}else {
							List<PhotoInfo> currentAlbum = new ArrayList<PhotoInfo>();
							
							AlbumInfo albuminfo = new AlbumInfo();
							
							albuminfo.setName_album(albumName);
							
							PhotoInfo currentphoto = new PhotoInfo();
							
							currentphoto.setPath_absolute(picPath);
							currentAlbum.add(currentphoto);
							albuminfo.setList(currentAlbum);
							
							activity.currentImageInfo.add(albuminfo);
							
						}
						
						activity.listImageInfo.get(activity.tag).getList().get(position - 1).setChoose(true);
						singleInfo = new PICMessageDAO();
						singleInfo.setInitPath(picPath);
						activity.filelist.add(singleInfo);
						
					}else{
						// Deselect: only the first filelist entry with this path is removed, and
						// its showCount is kept in removedCount; the path is also removed from the
						// first album in currentImageInfo that lists it.
						activity.listImageInfo.get(activity.tag).getList().get(position - 1).setChoose(false);
						int showCount=0;
		                int removedCount = -1;
		                for(int j=0;j<activity.filelist.size();j++){
		                    if(picPath.equals(activity.filelist.get(j).getInitPath())){
		                        removedCount = activity.filelist.remove(j).getShowCount();
		                        break;
		                    }
		                }
		                for(int j=0;j<activity.filelist.size();j++){
		                    int ps = activity.filelist.get(j).getShowCount();
		                    if(ps>showCount){
		                        showCount = ps;
		                    }
		                }
		                for (int i = 0;i < activity.currentImageInfo.size();i++) {
		                	List<PhotoInfo> li = activity.currentImageInfo.get(i).getList();
		                	if (li != null) {
		                		boolean isFind = false;
		                		for (int j = 0;j < li.size();j++) {
		                			if (picPath.equals(li.get(j).getPath_absolute())) {
		                				li.remove(j);
		                				isFind = true;
		                				break;
		                			}
		                		}
		                		if (isFind) {
		                			break;
		                		}
		                	}
		                }
		                // Renumbers the rest: entries at or above the removed showCount drop by
		                // one, e.g. removing 2 from 1,2,3 leaves 1,3 and then 1,2; nothing changes
		                // if no entry matched (removedCount stays -1).
		                for(int j=0;j<activity.filelist.size();j++){
		                    PICMessageDAO singleChoise = activity.filelist.get(j);
		                    int ps = singleChoise.getShowCount();
		                    if(removedCount!=-1&&ps>=removedCount){
		                        singleChoise.setShowCount(ps-1);
		                    }
		                }
					}
					
					int selectedCount = activity.filelist.size();
					// The raw position is passed, since position already counts the camera cell.
					activity.mPhotoAdapter.toggleSelection(position, singleInfo,
							activity.tag, activity.currentImageInfo,
							activity.filelist);
					activity.nextText.setText("下一步(" + selectedCount + ")");
					
			}
		}
		
		// Runs for every tap that did not return early: grey text and onClick false when nothing
		// is selected, white text and true otherwise.
		if (null == activity.filelist || activity.filelist.size() == 0) {
			activity.nextText.setTextColor(Color.parseColor("#808080"));
			activity.onClick = false;
		}else {
			activity.nextText.setTextColor(Color.parseColor("#ffffff"));
			activity.onClick = true;
		}
	}
}
