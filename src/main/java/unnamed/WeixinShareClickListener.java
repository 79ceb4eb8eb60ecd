/*
 * Starts a WEIXIN_HAOYOU share of one watermark by passing SHARE_WATERMARK, the channel, the share
 * view and the watermark to the activity's dispathShare.
 */
package unnamed;

import android.view.View;

import com.prilatia.up.activity.record.WatermarkAddActivity;
import com.prilatia.up.domain.WatermarkModel;
import com.prilatia.up.nums.ShareByType;

public class WeixinShareClickListener implements View.OnClickListener{
    /**
     * All three fields are set once in the constructor, so every click shares the same watermark
     * and view.
     */
    final WatermarkAddActivity activity;

    final View shareView;

    final WatermarkModel watermark;

    public WeixinShareClickListener(WatermarkAddActivity activity, View shareView, WatermarkModel watermark){
        this.activity = activity;
        this.shareView = shareView;
        this.watermark = watermark;
    }

    @Override
    public void onClick(View view) {
        activity.dispathShare(AppConstants.SHARE_WATERMARK, ShareByType.WEIXIN_HAOYOU, shareView, watermark);
    }
}
