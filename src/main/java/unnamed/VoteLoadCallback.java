package unnamed;

import com.prilatia.up.activity.other.PersonalActionActivity;

/**
 * Vote result of the detail screen, handled as VoteCallback does.
 */
public class VoteLoadCallback extends VoteCallback {

    public VoteLoadCallback(PersonalActionActivity activity) {
        super(activity);
    }
}
