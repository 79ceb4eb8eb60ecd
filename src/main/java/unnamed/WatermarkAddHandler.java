/*
 * Shows the use-count dialog when a pending watermark item is set, ignoring the message contents.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.prilatia.up.domain.WatermarkAddItemModel;
import com.prilatia.up.fragment.WatermarkAddFragment;

public class WatermarkAddHandler extends Handler {

	final WatermarkAddFragment fragment;

	public WatermarkAddHandler(WatermarkAddFragment fragment) {
		this.fragment = fragment;
	}

    @Override
    public void handleMessage(Message msg) {
        // 有待处理的贴纸时弹出使用次数对话框，并清空该记录
        if (WatermarkAddFragment.getItemModelRef(fragment).get() != null) {
            WatermarkAddItemModel model = (WatermarkAddItemModel) WatermarkAddFragment.getItemModelRef(fragment).get();
            // A pending item needs a watermarkId other than -1 and a non-null userId.
            if (model != null && model.getWatermarkId() != -1 && model.getUserId() != null) {
            	fragment.showUseCountDialog(model.getUserId(), model.getWatermarkId());
                // Resetting both fields means later messages show nothing until new values are
                // set.
                model.setUserId(null);
                model.setWatermarkId(-1);
            }
        }
    }
}
