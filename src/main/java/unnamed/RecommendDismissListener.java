/*
 * Dialog button listener whose only effect is to dismiss the dialog it was clicked in, whichever
 * button index is reported.
 */
package unnamed;

import android.content.DialogInterface;

import com.prilatia.up.fragment.HaoYouRecommendFragment;

public class RecommendDismissListener
    implements DialogInterface.OnClickListener
{

    final HaoYouRecommendFragment fragment;

    public RecommendDismissListener(HaoYouRecommendFragment haoyourecommendfragment)
    {
        super();
        fragment = haoyourecommendfragment;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }
}
