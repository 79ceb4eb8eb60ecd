/*
 * Fills the find screen from stored data on demand. run reads the cached feed for the current
 * user, appends its entries to the fragment's list, passes any ads to the activity, then attaches
 * an AttentionGridAdapter and a tap listener to the list view. It ends by sending a delayed
 * message to FindRefreshHandler.
 */
package unnamed;

import android.os.Handler;
import android.text.TextUtils;

import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.prilatia.up.activity.main.FindActivity;
import com.prilatia.up.domain.AttentionDAO;
import com.prilatia.up.domain.UPLifeDAO;
import com.prilatia.up.domain.adDAO;
import com.prilatia.up.fragment.FindActionFragment;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FindLoader implements Runnable {

    /**
     * Shared with PhotoClickListener, which uses it to open the detail screen.
     */
    final FindActionFragment fragment;

    final ObservableListView listView;

    public FindLoader(FindActionFragment fragment, ObservableListView listView) {
        this.fragment = fragment;
        this.listView = listView;
    }

    @Override
    public void run() {
        FindActivity activity = (FindActivity) fragment.getActivity();
        // Once the fragment is detached there is no activity, so the whole run does nothing.
        if (activity != null) {
            String content = DatabaseManager.getInstance(activity).getLife(activity.getmUserId());
            // With no cached content, nothing is parsed, but the adapter is still built over
            // whatever the list already holds.
            if (!TextUtils.isEmpty(content)) {
                JSONObject json = null;
                try {
                    json = new JSONObject(content);
                    UPLifeDAO dao = JsonResponseParser.getInstance().parseUPLife(json);
                    ArrayList<AttentionDAO> attentions = dao.getLifes();
                    if (attentions != null && attentions.size() > 0) {
                        // Appends to the fragment's existing list rather than replacing it.
                        FindActionFragment.getAttentions(fragment).addAll(attentions);
                    }

                    ArrayList<adDAO> list = dao.getAdLists();
                    if (list != null && list.size() > 0) {
                        // The activity gets its own copy of the ad entries, not the list held by
                        // the parsed object.
                        ArrayList<adDAO> adlist = new ArrayList<adDAO>();
                        adlist.addAll(list);
                        activity.initUpViewPage(adlist);
                    }

                } catch (JSONException e) {
                }

            }

            AttentionGridAdapter listHelper = new AttentionGridAdapter(activity,
                    CommonUtils.getScreenWidth(activity), FindActionFragment.getAttentions(fragment),
                    activity.getShowPhotoDownLoad(), activity.getNetType());
            FindActionFragment.setListHelper(fragment, listHelper);
            // Reads the adapter back from the fragment, so the fragment and the list view share
            // one instance.
            listView.setAdapter(FindActionFragment.getListHelper(fragment));

            PhotoClickListener clickListener = new PhotoClickListener(this);
            FindActionFragment.getListHelper(fragment).setImageListener(clickListener);

            Handler handler = new FindRefreshHandler(this);
            // Sends message 0 after a 200 ms delay, which gives the new adapter time to be
            // attached before the refresh.
            handler.sendEmptyMessageDelayed(0, 200);
        }
    }
}
