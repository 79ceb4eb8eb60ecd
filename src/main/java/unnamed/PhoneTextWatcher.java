/*
 * Keeps BundlePhoneActivity's auth button in step with the auth-code field. After every edit, the
 * button is enabled only while that field holds text.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import cn.trinea.android.common.util.StringUtils;

import com.prilatia.up.activity.me.BundlePhoneActivity;

/**
 * PhoneTextWatcher
 */
public class PhoneTextWatcher implements TextWatcher
{
	final BundlePhoneActivity	activity;
	
	public PhoneTextWatcher(BundlePhoneActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after)
	{
	}
	
	@Override
	public void afterTextChanged(Editable s)
	{
		// The check reads authCode directly rather than the edited text s, so the auth-code field
		// decides whichever field this watches.
		if (StringUtils.isEmpty(activity.authCode.getText().toString()))
			activity.auth.setEnabled(false);
		else
			activity.auth.setEnabled(true);
	}
}
