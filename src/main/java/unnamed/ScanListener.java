/*
 * Media scanner client that scans a batch of paths over the shared MediaUtils.scanner connection
 * and disconnects once every path has reported completion.
 */
package unnamed;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.util.concurrent.atomic.AtomicInteger;

final class ScanListener implements MediaScannerConnection.MediaScannerConnectionClient {
	
	final String[] paths;
	
	final Context context;
	
	private final AtomicInteger remaining = new AtomicInteger();
	
	ScanListener(Context context, String[] paths) {
		this.context = context;
		this.paths = paths;
	}

	@Override
	public void onMediaScannerConnected() {
		// The count is set before any scan starts, so each completion callback counts down toward
		// zero.
		remaining.set(paths.length);
		for (String path : paths) {
			MediaUtils.scanner.scanFile(path, null);
		}
	}

	@Override
	public void onScanCompleted(String path, Uri uri) {
		if (remaining.decrementAndGet() <= 0) {
			MediaUtils.scanner.disconnect();
		}
	}
}
