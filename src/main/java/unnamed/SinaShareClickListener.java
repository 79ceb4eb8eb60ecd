/*
 * Starts a Sina share of one watermark by passing SHARE_WATERMARK, the SINA channel, the share
 * view and the watermark to the activity's dispathShare.
 */
package unnamed;

import android.view.View;

import com.prilatia.up.activity.record.WatermarkAddActivity;
import com.prilatia.up.domain.WatermarkModel;
import com.prilatia.up.nums.ShareByType;

/**
 * 分享新浪微博贴纸的详情页监听器
 */
public class SinaShareClickListener implements View.OnClickListener{

    /**
     * All three fields are fixed at construction, so every click reuses the same watermark and
     * view.
     */
    final WatermarkAddActivity activity;

    final View shareView;

    final WatermarkModel watermark;

    public SinaShareClickListener(WatermarkAddActivity activity, View shareView, WatermarkModel watermark){
        this.activity = activity;
        this.shareView = shareView;
        this.watermark = watermark;
    }


    @Override
    public void onClick(View view) {
        activity.dispathShare(AppConstants.SHARE_WATERMARK, ShareByType.SINA, shareView, watermark);
    }
}
