package unnamed;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

final class ScanListener implements MediaScannerConnection.MediaScannerConnectionClient {
	
	final String[] paths;
	
	final Context context;
	
	ScanListener(Context context, String[] paths) {
		this.context = context;
		this.paths = paths;
	}

	@Override
	public void onMediaScannerConnected() {
		MediaUtils.scanner.scanFile(context, paths, null, null);
	}

	@Override
	public void onScanCompleted(String path, Uri uri) {
		MediaUtils.scanner.disconnect();
	}
}
