/*
 * Moves from picture editing to PublishActionActivity and chooses which picture list to pass: the
 * activity's picDaoLists when CollageLayout.images is null or empty, otherwise the collage images.
 * In both branches, a picture with no processed path falls back to its initial path before it is
 * sent.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.prilatia.up.R;
import com.prilatia.up.activity.record.PublishActionActivity;
import com.prilatia.up.activity.record.PublishPicActivity;
import com.prilatia.up.domain.PICMessageDAO;

public class PublishNextClickListener implements View.OnClickListener {
    final PublishPicActivity activity;

    public PublishNextClickListener(PublishPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity,
                PublishActionActivity.class);
        // CollageLayout.images is reached through the class and so is shared with the collage
        // view; a non-empty collage takes precedence over the activity's own list.
        if (CollageLayout.images == null || CollageLayout.images.size() == 0) {
            if (activity.picDaoLists != null && activity.picDaoLists.size() > 0) {
                for (PICMessageDAO dao : activity.picDaoLists) {
                    if (dao.getPicPath() == null) {
                        dao.setPicPath(dao.getInitPath());
                    }
                }
            }
            intent.putExtra("filelist", activity.picDaoLists);
        } else {
            for (PICMessageDAO dao : CollageLayout.images) {
                if (dao.getPicPath() == null) {
                    dao.setPicPath(dao.getInitPath());
                }
            }
            intent.putExtra("filelist", CollageLayout.images);
        }
        // rowCounts is read from CollageLayout whichever list was chosen.
        intent.putExtra("intRows", CollageLayout.rowCounts);
        intent.putExtra("pictureType", activity.pictureType);
        intent.putExtra("publishTag", activity.publishTag);
        intent.putExtra("publish_type", activity.publishType);
        if (activity.paramModel != null) {
            intent.putExtra("param_key", activity.paramModel);
        }
        activity.startActivity(intent);
        // The transition override is called right after startActivity, so the push-up animation
        // applies to this switch.
        activity.overridePendingTransition(R.anim.push_up_in,
                R.anim.push_up_out);
    }
}
