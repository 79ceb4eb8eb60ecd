/*
 * Hands a prepared file list and form map to a new ChunkUploader. Each forwarded request gets its
 * own uploader, built from the stored context, the publish callback and the given snUuid.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

public class PublishDispatcher {

    private Context context;
    private SpotNewsPublisher.PublishCallback callback;

    public PublishDispatcher(Context context, SpotNewsPublisher.PublishCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void forwardRequest(ArrayList<String> filepaths, HashMap<String, String> fileMap, String snUuid) {
        new ChunkUploader(context, callback, snUuid).upload(filepaths, fileMap);
    }
}
