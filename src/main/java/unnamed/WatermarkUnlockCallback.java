/*
 * Share result callback that unlocks a watermark when sharing succeeds. On result code 0 it closes
 * the popup window, hides the view, requests the unlock, marks the model unlocked, appends its id
 * to the stored unlock list, updates the local store and reopens the info window. The codes -4 and
 * -2 and any other code each give a different toast; a toast is shown in every case.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import cn.trinea.android.common.util.StringUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.activity.record.WatermarkAddActivity;
import com.prilatia.up.domain.WatermarkModel;

public class WatermarkUnlockCallback implements ShareBase.ShareListener{


    final WatermarkAddActivity activity;

    final View view;

    final WatermarkModel watermark;

    public WatermarkUnlockCallback(WatermarkAddActivity activity, View view, WatermarkModel watermark){
        this.activity = activity;
        this.view = view;
        this.watermark = watermark;
    }


    @Override
    public void onShareResult(int resultCode, String errmsg) {
        String toastText = null;
        switch (resultCode) {
            case 0:

                // Only code 0 changes state; every other branch just picks the toast text.
                if (activity.mWindow != null) {
                    activity.mWindow.dismiss();
                }
                view.setVisibility(View.GONE);
                activity.requestUnlockwatermark(activity.mUserId, String.valueOf(watermark.getWatermark_id()));
                watermark.setIs_lock_for_user(false);

                //如果分享成功，则更新用户文件
                SharedPreferences pref = activity.getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE);
                // Ids are stored as one comma-separated string. For example, "3,7" plus watermark
                // 9 gives "3,7,9", and a missing or empty value gives "9".
                String unlockid = pref.getString("unlock_watermark_id", null);
                if (!StringUtils.isEmpty(unlockid)) {
                    unlockid = unlockid + String.valueOf("," + watermark.getWatermark_id());
                } else {
                    unlockid = String.valueOf(watermark.getWatermark_id());
                }
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("unlock_watermark_id", unlockid);
                // commit writes synchronously, so the updated list is stored before the local
                // record is updated.
                editor.commit();

                WatermarkDaoManager.getInstance(activity).updateWatermark(watermark);
                // Reopens the info window for the same view and watermark, which now reflects the
                // unlocked state.
                activity.showWartermarkInfoWindow(view, watermark);
                toastText = "贴纸分享成功";
                break;
            case -4:
                toastText = "失败";
                break;
            case -2:
                toastText = "取消";
                break;
            default:
                toastText = "未知异常";
                break;
        }

        // Runs after every branch, so each share result ends with exactly one toast.
        ToastUtils.show(activity, toastText);

    }
}
