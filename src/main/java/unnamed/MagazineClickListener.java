/*
 * Opens the magazine screen for a feed item's magazine when the item is tapped and the owning
 * adapter's canOperate check passes.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.prilatia.up.activity.other.MagazineActivity;
import com.prilatia.up.domain.AttentionDAO;

class MagazineClickListener implements View.OnClickListener {
    final ActionCardAdapter owner;
    final AttentionDAO dao;

    MagazineClickListener(final ActionCardAdapter owner, final AttentionDAO dao) {
        this.owner = owner;
        this.dao = dao;
    }

    @Override
    public void onClick(View v) {
        if (owner.canOperate(dao)) {
            Intent intent = new Intent(owner.context, MagazineActivity.class);
            // Concatenating with an empty string turns whatever getMid returns into a string
            // extra; for example 42 becomes "42".
            intent.putExtra("magazine_id", "" + dao.getMagazineInfo().getMid());
            owner.context.startActivity(intent);
        }
    }
}
