/*
 * Watches the search box on AtActivity. When its trimmed text becomes empty, the screen leaves
 * search mode: the adapter goes back to mLists, and refresh and load-more are enabled again.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import cn.trinea.android.common.util.StringUtils;

import com.prilatia.up.activity.record.AtActivity;

public class SearchTextWatcher3 implements TextWatcher{
	final private AtActivity activity;
	
	public SearchTextWatcher3(AtActivity _activity)
	{
		this.activity = _activity;
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// This reads the field's current text rather than s. Whitespace-only input counts as
		// empty, and non-empty text changes nothing here.
		if(StringUtils.isEmpty(activity.contetnEidt.getText().toString().trim()))
		{
			activity.isSearch = false;
			activity.mAdapter.setList(activity.mLists);
			activity.pulldownlistview.setRefreshEnable(true);
			activity.pulldownlistview.setLoadMoreEnable(true);
		}
	}
	
	@Override
	public void afterTextChanged(Editable s) {
	}
}
