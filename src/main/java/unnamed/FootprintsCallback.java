/*
 * Handles the HTTP response for footprint data. On success it parses the map_object JSON into a
 * model stored on the business object, moves a targeted item to the front, and turns each item
 * into a clustering input point with a rebuilt image URL. It then hands those points to the
 * business object for display. Failures, error responses and responses without map_object only
 * show a toast.
 */
package unnamed;

import android.content.Context;

import cn.trinea.android.common.util.JSONUtils;
import cn.trinea.android.common.util.StringUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.amap.api.maps.model.LatLng;
import com.twotoasters.clusterkraf.InputPoint;
import com.prilatia.up.R;
import com.prilatia.up.UPApplication;
import com.prilatia.up.business.FootprintsBusiness;
import com.prilatia.up.domain.FootPrintsDynamicModel;
import com.prilatia.up.domain.FootPrintsModel;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

public class FootprintsCallback extends AjaxCallBack<Object> {
    final FootprintsBusiness business;

    public FootprintsCallback(FootprintsBusiness business) {
        this.business = business;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        // Every request failure, whatever its error number, is reported with the same timeout
        // message.
        ToastUtils.show(FootprintsBusiness.getActivity(business), StringResourceUtil.getString2(FootprintsBusiness.getActivity(business), R.string.message_error_timeout));
    }

    @Override
    public void onLoading(long count, long current) {
        super.onLoading(count, current);

    }

    @Override
    public void onSuccess(Object object) {
        super.onSuccess(object);
        //  处理是否成功
        JSONObject jsonObject = JSONUtils.getJSONObject(object.toString(), "map_object", null);

        if (jsonObject != null) {
            FootprintsBusiness.setFootPrintsModel(business, FootPrintsModel.getFootPrintsModel(jsonObject));
            // A non-empty error field in the parsed model means there is no data, so no points are
            // shown.
            if (!StringUtils.isEmpty(FootprintsBusiness.getFootPrintsModel(business).getError())) {
                ToastUtils.show(FootprintsBusiness.getActivity(business), "没有数据");
            } else {
                List<FootPrintsDynamicModel> data = FootprintsBusiness.getFootPrintsModel(business).getData();
                if (data != null) {
                    // Moves the first item whose sn_id matches the target to index 0. Breaking
                    // right after the remove and add stops the for-each loop from going on over
                    // the changed list. For example, target B in [A,B,C] gives [B,A,C].
                    if(FootprintsBusiness.getTargetSnId(business) != null){
                        for(FootPrintsDynamicModel model : data){
                            if(model.getSn_id().equals(FootprintsBusiness.getTargetSnId(business))){
                                data.remove(model);
                                data.add(0, model);
                                break;
                            }
                        }
                    }
                    if(data.size() > 0) {
                        //每个点添加Marker点
                        int count = data.size();
                        ArrayList<InputPoint> inputPoints = new ArrayList<InputPoint>();
                        // Iterates from last to first, so points are added in reverse list order
                        // and the moved target item comes last. For example, [B,A,C] yields points
                        // C, A, B.
                        for(int i=count-1; i>=0; i--){
                            FootPrintsDynamicModel m = data.get(i);
                            m.setUser_id(FootprintsBusiness.getUserId(business));
                            // The download setting defaults to -1 when never saved. It and the
                            // network type are read again for each item and passed with the raw
                            // URL to build the displayed image URL.
                            int downLoad = FootprintsBusiness.getActivity(business).getSharedPreferences(
                                    Constants.KEY_SHOW_PHOTO, Context.MODE_PRIVATE).getInt("showPhotoDownLoad", -1);
                            int nowNetWorkType = UPApplication.getInstance().getNetworkType(FootprintsBusiness.getActivity(business));
                            m.setImg_url(CommonUtils
                                    .buildImageUrl(m.getImg_url(), downLoad,
                                            nowNetWorkType));
                            // Latitude and longitude arrive as strings; a non-numeric value throws
                            // NumberFormatException here.
                            LatLng latLng = new LatLng(Double.parseDouble(m.getLatitude()), Double.parseDouble(m.getLongitude()));
                            InputPoint inputPoint = new InputPoint(latLng, m);
                            if(FootprintsBusiness.getTargetLatLng(business) != null){
                                //与指定的点重合时记下该点
                                if(FootprintsBusiness.getTargetLatLng(business).latitude == latLng.latitude &&
                                        FootprintsBusiness.getTargetLatLng(business).longitude == latLng.longitude){
                                    FootprintsBusiness.setTargetPoint(business,inputPoint);
                                }
                            }

                            inputPoints.add(inputPoint);
                        }
                        // Reached only when at least one item exists, so an empty list shows
                        // nothing and raises no toast.
                        business.showInputPoints(inputPoints);
                    }
                }
            }
        } else {
            ToastUtils.show(FootprintsBusiness.getActivity(business), "数据异常");
        }
    }
}
