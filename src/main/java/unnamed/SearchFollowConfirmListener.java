/*
 * Dialog button listener that, whatever button index is reported, calls
 * FindSeachContentFragment.followUser. It passes the stored AttentionDAO, OFF_STATE as the action,
 * the stored view, false for the boolean argument and the stored position.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.prilatia.up.domain.AttentionDAO;
import com.prilatia.up.fragment.FindSeachContentFragment;

public class SearchFollowConfirmListener
    implements DialogInterface.OnClickListener
{

    final FindSeachContentFragment fragment;
    final AttentionDAO attention;
    final View view;
    final int position;

    public SearchFollowConfirmListener(FindSeachContentFragment findseachcontentfragment, AttentionDAO attentiondao, View view1, int i)
    {
        fragment = findseachcontentfragment;
        attention = attentiondao;
        view = view1;
        position = i;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        FindSeachContentFragment.followUser(fragment, attention, Constants.OFF_STATE, view, false, position);
    }
}
