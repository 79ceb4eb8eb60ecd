/*
 * Scans the device's external image store on a background thread, groups the photos into albums by
 * bucket name, and hands the album list to a listener on the main thread. loadAlbums first refills
 * IntStringCache with pairs of image id and thumbnail file URI. It then walks every image
 * newest-first, skipping files that are missing or at most one byte long. An album is created the
 * first time its bucket appears, taking that image as its cover, and later images from the same
 * bucket are appended. The listener must be set before the task finishes.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore.Images.Media;
import android.provider.MediaStore.Images.Thumbnails;

import com.prilatia.up.picture.AlbumInfo;
import com.prilatia.up.picture.PhotoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class AlbumLoader extends AsyncTask<Void, Void, Object>{
    
    private AlbumLoadListener listener;
    private ContentResolver resolver;
    /**
     * Filled by loadAlbums and delivered whole to the listener. An AsyncTask instance can execute
     * only once, so this list is built a single time per loader.
     */
    private ArrayList<AlbumInfo> albums = new ArrayList<AlbumInfo>();
    
    public AlbumLoader(Context context){
        resolver = context.getContentResolver();
    }

    @Override
    protected Object doInBackground(Void... params) {
        return loadAlbums(params);
    }

    protected Object loadAlbums(Void... params) {
    	// Cleared first so that thumbnails from an earlier scan do not linger.
    	IntStringCache.clearCache();
        String[] projection = { Thumbnails._ID, Thumbnails.IMAGE_ID,Thumbnails.DATA};
        Cursor cursor = resolver.query(Thumbnails.EXTERNAL_CONTENT_URI,
                projection, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            int imageIdColumn = cursor.getColumnIndex(Thumbnails.IMAGE_ID);
            int dataColumn = cursor.getColumnIndex(Thumbnails.DATA);
            do {
                int imageId = cursor.getInt(imageIdColumn);
                String data = cursor.getString(dataColumn);
                IntStringCache.putCache(imageId, "file://"+data);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        // Sorting by DATE_MODIFIED DESC makes each album's photo list newest-first and its cover
        // the most recently modified image.
        Cursor mCursor = resolver.query(Media.EXTERNAL_CONTENT_URI, null, null, null, Media.DATE_MODIFIED +" DESC");
        HashMap<String,AlbumInfo> albumMap = new HashMap<String, AlbumInfo>();
        if(mCursor!=null && mCursor.moveToFirst()){
            do{
                int album_id = mCursor.getInt(mCursor.getColumnIndex(Media._ID));
                String _data = mCursor.getString(mCursor.getColumnIndex(Media.DATA));
                File _file= new File(_data);
                // Skips rows whose file no longer exists, is not a regular file, or holds 0 or 1
                // bytes.
                if(_file.exists() && _file.isFile() && _file.length()>1){
                    String bucketName = mCursor.getString(mCursor.getColumnIndex(Media.BUCKET_DISPLAY_NAME));
                    AlbumInfo albumInfo;
                    ArrayList<PhotoInfo> photoInfos = new ArrayList<PhotoInfo>();
                    PhotoInfo photoInfo = new PhotoInfo();
                    // albumMap indexes albums by bucket name. The same AlbumInfo object also sits
                    // in albums, so appending to its list is visible through both.
                    if(albumMap.containsKey(bucketName)){
                        albumInfo = albumMap.remove(bucketName);
                        int index = 0;
                        if(albums.contains(albumInfo)){
                            index = albums.indexOf(albumInfo);
                        }
                        photoInfo.setImage_id(album_id);
                        photoInfo.setPath_file("file://"+_data);
                        photoInfo.setPath_absolute(_data);
                        albumInfo.getList().add(photoInfo);
                        albums.set(index, albumInfo);
                        albumMap.put(bucketName, albumInfo);
                    }else{
                    	albumInfo = new AlbumInfo();
                        photoInfos.clear();
                        photoInfo.setImage_id(album_id);
                        photoInfo.setPath_file("file://"+_data);
                        photoInfo.setPath_absolute(_data);
                        photoInfos.add(photoInfo);
                        albumInfo.setImage_id(album_id);
                        albumInfo.setPath_file("file://"+_data);
                        albumInfo.setPath_absolute(_data);
                        albumInfo.setName_album(bucketName);
                        albumInfo.setList(photoInfos);
                        // Camera is inserted at the front and every other new album goes at the
                        // end. For example, buckets first seen in the order A, Camera, B give the
                        // list Camera, A, B.
                        if("Camera".equals(bucketName)){
                            albums.add(0,albumInfo);
                        }else{
                            albums.add(albumInfo);
                        }
                        albumMap.put(bucketName, albumInfo);
                    }
                }
                
            }while(mCursor.moveToNext());
        }
        if(mCursor!=null){
            mCursor.close();
        }
        // The return value is unused; onPostExecute reads the albums field instead.
        return null;
    }
    
    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        // Runs on the main thread after loadAlbums has returned.
        listener.onPostResult(albums);
    }
    
    public void setListener(AlbumLoadListener listener) {
        this.listener = listener;
    }
    
    public interface AlbumLoadListener{
        public void onPostResult(ArrayList<AlbumInfo> albums);
    }
}
