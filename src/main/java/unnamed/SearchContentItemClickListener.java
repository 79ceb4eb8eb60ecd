/*
 * Opens PersonalActionActivity for a tapped content search result, passing the list's AttentionDAO
 * at the tapped index together with that index. Each tap first calls Prefetcher.prefetchWithTag
 * with a fixed tag. A timestamp kept on the fragment through getSpotNewsMinId and setSpotNewsMinId
 * then decides whether the tap opens anything.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.prilatia.up.activity.other.PersonalActionActivity;
import com.prilatia.up.fragment.FindSeachContentFragment;

import java.io.Serializable;

public class SearchContentItemClickListener
    implements AdapterView.OnItemClickListener
{

    final FindSeachContentFragment fragment;

    public SearchContentItemClickListener(FindSeachContentFragment findseachcontentfragment)
    {
        super();
        fragment = findseachcontentfragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        Prefetcher.prefetchWithTag(FindSeachContentFragment.getHostContext(fragment), "\u641C\u7D22\u9875\u8FDB\u5165\u52A8\u6001\u8BE6\u60C5");
        long l1 = System.currentTimeMillis();
        // ignore clicks that follow the previous one within a second
        if(l1 - FindSeachContentFragment.getSpotNewsMinId(fragment) > 1000L)
        {
            // The timestamp advances only on accepted taps. After an accepted tap at t=0, a tap at
            // 600 ms is dropped and one at 1200 ms opens, since 1200 - 0 > 1000.
            FindSeachContentFragment.setSpotNewsMinId(fragment, l1);
            Intent intent = new Intent(FindSeachContentFragment.getHostContext(fragment), PersonalActionActivity.class);
            intent.putExtra("AttentionDAO", (Serializable)FindSeachContentFragment.getAttentionList(fragment).get(i));
            intent.putExtra("showPosition", i);
            fragment.startActivity(intent);
        }
    }
}
