/*
 * Binds image clicks in a picture grid through the activity. Instead of setting the listener
 * directly, it hands the view and listener, plus the item's dao and holder captured at
 * construction, to the activity's gesture-detector setup.
 */
package unnamed;

import android.view.View;

import com.prilatia.up.activity.other.PersonalActionActivity;
import com.prilatia.up.domain.AttentionDAO;

public class PersonalGestureBinder implements PicGridLayout.ImageClickBinder {
    final PersonalActionActivity activity;
    final AttentionDAO dao;
    final PersonalActionActivity.ItemHolder holder;

    public PersonalGestureBinder(PersonalActionActivity personalActionActivity, AttentionDAO attentionDAO, PersonalActionActivity.ItemHolder itemHolder) {
        this.activity = personalActionActivity;
        this.dao = attentionDAO;
        this.holder = itemHolder;
    }

    @Override
    public void setClickListener(View v, View.OnClickListener onClickListener) {
        this.activity.setGestureDetector(v, onClickListener, this.dao, this.holder);
    }
}
