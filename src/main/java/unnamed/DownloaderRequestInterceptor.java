/*
 * Runs before each request of FileDownloader's client, asking for gzip unless the request already
 * names an encoding, then adding each of the downloader's stored headers.
 */
package unnamed;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.protocol.HttpContext;

/**
 * Asks for gzip (FileDownloader.GzipEntity unpacks it) and adds the downloader's own headers to
 * every request.
 */
class DownloaderRequestInterceptor implements HttpRequestInterceptor {
    final FileDownloader downloader;

    DownloaderRequestInterceptor(FileDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public void process(HttpRequest request, HttpContext context) {
        if (!request.containsHeader("Accept-Encoding")) {
            request.addHeader("Accept-Encoding", "gzip");
        }
        for (String name : downloader.headers.keySet()) {
            // addHeader appends, so a name the request already carries gets a second value.
            request.addHeader(name, downloader.headers.get(name));
        }
    }
}
