/*
 * Shows an update prompt, downloads the new package on confirm and reports progress in one
 * status-bar notification. The two dialog methods hand the URL to PositiveClickListener or
 * ForceClickListener, which call the update listener and then downloadApk. downloadApk starts a
 * FileDownloader whose UpdateDownloadCallback reports back through showNotification and installs
 * the file. The context field is shared with that callback, which uses it to check the package and
 * start the installer.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;

import com.prilatia.up.R;

import java.io.File;

public class AppUpdater {

    public interface UpdateListener {
        void onConfirm(DialogInterface dialog);

        void onCancel(DialogInterface dialog);
    }

    public interface ResultCallback {
        void onResult(boolean success);
    }

    /**
     * Used to build dialogs, reach the notification service and, from UpdateDownloadCallback,
     * start the installer, so it must stay valid for the whole download.
     */
    Context context;

    /**
     * Told first on confirm or cancel; the click listeners call it without a null check, so it
     * must be set before a button is pressed.
     */
    public UpdateListener listener;

    public AppUpdater(Context context, UpdateListener updateListener) {
        this.context = context;
        this.listener = updateListener;
    }

    /**
     * The title and button labels are fixed literals. Only the buttons reach the listener; a
     * back-key cancel does not go through NegativeClickListener.
     */
    public void showUpdateDialog(final String updateUrl, String updateInfo) {
        Dialog dialog = new AlertDialog.Builder(context)
                .setTitle("版本更新")
                .setMessage(updateInfo)
                .setPositiveButton("确定", new PositiveClickListener(this, updateUrl))
                .setNegativeButton("取消", new NegativeClickListener(this))
                .create();
        dialog.show();
        // Touching outside cannot close it, but the back key still can, because the dialog stays
        // cancelable.
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 强制升级提醒
     */
    public void showForceUpdateDialog(final String updateUrl, String updateInfo) {
        // Has no negative button, so confirming is the only way to close it.
        Dialog dialog = new AlertDialog.Builder(context)
                .setTitle("版本更新")
                .setMessage(updateInfo)
                .setPositiveButton("确定", new ForceClickListener(this,updateUrl))
                .create();
        dialog.show();
        // Blocks the back key, which the optional dialog still allows.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Shows a connecting notice before any bytes arrive, then saves under Constants.ROOT_DIR +
     * "APK/".
     */
    public void downloadApk(String url) {
        showNotification("正在连接", "0");
        String saveDir = Constants.ROOT_DIR + "APK/";
        File saveFolder = new File(saveDir);
        if (!saveFolder.exists()) {
            saveFolder.mkdirs();
        }
        // The current-time name gives each download its own file, so a new download does not
        // overwrite an older file.
        final String filePath = saveDir + System.currentTimeMillis() + ".APK";
        FileDownloader downloader = new FileDownloader();
        downloader.download(url, filePath, new UpdateDownloadCallback(this, filePath));
    }

    /**
     * Always posts with id 1, so each call replaces the previous notification instead of adding a
     * new one.
     */
    final void showNotification(String msg, String auto) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(
                Activity.NOTIFICATION_SERVICE);
        Notification notification = new Notification(R.drawable.icon, "uper",
                System.currentTimeMillis());
        // With no content intent, tapping the notification opens nothing.
        PendingIntent contentIntent = null;
        notification.setLatestEventInfo(context, "uper", msg, contentIntent);
        // Only "1" makes the notification dismissible by tap and play the default sound; progress
        // updates pass "0" and stay silent.
        if ("1".equals(auto)) {
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            notification.defaults = Notification.DEFAULT_SOUND;
        }

        notificationManager.notify(1, notification);
    }

}
