/*
 * Entry point for publishing a spot news item. publishSpotNews checks location and network on the
 * calling thread. When both checks pass, it starts a new thread running a PublishTask that does
 * the encryption and upload. Each rejected case shows a toast and broadcasts
 * MAIN_ACTIVITY_OK_ACTION with resCode 500, the same failure signal PublishTask sends.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import cn.trinea.android.common.util.StringUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.UPApplication;
import com.prilatia.up.domain.AttentionDAO;

public class SpotNewsPublisher {


    /**
     * Creates the shared instance on first use; later calls return that instance and ignore their
     * own context, pageNo and pageSize.
     */
    public static SpotNewsPublisher getInstance(Context context, int pageNo, int pageSize) {
        if (instance == null) {
            instance = new SpotNewsPublisher(context, pageNo, pageSize);
        }
        return instance;
    }

    Context context;
    int pageNo;
    int pageSize;


    private static SpotNewsPublisher instance;

    public SpotNewsPublisher(Context context, int pageNo, int pageSize) {
        this.context = context;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    public void publishSpotNews(final String sendFlag, final String remark, final String userId, final AttentionDAO publishDao, final PublishCallback publishCallback) {

        final String snType = publishDao.getSn_type();
        String latitude = publishDao.getLatitude();
        String longitude = publishDao.getLongitude();
        String sub_category = publishDao.getSub_category();

        // 判断经度和纬度是否为空，以及分类状态
        if ((AppConstants.TYPE_1.equals(sub_category) || AppConstants.TYPE_2.equals(sub_category))
                && (StringUtils.isEmpty(latitude) || StringUtils.isEmpty(longitude))) {
            ToastUtils.show(context, "定位失败,不能发布找玩伴");
            if (context != null) {
                Intent mainActivityIntent = new Intent();
                mainActivityIntent.setAction(AppConstants.MAIN_ACTIVITY_OK_ACTION);
                mainActivityIntent.putExtra("resCode", 500);
                context.sendBroadcast(mainActivityIntent);
            }
        } else {
            // 判断网络连接
            int isConnected = UPApplication.getInstance().getNetworkType(context);
            // A network type of 0 is treated as no connection.
            if (isConnected == 0) {
                //3.如果网络连接失败
                if (context != null) {
                    ToastUtils.show(context, "网络连接失败，请重新连接网络");
                    Intent mainActivityIntent = new Intent();
                    mainActivityIntent.setAction(AppConstants.MAIN_ACTIVITY_OK_ACTION);
                    mainActivityIntent.putExtra("resCode", 500);
                    context.sendBroadcast(mainActivityIntent);
                }
            } else {
                // The task reads context, pageNo and pageSize from this publisher when it runs,
                // not when it is created.
                new Thread(new PublishTask(SpotNewsPublisher.this, userId, publishDao, snType, latitude, longitude, remark, sendFlag, publishCallback)).start();
            }
        }
    }

    public interface PublishCallback extends ShareHelper.ShareCallback {
        void onPublished();

        void onFailed(String msg);
    }
}
