/*
 * Click handler that calls the fragment's requestPushType with the fixed string "2" for any
 * clicked view; RecommendPhoneTypeListener does the same with "4".
 */
package unnamed;

import android.view.View;

import com.prilatia.up.fragment.HaoYouRecommendFragment;

public class RecommendSinaTypeListener
    implements View.OnClickListener
{

    final HaoYouRecommendFragment fragment;

    public RecommendSinaTypeListener(HaoYouRecommendFragment haoyourecommendfragment)
    {
        super();
        fragment = haoyourecommendfragment;
    }

    @Override
    public void onClick(View view)
    {
        HaoYouRecommendFragment.requestPushType(fragment, "2");
    }
}
