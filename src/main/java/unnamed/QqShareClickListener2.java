/*
 * Starts a QQ share of one watermark by passing SHARE_WATERMARK, the QQ channel, the share view
 * and the watermark to the activity's dispathShare.
 */
package unnamed;

import android.view.View;

import com.prilatia.up.activity.record.WatermarkAddActivity;
import com.prilatia.up.domain.WatermarkModel;
import com.prilatia.up.nums.ShareByType;

/**
 * 贴纸分享到qq按钮的监听器
 */
public class QqShareClickListener2 implements View.OnClickListener{

    /**
     * The three fields are captured at construction, so each click shares the watermark and view
     * chosen when the listener was created.
     */
    final WatermarkAddActivity activity;

    final View shareView;

    final WatermarkModel watermark;

    public QqShareClickListener2(WatermarkAddActivity activity, View shareView, WatermarkModel watermark){
        this.activity = activity;
        this.shareView = shareView;
        this.watermark = watermark;
    }

    @Override
    public void onClick(View view) {
        activity.dispathShare(AppConstants.SHARE_WATERMARK, ShareByType.QQ, shareView, watermark);
    }


}
