package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Posts files and fields as one multipart request, as HttpUploader does.
 */
public class MultipartUploadUtil extends HttpUploader {

	/**
	 * Blocks until the answer comes and returns its body, or null on failure.
	 */
	public static String upload(ArrayList<String> filePaths, String url,
			HashMap<String, String> params, Context context, int width,
			int height) {
		return postFiles(filePaths, url, params, context, width, height, null);
	}
}
