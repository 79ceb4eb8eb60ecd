/*
 * Uploads files in one blocking POST through loopj's shared SyncHttpClient, after re-encoding
 * large image files. Each file passes through compressImage and is added under its list position
 * as the field name. The reply string from BroadcastResponseHandler is both handed to the callback
 * and returned. Any exception during compression or posting instead broadcasts resCode 500 and
 * returns null.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ShareHelper.ShareCallback;

public class HttpUploader {
    public static AsyncHttpClient asyncClient=new AsyncHttpClient();
    public static SyncHttpClient syncClient=new SyncHttpClient();

    /**
     * Blocks the calling thread until the request ends. Files go under the names "0", "1", and so
     * on, and params become plain form fields. The 15-second timeout and zero retries are set on
     * the shared static client on each call, so they also apply to every later user of syncClient.
     */
    public static String postFiles(ArrayList<String> filePaths, String url, HashMap<String, String> params,
                                   Context context, int width, int height,final ShareCallback uCallback) {
        String realcontent=null;
        RequestParams requestParams = new RequestParams(params);
        try {

            if (filePaths != null && filePaths.size() > 0) {
                for (int i = 0; i < filePaths.size(); i++) {
                    String filePath = filePaths.get(i);
                    File file = compressImage(new File(filePath), width, height);
                    System.out.println("file length : " + file.length());
                    requestParams.put(i + "", file);
                }
            }
            BroadcastResponseHandler response = new BroadcastResponseHandler(
                    context);
            syncClient.setTimeout(15 * 1000);
            syncClient.setMaxRetriesAndTimeout(0, 0);
            syncClient.post(url, requestParams, response);
            if (uCallback!=null) {
                uCallback.onResult(response.getResultString());
            }
            realcontent=response.getResultString();

        } catch (Exception e) {
            // The failure broadcast uses MAIN_ACTIVITY_OK_ACTION, so receivers must read resCode
            // (500 here) to tell failure from success.
            if (context != null) {
                Intent intent = new Intent();
                intent.setAction(AppConstants.MAIN_ACTIVITY_OK_ACTION);
                intent.putExtra("resCode", 500);
                context.sendBroadcast(intent);
            }
        }
        return realcontent;
    }

    /**
     * The extension check reads the last four characters. ".jpg" and ".png" therefore match with
     * their dot, while "jpeg", "webp" and "wbmp" match without one. A path shorter than four
     * characters throws, and postFiles catches it. Files not matched are returned unchanged.
     */
    private static File compressImage(File file, int width, int height)
            throws FileNotFoundException, IOException {
        String path = file.getAbsolutePath();
        String exname = path.substring(path.length() - 4, path.length());
        if (exname.equals(".jpg") || exname.equals(".gif")
                || exname.equals(".png") || exname.equals("jpeg")
                || exname.equals(".bmp") || exname.equals("wbmp")
                || exname.equals(".ico") || exname.equals(".jpe")
                || exname.equals("webp")) {
            long millis = System.currentTimeMillis();
            String newPath = AppConstants.ROOT_DIR + "temp/";
            File newFile = new File(newPath);
            if (!newFile.exists()) {
                newFile.mkdirs();
            }
            newPath = newPath + millis + ".jpg";
            // Images under 300 * 1024 = 307200 bytes are sent as they are.
            if (file != null && file.length() < 300 * 1024) {
                file = new File(path);
            }else{
                BitmapFactory.Options options = new BitmapFactory.Options();
                // 设置之后，下面的decodeFile返回的是null，因为不真正加载图片
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);

                // Only the bounds were decoded, so this ratio costs no pixel memory. A photo 3000
                // wide and 4000 high gives 1.33 and is re-encoded, while 1000 wide and 5000 high
                // gives 5 and keeps the original file.
                float heightTemp = (float) options.outHeight / (float) options.outWidth;

                // only re-encode images whose aspect ratio lies between 1:4 and 4:1
                if( !(heightTemp > 4) && !(heightTemp < 0.25f) ){
                    // The full bitmap is decoded and passed to BitmapLoader.saveBitmap with the
                    // path ROOT_DIR + "temp/" + current millis + ".jpg", and the file at that path
                    // is uploaded instead.
                    BitmapLoader.saveBitmap(newPath, BitmapFactory.decodeFile(path));
                    file = new File(newPath);
                }
            }
        }
        return file;
    }
}
