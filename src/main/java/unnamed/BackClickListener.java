package unnamed;

import android.view.View;

import com.prilatia.up.activity.other.FindFreindRecommedListActivity;

public class BackClickListener implements View.OnClickListener {
	final FindFreindRecommedListActivity activity;

	public BackClickListener(FindFreindRecommedListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
