/*
 * Click listener that dismisses the dialog it was given. The WordShowActivity reference is stored,
 * but the click acts only on the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.prilatia.up.activity.other.WordShowActivity;

public class DialogDismissClickListener implements View.OnClickListener{
	final private WordShowActivity activity;
	final private Dialog dialog;
	
	public DialogDismissClickListener(WordShowActivity _activity, Dialog _dialog)
	{
		this.activity = _activity;
		this.dialog = _dialog;
	}

	@Override
	public void onClick(View arg0) {
		dialog.dismiss();
	}
}
