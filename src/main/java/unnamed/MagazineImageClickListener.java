/*
 * Click handler for one magazine image. It rebuilds the full image list of its section from the
 * activity's current mSections, tagging each entry with the magazine's user id, subcategory and
 * item id. It then starts ShowPhotoActivity at imageIndex with a fixed set of flags.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.prilatia.up.domain.PICMessageDAO;
import com.prilatia.up.showPhoto.ShowPhotoActivity;

import java.util.ArrayList;

/**
 * Opens the photo viewer with all images of a section, starting at the tapped one.
 */
class MagazineImageClickListener implements View.OnClickListener {
    final MagazineLoadCallback owner;
    final int sectionIndex;
    /**
     * Both indexes are fixed when the view is built and are looked up again at click time, so they
     * must still match mSections when the user taps.
     */
    final int imageIndex;

    MagazineImageClickListener(MagazineLoadCallback owner, int sectionIndex, int imageIndex) {
        this.owner = owner;
        this.sectionIndex = sectionIndex;
        this.imageIndex = imageIndex;
    }

    @Override
    public void onClick(View v) {

        ArrayList<PICMessageDAO> imageUrls = new ArrayList<>();
        for (int p = 0; p < owner.activity.mSections.get(sectionIndex).getImages().size(); p++) {
            PICMessageDAO picMessageDAO = new PICMessageDAO();
            // The viewer gets the plain image url, while the page shows the url with the
            // Constants.SUFFIX_300 jpg suffix.
            picMessageDAO.setPicPath(owner.activity.mSections.get(sectionIndex).getImages().get(p).getUrl());
            picMessageDAO.setUserId(owner.activity.mViewMagazineInfoData.getUser_id());
            picMessageDAO.setSubCatogray(owner.activity.mViewMagazineInfoData.getSub_category());
            picMessageDAO.setSnId(owner.activity.mViewMagazineInfoData.getSpot_news_id());
            imageUrls.add(picMessageDAO);
        }
        // The intent is stored in the shared activity.mIntent field, replacing any earlier one.
        owner.activity.mIntent = new Intent(owner.activity, ShowPhotoActivity.class);
        owner.activity.mIntent.putExtra("imageUrls", imageUrls);
        owner.activity.mIntent.putExtra("position", imageIndex);
        owner.activity.mIntent.putExtra("nikeName", owner.activity.mViewMagazineInfoData.getNick_name());
        owner.activity.mIntent.putExtra("timePhotos", "1");
        owner.activity.mIntent.putExtra("publishAction", "1");
        owner.activity.mIntent.putExtra("message", "0");
        owner.activity.mIntent.putExtra("isFrom", 0);
        owner.activity.mIntent.putExtra("snType", owner.activity.mViewMagazineInfoData.getSn_type());
        owner.activity.startActivity(owner.activity.mIntent);
    }
}
