/*
 * Keeps the activity's follow count in step with broadcasts: each intent adds its "attentCount"
 * extra (0 when absent) to the running total, so a negative extra lowers it, and the right-hand
 * text is recolored from the new total.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.prilatia.up.activity.init.HaoYouRecommendActivity;

public class AttentCountReceiver extends BroadcastReceiver {
    final HaoYouRecommendActivity activity;

    public AttentCountReceiver(HaoYouRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // 获取传过来的数值
        activity.attentCount += intent.getIntExtra("attentCount", 0);
        // White only while the total is above zero; for example, broadcasts of +1 then -1 bring it
        // back to 0, which gives gray.
        if (activity.attentCount > 0) {
            activity.rightText.setTextColor(Color.WHITE);

        } else {
            activity.rightText.setTextColor(Color.GRAY);
        }
    }
}
