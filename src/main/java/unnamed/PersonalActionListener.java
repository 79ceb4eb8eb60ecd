/*
 * Picture-grid layout callback that ignores both notifications, discarding the message and size
 * lists it receives. The stored activity is never read.
 */
package unnamed;

import com.prilatia.up.activity.other.PersonalActionActivity;
import com.prilatia.up.domain.PICMessageDAO;

import java.util.ArrayList;

public class PersonalActionListener implements PicGridLayout.LayoutCallback {
    final PersonalActionActivity activity;

    public PersonalActionListener(PersonalActionActivity personalActionActivity) {
        this.activity = personalActionActivity;
    }

    @Override
    public void setPicMessages(ArrayList<PICMessageDAO> arrayList) {
    }

    @Override
    public void setPicSizes(ArrayList<Integer> arrayList) {
    }
}
