/*
 * Watches FollowActivity's search field. As soon as the trimmed text is empty, it leaves search
 * mode: the adapter gets showList back, and refresh and load-more are enabled again. Non-empty
 * text changes nothing here.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import cn.trinea.android.common.util.StringUtils;

import com.prilatia.up.activity.me.FollowActivity;

/**
 * FollowSearchWatcher
 */
public class FollowSearchWatcher implements TextWatcher
{
	final FollowActivity activity;

	public FollowSearchWatcher(FollowActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		String key = activity.mContentEdit.getText().toString()
				.trim();
		// The whole field is read rather than s, so whitespace alone also counts as empty.
		if (StringUtils.isEmpty(key))// 还原
		{
			activity.isSearch = false;
			activity.mAdatper.setData(activity.showList);
			activity.mRefreshView.setRefreshEnable(true);
			activity.mRefreshView.setLoadMoreEnable(true);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after)
	{
	}

	@Override
	public void afterTextChanged(Editable s)
	{
	}
}
