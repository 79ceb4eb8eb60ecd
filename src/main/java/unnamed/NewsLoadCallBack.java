/*
 * Handles the reply to a news request from UpNewsFragment. The fragment's refresh type picks the
 * mode: 1 is a pull-down refresh that replaces the list, and any other value is a load-more that
 * appends to it. The indicator is stopped before parsing. Parsed news are then added to the
 * fragment's list, and the whole list is handed to its adapter.
 */
package unnamed;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;
import com.prilatia.up.domain.NewsDAO;
import com.prilatia.up.fragment.UpNewsFragment;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsLoadCallBack extends AjaxCallBack<Object> {	
	final UpNewsFragment fragment;
	public NewsLoadCallBack(UpNewsFragment upNewsFragment) {
		super();
		this.fragment = upNewsFragment;
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		ToastUtils.show(UpNewsFragment.getHostContext(fragment), R.string.no_net);
		// Type 1 stops the header, and every other type stops the footer.
		if(UpNewsFragment.getRefreshType(fragment) == 1){
			UpNewsFragment.getRefreshView(fragment).onHeaderRefreshComplete();
		}else{
			UpNewsFragment.getRefreshView(fragment).onFooterRefreshComplete();
		}
	}

	@Override
	public void onLoading(long count, long current) {
		super.onLoading(count, current);
	}

	@Override
	public void onSuccess(Object t) {
		super.onSuccess(t);
		String result = t.toString();
		
			// The indicator is stopped before parsing, so it ends even when the reply can't be
			// parsed.
			if(UpNewsFragment.getRefreshType(fragment) == 1){
				UpNewsFragment.getRefreshView(fragment).onHeaderRefreshComplete();
			}else{
				UpNewsFragment.getRefreshView(fragment).onFooterRefreshComplete();
			}
		
		try {
			JSONObject jsonObject = new JSONObject(result);
			ArrayList<Object> codes = JsonResponseParser
					.getInstance().parseCodeAndMsg(jsonObject);
			int code = (Integer) codes.get(0);
			// Only a code equal to Constants.SUCCESS_CODE is handled. Other codes leave the list
			// unchanged with no message.
			if (code == Constants.SUCCESS_CODE) {
				
				ArrayList<NewsDAO> list = JsonResponseParser
						.getInstance().parseNews(jsonObject);
					if (list != null && list.size() > 0) {
						
						if(UpNewsFragment.getRefreshType(fragment) == 1){
							UpNewsFragment.getNewsList(fragment).clear();
						}
						
						UpNewsFragment.getNewsList(fragment).addAll(list);
						UpNewsFragment.getNewsAdapter(fragment).setNews(UpNewsFragment.getNewsList(fragment));
					} else {
						// An empty result ends paging only for type 2; any other type, including
						// 1, shows a no-data toast.
						if(UpNewsFragment.getRefreshType(fragment) == 2){
							UpNewsFragment.getRefreshView(fragment).setHasMore(false);
						}else{
							ToastUtils.show(UpNewsFragment.getHostContext(fragment), "没有数据");
						}
					}
					
				}	
			} catch (JSONException e) {
				// A reply that can't be parsed is only logged, and the user sees nothing.
				e.printStackTrace();
			}
	}
}
