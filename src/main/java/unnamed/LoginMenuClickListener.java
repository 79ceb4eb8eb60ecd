/*
 * Handles clicks on UPLoginActivity's popup menu: it always closes menuWindow, then starts the
 * registration screen chosen by the clicked button's id.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.prilatia.up.R;
import com.prilatia.up.activity.init.EmailAuthCodeActivity;
import com.prilatia.up.activity.init.PhoneRegisterActivity;
import com.prilatia.up.activity.init.UPLoginActivity;

public class LoginMenuClickListener implements View.OnClickListener
{

	final UPLoginActivity activity;

	public LoginMenuClickListener(final UPLoginActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(final View v)
	{
		activity.menuWindow.dismiss();
		switch (v.getId())
		{
			// btn_re_publish opens PhoneRegisterActivity with registType ROLE_1, and
			// btn_cancle_publish opens EmailAuthCodeActivity with ROLE_2; any other id only closes
			// the menu.
			case R.id.btn_re_publish:
			{
				final Intent intent = new Intent(activity, PhoneRegisterActivity.class);
				intent.putExtra("registType", Constants.ROLE_1);
				activity.startActivity(intent);
				break;
			}
			case R.id.btn_cancle_publish:
			{
				final Intent intent = new Intent(activity, EmailAuthCodeActivity.class);
				intent.putExtra("registType", Constants.ROLE_2);
				activity.startActivity(intent);
				break;
			}
			default:
				break;
		}
	}

}
