/*
 * Wraps a request callback for the watermark popup. Before forwarding success or failure to
 * WatermarkAddActivity, it ends the popup fragment's refresh or load-more indicator, chosen by
 * comparing the result's data type with ImageOptions.currentMode or altMode.
 */
package unnamed;

import com.prilatia.up.activity.record.WatermarkAddActivity;
import com.prilatia.up.domain.WatermarkCategoryModel;
import com.prilatia.up.fragment.WatermarkPopuFragment;

import java.lang.ref.SoftReference;

public class PopuFragmentCallback implements RequestCallback {

	final WatermarkAddActivity activity;
	final SoftReference        fragmentRef;
	final int                  position;

	public PopuFragmentCallback(WatermarkAddActivity act, SoftReference ref,int pos) {
		activity    = act;
		fragmentRef = ref;
		position    = pos;
	}
	
	@Override
	public void onSuccess(Object dataType, Object datas) {
		// The fragment is held through a soft reference and may already be gone; in that case only
		// the activity is notified.
		if (fragmentRef.get() != null) {
			Integer data = (Integer)dataType;
			if (data == ImageOptions.currentMode) {
				((WatermarkPopuFragment)fragmentRef.get()).stopRefreshing();
			}else if(data == ImageOptions.altMode){
				((WatermarkPopuFragment)fragmentRef.get()).stopLoadingMore();
			}
			// For position 0, a successful result resets the first category's models to null, but
			// only while the fragment still exists.
			if (position == 0) {
				WatermarkCategoryModel m = activity.categoryModels.get(0);
				if (m != null) {
					m.setModels(null);
				}
			}
		}
		activity.onSuccess(dataType, datas);
		
	}

	@Override
	public void onFailed(Object dataType, String error) {
		if (fragmentRef.get() != null) {
			Integer data = (Integer)dataType;
			if (data == ImageOptions.currentMode) {
				((WatermarkPopuFragment)fragmentRef.get()).stopRefreshing();
			}else if(data == ImageOptions.altMode){
				((WatermarkPopuFragment)fragmentRef.get()).stopLoadingMore();
			}
		}
		activity.onFailed(dataType, error);
	}
	
	
	

}
