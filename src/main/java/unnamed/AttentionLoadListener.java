/*
 * Handles the reply to a paged request for the fragment's attention list. On success and on
 * failure it first ends the indicator that matches the page type. Page type "1" is a
 * pull-to-refresh, which stops the header animation and resets its image; any other value is a
 * load-more. A successful reply is parsed into a UPLifeDAO. Its next id is stored on the fragment
 * for the following page, and its entries are appended to the fragment's shared attention list,
 * skipping any spot news id already there.
 */
package unnamed;

import android.widget.ImageView;

import com.prilatia.up.R;
import com.prilatia.up.activity.main.UpActivity;
import com.prilatia.up.domain.AttentionDAO;
import com.prilatia.up.domain.UPLifeDAO;
import com.prilatia.up.fragment.UperFragment;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class AttentionLoadListener implements PosterRequestManager.PosterListener {
	
	final UperFragment fragment;
	
	public AttentionLoadListener(UperFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(final String result) {
		final UpActivity activity = (UpActivity) fragment.getActivity();
		if (activity != null) {
			if ("1".equals(UperFragment.getPageType(fragment))) {
				// A refresh empties the list before the reply is parsed, so a reply that fails to
				// parse still leaves the list empty, and the notify in the catch block redraws it
				// that way.
				UperFragment.getAttentionList(fragment).clear();
				UperFragment.getRefreshView(fragment).onRefreshComplete();
				final ImageView refreshImage = (ImageView) UperFragment.getHeaderView(fragment).findViewById(
						R.id.pull_to_refresh_image);
				if (UperFragment.getRefreshAnimation(fragment) != null) {
					UperFragment.getRefreshAnimation(fragment).stop();
				}
				refreshImage.setImageDrawable(fragment.getResources().getDrawable(
						R.drawable.refrash_head_one));
			} else {
				UperFragment.getRefreshView(fragment).onLoadMoreComplete();
			}
			try {
				final JSONObject jsonObj = new JSONObject(result);
				final UPLifeDAO upLifeDAO = JsonResponseParser
						.getInstance().parseUPLife(jsonObj);
				UperFragment.setNextId(fragment, upLifeDAO.getNext_id());
				ArrayList<AttentionDAO> grantList = upLifeDAO
						.getLifes();
				if(grantList != null && grantList.size() > 0){
					ArrayList<AttentionDAO> acList = new ArrayList<AttentionDAO>();
					// Each incoming entry is compared with the whole current list, so 10 incoming
					// entries over a list of 40 cost up to 400 id comparisons. Survivors are
					// collected in acList and appended together after the loop.
					for(AttentionDAO atti : grantList){
						boolean same = false;
						Iterator iterator = UperFragment.getAttentionList(fragment).iterator();
						while(iterator.hasNext()){
							AttentionDAO att = (AttentionDAO) iterator.next();
							if(atti.getSpot_news_id().equals(att.getSpot_news_id())){
								same = true;
								break;
							}
						}
						if(!same){
							acList.add(atti);
						}
					}
					UperFragment.getAttentionList(fragment).addAll(acList);
				}else{
					// An empty or missing page marks the end of the data, so the refresh view
					// stops offering load-more.
					UperFragment.getRefreshView(fragment).setHasMore(false);
				}
				
				UperFragment.getAdapter(fragment).notifyDataSetChanged();
			} catch (JSONException e) {
				UperFragment.getAdapter(fragment).notifyDataSetChanged();
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onFailure() {
		// Stops the same indicators as onSuccess but leaves the list as it was.
		if ("1".equals(UperFragment.getPageType(fragment))) {
			UperFragment.getRefreshView(fragment).onRefreshComplete();
			ImageView refreshImage = (ImageView) UperFragment.getHeaderView(fragment).findViewById(
					R.id.pull_to_refresh_image);
			if (UperFragment.getRefreshAnimation(fragment) != null) {
				UperFragment.getRefreshAnimation(fragment).stop();
			}
			if (fragment.getActivity() != null) {
				refreshImage.setImageDrawable(fragment.getResources().getDrawable(
						R.drawable.refrash_head_one));
			}
		} else {
			UperFragment.getRefreshView(fragment).onLoadMoreComplete();
		}

	}
}
