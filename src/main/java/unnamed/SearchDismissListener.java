/*
 * Dialog button listener whose only effect is to dismiss the dialog it was clicked in, whichever
 * button index is reported.
 */
package unnamed;

import android.content.DialogInterface;

import com.prilatia.up.fragment.FindSeachContentFragment;

public class SearchDismissListener
    implements DialogInterface.OnClickListener
{

    final FindSeachContentFragment fragment;

    public SearchDismissListener(FindSeachContentFragment findseachcontentfragment)
    {
        super();
        fragment = findseachcontentfragment;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }
}
