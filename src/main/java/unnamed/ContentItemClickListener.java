package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.prilatia.up.activity.other.PersonalActionActivity;
import com.prilatia.up.fragment.NearBySeachContentFragment;

import java.io.Serializable;

/**
 * Opens the detail of a content search result; a tap within a second of the last one is ignored.
 */
public class ContentItemClickListener implements AdapterView.OnItemClickListener {

    final NearBySeachContentFragment fragment;

    public ContentItemClickListener(NearBySeachContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        long now = System.currentTimeMillis();
        // The fragment keeps the time of the last accepted tap in its minNewsId field.
        if (now - NearBySeachContentFragment.getMinNewsId(fragment) > 1000L) {
            NearBySeachContentFragment.setMinNewsId(fragment, now);
            Intent intent = new Intent(NearBySeachContentFragment.getContext(fragment), PersonalActionActivity.class);
            intent.putExtra("AttentionDAO", (Serializable) NearBySeachContentFragment.getAttentionList(fragment).get(position));
            intent.putExtra("showPosition", position);
            fragment.startActivity(intent);
        }
    }
}
