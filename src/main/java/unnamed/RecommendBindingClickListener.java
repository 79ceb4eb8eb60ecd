/*
 * Click handler that routes on the fragment model's recommend type: 2 calls bindingSina and 4
 * calls bindingPhone on the host activity, which must be a HaoYouRecommendActivity or the cast
 * throws ClassCastException. Other types do nothing.
 */
package unnamed;

import android.view.View;

import com.prilatia.up.activity.init.HaoYouRecommendActivity;
import com.prilatia.up.fragment.HaoYouRecommendFragment;

public class RecommendBindingClickListener
    implements View.OnClickListener
{

    final HaoYouRecommendFragment fragment;

    public RecommendBindingClickListener(HaoYouRecommendFragment haoyourecommendfragment)
    {
        super();
        fragment = haoyourecommendfragment;
    }

    @Override
    public void onClick(View view)
    {
        if(HaoYouRecommendFragment.getModel(fragment).getRecommendType() == 2)
        {
            ((HaoYouRecommendActivity)fragment.getActivity()).bindingSina();
            return;
        }
        if(HaoYouRecommendFragment.getModel(fragment).getRecommendType() == 4)
        {
            ((HaoYouRecommendActivity)fragment.getActivity()).bindingPhone();
            return;
        } else
        {
            return;
        }
    }
}
