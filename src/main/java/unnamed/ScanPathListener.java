/*
 * Single-path counterpart of ScanListener. It scans one path once connected and disconnects the
 * shared scanner on the first completion.
 */
package unnamed;

import android.media.MediaScannerConnection;
import android.net.Uri;

final class ScanPathListener implements MediaScannerConnection.MediaScannerConnectionClient {
	
	final String path;
	
	ScanPathListener(String path) {
		this.path = path;
	}

	@Override
	public void onMediaScannerConnected() {
		MediaUtils.scanner.scanFile(path, null);
	}

	@Override
	public void onScanCompleted(String path, Uri uri) {
		MediaUtils.scanner.disconnect();
	}
	
}
