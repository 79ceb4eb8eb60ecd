/*
 * Receives the watermark list result and adds only its first entry to the fragment.
 */
package unnamed;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.domain.WatermarkModel;
import com.prilatia.up.fragment.WatermarkAddFragment;

import java.util.ArrayList;

public class WatermarkAddCallback implements WatermarkListRequest.WatermarkListListener {
	
	final WatermarkAddFragment fragment;
	
	public WatermarkAddCallback(WatermarkAddFragment fragment) {
		this.fragment = fragment;
	}

    /**
     * on Load Success
     * @param watermarkModels the watermarkList
     */
	@Override
    public void onSuccess(ArrayList<WatermarkModel> watermarkModels) {
		// An empty list is handled like a failed request, with the same failure toast.
		if (watermarkModels.size() > 0) {
			fragment.addWatermark(watermarkModels.get(0));
		} else {
			// 提示贴纸添加失败
			ToastUtils.show(fragment.getActivity(), "贴纸添加失败");
		}
	}

    /**
     * on Load Failed
     */
    @Override
    public void onError() {
    	ToastUtils.show(fragment.getActivity(), "贴纸添加失败");
    }
}
