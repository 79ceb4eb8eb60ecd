/*
 * HTTP callback for the nearby-map request. Both outcomes stop the fragment's loading animation
 * and hide the loading view when they exist. On a success code, it builds a NearbyModel from the
 * data object, wraps each map model as a clustering InputPoint at its latitude and longitude, and
 * hands the list to a new NearbyClusterTask for the fragment's map. A network failure shows the
 * no-network toast, a non-success code shows the server's message, and any exception shows a
 * format-error toast.
 */
package unnamed;

import android.view.View;

import cn.trinea.android.common.util.JSONUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.amap.api.maps.model.LatLng;
import com.twotoasters.clusterkraf.InputPoint;
import com.prilatia.up.R;
import com.prilatia.up.domain.NearbyMapModel;
import com.prilatia.up.domain.NearbyModel;
import com.prilatia.up.fragment.FindMapFragment;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

public class NearbyDataCallback extends AjaxCallBack<Object> {
	
	final FindMapFragment fragment;
	
	public NearbyDataCallback(FindMapFragment fragment){
	  super();
	  this.fragment=fragment;
	}
	
    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        // Every network failure shows the same no-network text, whatever errorNo holds.
        ToastUtils.show(fragment.getActivity(),R.string.no_net);
        if(FindMapFragment.getLoadingAnimation(fragment)!=null)
            FindMapFragment.getLoadingAnimation(fragment).stop();
        if(FindMapFragment.getLoadingView(fragment)!=null)
            FindMapFragment.getLoadingView(fragment).setVisibility(View.GONE);
    }

    @Override
    public void onLoading(long count, long current) {
        super.onLoading(count, current);
    }

    @Override
    public void onSuccess(Object t) {
        super.onSuccess(t);
        // The loading UI is cleared before parsing, so it goes away even when the reply is
        // rejected below.
        if(FindMapFragment.getLoadingAnimation(fragment)!=null)
            FindMapFragment.getLoadingAnimation(fragment).stop();
        if(FindMapFragment.getLoadingView(fragment)!=null)
            FindMapFragment.getLoadingView(fragment).setVisibility(View.GONE);
        String responseStr = t.toString();
        try {
            JSONObject jsonObject = new JSONObject(responseStr);
            // A missing code becomes -1 and a missing msg becomes null.
            int code = JSONUtils.getInt(jsonObject, "code", -1);
            String msg = JSONUtils.getString(jsonObject, "msg", null);
            if (code == Constants.SUCCESS_CODE) {
                JSONObject data = JSONUtils.getJSONObject(jsonObject, "data", null);
                if (data != null) {
                    NearbyModel model = NearbyModel.getNearbyModel(data);
                    // An empty or absent model list ends here with no toast and no cluster task,
                    // so nothing here touches the map.
                    if (model.getMapModels() != null && model.getMapModels().size() > 0) {
                    	List<InputPoint> items = new ArrayList<InputPoint>();
                        for(NearbyMapModel map :model.getMapModels()){
                        	// Each point keeps its NearbyMapModel next to its position, so the
                        	// model is still available after clustering.
                        	InputPoint item = new InputPoint(new LatLng(map.getLatitude(),map.getLongitude()),map);
                        	items.add(item);
                        }
                        // NearbyClusterTask is an inner class, so it is created through the
                        // fragment instance with fragment.new.
                        fragment.new NearbyClusterTask(fragment.getActivity())
                                .executeTask(FindMapFragment.getAMap(fragment), items);
                        return;
                    }
                }
            } else {
                ToastUtils.show(fragment.getActivity(), msg);
            }
        } catch (Exception ex) {
            // Any exception, including one thrown while building the model or starting the cluster
            // task, ends with the format-error toast.
            ex.printStackTrace();
            ToastUtils.show(fragment.getActivity(),"数据格式错误");
        }
    }
}
