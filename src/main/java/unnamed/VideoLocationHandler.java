/*
 * Handler for thumbnail loading results. For what 1 it dismisses the dialog and installs a
 * VideoThumbnailAdapter built from the bitmap and duration lists in the message; for what 2 it
 * only dismisses the dialog.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.prilatia.up.activity.record.VideoLocationActivity;

import java.util.ArrayList;

public class VideoLocationHandler extends Handler {

    final VideoLocationActivity activity;

    public VideoLocationHandler(VideoLocationActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.dialog.dismiss();

                // Expects the layout sent by LocalImageLoadTask: element 0 holds bitmaps and
                // element 1 holds duration strings.
                ArrayList<ArrayList> list = (ArrayList<ArrayList>) msg.obj;

                ArrayList<Bitmap> bitmaps = (ArrayList<Bitmap>) list.get(0);
                ArrayList<String> durations = (ArrayList<String>)list.get(1);

                // A new adapter replaces the previous one each time, and its width comes from the
                // activity's imageWidth.
                activity.imgsAdapter = new VideoThumbnailAdapter(activity, activity.imageWidth,bitmaps, durations);
                activity.gridView.setAdapter(activity.imgsAdapter);
                break;
            case 2:
                activity.dialog.dismiss();
                break;
        }
    }
}
