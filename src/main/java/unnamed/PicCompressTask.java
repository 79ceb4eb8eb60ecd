/*
 * Compresses a picture message's image off the UI thread and then starts its upload.
 * doInBackground writes a scaled JPEG to a temp folder and replaces the record's path with the
 * result. onPostExecute runs on the UI thread: it adds the picture to the chat list through
 * refrashAdapter and passes it to Upchat in mode 1.
 */
package unnamed;

import android.os.AsyncTask;

import com.prilatia.up.activity.other.MessageChatActivity;
import com.prilatia.up.domain.PICMessageDAO;
import com.prilatia.up.domain.SDCardMessageDAO;

import java.io.File;

public class PicCompressTask extends AsyncTask<String, Integer, PICMessageDAO> {

    final MessageChatActivity activity;
    final PICMessageDAO dao;

    public PicCompressTask(MessageChatActivity activity,
                           PICMessageDAO dao) {
        this.activity = activity;
        this.dao = dao;
    }

    @Override
    protected PICMessageDAO doInBackground(String... params) {
        return compressImage(params);
    }

    @Override
    protected void onPostExecute(PICMessageDAO dao) {
        handleCompressed(dao);
    }

    @Override
    protected void onPreExecute() {
    }

    protected PICMessageDAO compressImage(String... params) {
        long currentTime = System.currentTimeMillis();

        // The temp folder under ROOT_DIR is created on demand; the file name is the current time
        // in milliseconds plus .jpg.
        String tempPath = Constants.ROOT_DIR + "temp/";
        File file = new File(tempPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        String compressFileName = tempPath + currentTime + ".jpg";
        // Scaled to the activity's phone width and height. The returned path replaces the
        // original, so handleCompressed uploads the compressed file.
        String afterCompress = CommonUtils.compressAndSaveImage(dao.getInitPath(), activity.mPhoneWidth, activity.mPhoneHeight, compressFileName);
        dao.setInitPath(afterCompress);
        return dao;
    }


    protected void handleCompressed(PICMessageDAO dao) {
        String path = dao.getInitPath();
        SDCardMessageDAO sdCardMsg = activity.refrashAdapter(path, Constants.MODE_1);
        activity.Upchat(path, sdCardMsg, 0, 1, Constants.MODE_1);
    }
}
