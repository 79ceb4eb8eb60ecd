/*
 * Watches the search box on EachAttentionActivity. Whenever its trimmed text becomes empty, it
 * puts a new AtListAdapter over the full mLists and hides the keyboard, which restores the
 * unfiltered list. The before and after callbacks do nothing.
 */
package unnamed;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import cn.trinea.android.common.util.StringUtils;

import com.prilatia.up.activity.other.EachAttentionActivity;

public class SearchTextWatcher implements TextWatcher {
	final EachAttentionActivity activity;

	public SearchTextWatcher(EachAttentionActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Reads the field itself rather than s. Because of trim, a whitespace-only entry counts as
		// empty.
		if (StringUtils.isEmpty(activity.contetnEidt.getText().toString().trim())) {
			activity.mAdapter = new AtListAdapter(activity, activity.mLists, activity.mOpenTag, 1);
			activity.listview.setAdapter(activity.mAdapter);
			MediaUtils.hideKeyboard((Context) activity);
		}
	}

	@Override
	public void afterTextChanged(Editable editable) {
	}
}
