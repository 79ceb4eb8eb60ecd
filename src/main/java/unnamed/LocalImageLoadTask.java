/*
 * Builds thumbnails and duration labels for the video paths of one entry in the activity's
 * locallist, off the main thread, and reports the result through the activity's myHandle. A
 * message with what 1 carries a two-element list of bitmaps and then durations, the layout that
 * VideoLocationHandler reads; what 2 means that no video could be read.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Message;

import com.prilatia.up.activity.record.VideoLocationActivity;

import java.util.ArrayList;

public class LocalImageLoadTask implements Runnable{

    final VideoLocationActivity activity;

    final int index;


    public LocalImageLoadTask(VideoLocationActivity activity, int index){
        this.activity = activity;
        this.index = index;
    }


    @Override
    public void run() {
        ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
        ArrayList<String> durations = new ArrayList<String>();

        // Paths are read live from the activity's list, so that list must not change while this
        // task runs.
        int count = activity.locallist.get(index).paths.size();
        for(int j= 0; j < count; j++) {
            String path = activity.locallist.get(index).paths.get(j);
            try {

                // A path whose duration, thumbnail or label throws is skipped, so the two lists
                // always grow together and stay aligned by index.
                int duration = MediaUtils.getVideoDurationSeconds(path);
                Bitmap bitmap = MediaUtils.getVideoThumbnail(path, 200, 200, 1);
                String videoDuration = MediaUtils.formatDuration(duration);
                bitmaps.add(bitmap);
                durations.add(videoDuration);
            } catch (Exception e) {

            }
        }
        Message message = new Message();
        if(bitmaps == null || bitmaps.size() ==0){
            message.what = 2;
        }else{
            // Element 0 holds the bitmaps and element 1 the durations; the receiving handler casts
            // them in this order.
            ArrayList list = new ArrayList();
            list.add(bitmaps);
            list.add(durations);
            message.what = 1;
            message.obj = list;
        }

        activity.myHandle.sendMessage(message);

    }
}
