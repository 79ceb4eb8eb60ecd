/*
 * Click handler that calls the fragment's requestPushType with the fixed string "4" for any
 * clicked view; RecommendSinaTypeListener does the same with "2".
 */
package unnamed;

import android.view.View;

import com.prilatia.up.fragment.HaoYouRecommendFragment;

public class RecommendPhoneTypeListener
    implements View.OnClickListener
{

    final HaoYouRecommendFragment fragment;

    public RecommendPhoneTypeListener(HaoYouRecommendFragment haoyourecommendfragment)
    {
        super();
        fragment = haoyourecommendfragment;
    }

    @Override
    public void onClick(View view)
    {
        HaoYouRecommendFragment.requestPushType(fragment, "4");
    }
}
