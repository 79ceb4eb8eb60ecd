/*
 * Exports a selected video into the user's publishAction folder on a worker thread, then opens
 * VideoEditActivity with the new file and finishes the location activity. Whether the export
 * succeeds or fails, the task sends a message with what 1 to the activity's myHandler, which
 * VideoLocationDismissHandler treats as a signal to dismiss the dialog.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import com.prilatia.up.activity.record.VideoEditActivity;
import com.prilatia.up.activity.record.VideoLocationActivity;

import java.io.File;

public class VideoExportTask implements Runnable{

    final VideoLocationActivity activity;

    final int duration;

    final String sourcePath;

    public VideoExportTask(VideoLocationActivity activity,  int duration, String sourcePath){
        this.activity = activity;
        this.duration = duration;
        this.sourcePath = sourcePath;
    }

    @Override
    public void run() {
        try {
            String userId = activity.getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE).getString("user_id", "");
            long currentMillis = System.currentTimeMillis();
            // Names the file with the current time in milliseconds, for example ROOT_DIR +
            // "42/publishAction/1700.mp4" for user id "42".
            String targetPath = AppConstants.ROOT_DIR + userId + "/publishAction/" + currentMillis + ".mp4";
            File dir = new File(AppConstants.ROOT_DIR + userId + "/publishAction/");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // Durations from 1 to 14 are kept, while 0, negative values and anything from 15 up
            // are passed as 15; for example, 8 stays 8 and 20 becomes 15.
            if (duration < 15 && duration >0){
                MediaUtils.transcodeVideo(activity, sourcePath, targetPath, duration);
            }else{
                MediaUtils.transcodeVideo(activity, sourcePath, targetPath, 15);
            }

            Intent intent = new Intent(activity, VideoEditActivity.class);
            intent.putExtra("filePath", targetPath);
            // The duration is read again from the exported file rather than taken from the input
            // value.
            intent.putExtra("time", MediaUtils.getVideoDurationSeconds(targetPath));
            if (activity.publishType != null) {
                intent.putExtra("publish_type", activity.publishType);
            }
            activity.startActivity(intent);

            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
            // The toast is posted with runOnUiThread because this code may run on a worker thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, "视频导出失败", Toast.LENGTH_SHORT).show();
                }
            });
        }

        // Sent on both paths, so the waiting dialog is dismissed after a failure too.
        Message message = new Message();
        message.what = 1;
        activity.myHandler.sendMessage(message);
    }
}
