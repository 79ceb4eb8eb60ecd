/*
 * Dialog button listener that, whatever button index is reported, calls
 * HaoYouRecommendFragment.requestUpdateAttention. It passes the stored friend, OFF_STATE as the
 * action, the stored view, false for the boolean argument and the stored list position.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.prilatia.up.domain.FriendsModel;
import com.prilatia.up.fragment.HaoYouRecommendFragment;

public class RecommendFollowConfirmListener
    implements DialogInterface.OnClickListener
{

    final HaoYouRecommendFragment fragment;
    final FriendsModel friend;
    final View view;
    final int position;

    public RecommendFollowConfirmListener(HaoYouRecommendFragment haoyourecommendfragment, FriendsModel friendsmodel, View view1, int i)
    {
        fragment = haoyourecommendfragment;
        friend = friendsmodel;
        view = view1;
        position = i;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        HaoYouRecommendFragment.requestUpdateAttention(fragment, friend, Constants.OFF_STATE, view, false, position);
    }
}
