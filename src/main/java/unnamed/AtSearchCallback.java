/*
 * Receives the result of a user search for AtActivity. A success with users replaces the
 * activity's search list, marks the users already in the checked list, and points the adapter at
 * the search list. An empty result or a failure only shows a toast. The Integer tag is cast but
 * not used here.
 */
package unnamed;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.activity.record.AtActivity;
import com.prilatia.up.domain.AtDAO;

import java.util.ArrayList;

public class AtSearchCallback implements RequestCallback{
	final private AtActivity activity;
	
	public AtSearchCallback(AtActivity _activity)
	{
		this.activity = _activity;
	}

	@Override
	public void onFailed(Object handlerTag, String err) {
		showSearchError((Integer) handlerTag, err);
	}

	@Override
	public void onSuccess(Object handlerTag, Object responseObject) {
		showSearchResults((Integer) handlerTag, (ArrayList<AtDAO>) responseObject);
	}
	
	public void showSearchResults(final Integer tag,ArrayList<AtDAO> lists)
	{
		if(lists.size() > 0)
		{
			if(activity.mSearchLists != null)
			{
				activity.mSearchLists.clear();
			}
			activity.mSearchLists.addAll(lists);
			// Each result whose user_id equals that of a checked user gets check tag 1, so chosen
			// users keep their mark; this compares every result with every checked user.
			for(int i = 0; i < activity.mSearchLists.size(); i++)
			{
				AtDAO  model2 = (AtDAO) activity.mSearchLists.get(i);
				for(int k = 0; k < activity.mCheckedLists.size(); k++)
				{
					AtDAO model = (AtDAO) activity.mCheckedLists.get(k);
					if(model2.getUser_id().equals(model.getUser_id()))
					{
						//存在列表中
						model2.setCheckTag(1);
					}
				}
			}
			// isSearch tells other code that the adapter now shows mSearchLists rather than
			// mLists.
			activity.isSearch = true;
			activity.mAdapter.setList(activity.mSearchLists);
		}else
		{
			// An empty result leaves the current list and isSearch as they were and only shows a
			// "no related users" toast.
			ToastUtils.show(activity, "无相关用户");
		}
	}
	
	public void showSearchError(final Integer tag,String message)
	{
		ToastUtils.show(activity, message);
	}
}
