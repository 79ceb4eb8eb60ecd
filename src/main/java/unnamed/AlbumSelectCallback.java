/*
 * Chooses the next screen once albums have loaded. If at least one album holds photos, it starts
 * PictureActivity with the whole album list. Otherwise it starts CameraActivity with an empty
 * image list. Both intents carry Constants.MUTE_ON as publish_type and are started from the
 * magazine activity.
 */
package unnamed;

import android.content.Intent;

import com.prilatia.up.activity.other.MagazineActivity;
import com.prilatia.up.activity.record.CameraActivity;
import com.prilatia.up.activity.record.PictureActivity;
import com.prilatia.up.domain.PICMessageDAO;
import com.prilatia.up.picture.AlbumInfo;
import com.prilatia.up.picture.PhotoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the picture picker if any album has photos, otherwise the camera.
 */
public class AlbumSelectCallback implements AlbumLoader.AlbumLoadListener {
    final MagazineActivity activity;

    public AlbumSelectCallback(MagazineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPostResult(ArrayList<AlbumInfo> albumList) {
        // Counts albums whose photo list is non-null and non-empty. A null albumList leaves count
        // at 0, as do albums that all report empty lists, and either case sends the user to the
        // camera.
        int count = 0;
        if (albumList != null) {
            for (AlbumInfo info : albumList) {
                List<PhotoInfo> temp = info.getList();
                if (temp != null && temp.size() > 0) {
                    count++;
                }
            }
        }
        if (count > 0) {
            Intent intent = new Intent(activity, PictureActivity.class);
            intent.putExtra("data", albumList);
            intent.putExtra("publish_type", Constants.MUTE_ON);
            activity.startActivity(intent);
        } else {
            ArrayList<PICMessageDAO> imageUrls = new ArrayList<>();
            Intent intent = new Intent(activity, CameraActivity.class);
            intent.putExtra("imageUrls", imageUrls);
            intent.putExtra("publish_type", Constants.MUTE_ON);
            activity.startActivity(intent);
        }
    }
}
