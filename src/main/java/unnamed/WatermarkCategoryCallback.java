/*
 * Handles the HTTP response for the watermark category list and reports to a RequestCallback,
 * passing callerTag back so the caller can tell requests apart. A success code with a non-empty
 * data array becomes a list of category models merged with the locally stored packages. An empty
 * or absent array reports success with null. An error code or malformed JSON reports failure.
 */
package unnamed;

import android.content.Context;

import cn.trinea.android.common.util.JSONUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;
import com.prilatia.up.domain.WatermarkCategoryModel;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class WatermarkCategoryCallback extends AjaxCallBack<Object>
{
	final TopicApi owner;
	final Context context;
	final RequestCallback listener;
	final Object callerTag;
	WatermarkCategoryCallback(TopicApi owner, Context context, RequestCallback listener, Object callerTag) {
		this.owner=owner;
		this.context=context;
		this.listener=listener;
		this.callerTag=callerTag;
	}

	/**
	 * 失败，调用
	 */
	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) 
	{
		super.onFailure(t, errorNo, strMsg);
		// A network failure only shows a toast, and the listener is not notified.
		ToastUtils.show(context, R.string.no_net);
	}

	/**
	 * 任务正在加载，如显示完成百分比
	 */
	@Override
	public void onLoading(long count, long current) 
	{
		super.onLoading(count, current);
	}
	
	/**
	 * 任务操作成功，返回值
	 */
	@Override
	public void onSuccess(Object t) 
	{
		super.onSuccess(t);
		String jsonStr = t.toString();
		try {
			JSONObject jsonObj = JSONUtils.getJsonObject(jsonStr);
			int code=jsonObj.getInt("code");
			// getString requires msg to be present even when code signals success. A missing msg
			// throws and is reported through the catch.
			String msg=jsonObj.getString("msg");
			// Only a response whose code equals Constants.SUCCESS_CODE counts as success; any other
			// code passes the server's msg to onFailed.
			if(code==Constants.SUCCESS_CODE)
			{
				JSONArray jsonArray=JSONUtils.getJSONArray(jsonObj,"data", null);
				if(jsonArray!=null && jsonArray.length()>0){
					List<WatermarkCategoryModel> list=new ArrayList<WatermarkCategoryModel>();
					List<WatermarkCategoryModel> dbList = WatermarkDatabase.getInstance(context).getValidPackages();
					for(int i=0;i<jsonArray.length();i++){
						JSONObject object = JSONUtils.getJsonObjectFromJsonArray(jsonArray, i);
						WatermarkCategoryModel model = new WatermarkCategoryModel().getWatermarkCategoryModel(object);
						// Each server model is matched to a stored package by package_id. A match
						// marks the model as not new, copies the unzip directory and used flag,
						// and sets download status 4. Without a match, the status is 0.
						WatermarkCategoryModel dbModel = null;
						if(dbList!=null){
							for(WatermarkCategoryModel dbm : dbList){
								if(dbm.getPackage_id()==model.getPackage_id()){
									dbModel = dbm;
									break;
								}
							}
						}
						if(model!=null && dbModel!=null){
							model.setNew(false);
							model.setUnzipDir(dbModel.getUnzipDir());
							model.setDownloadStatus(4);
							model.setUsed(dbModel.isUsed());
						}else{
							model.setDownloadStatus(0);
						}
						
						list.add(model);
					}
					if (listener != null) {
						listener.onSuccess(callerTag, list);
					}
				}
				else {
					if(listener!=null){
						listener.onSuccess(callerTag, null);
					}
				}
			}
			else {
				if(listener!=null){
					listener.onFailed(callerTag, msg);
				}
			}
		} catch (JSONException e) {
			// Parsing errors report a localized message instead of the server's text.
			if(listener!=null){
				listener.onFailed(callerTag, context.getResources().getString(R.string.message_exception));
			}
		}
	}
}
