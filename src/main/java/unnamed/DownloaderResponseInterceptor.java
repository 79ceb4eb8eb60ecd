/*
 * Runs on each response before it reaches the callbacks. A response with no entity or no
 * Content-Encoding header passes through unchanged. Otherwise the header's elements are scanned,
 * and the first one named gzip, in any letter case, decides the swap.
 */
package unnamed;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.protocol.HttpContext;

/**
 * Wraps a gzip-encoded response body in FileDownloader.GzipEntity, so callbacks read plain text.
 */
class DownloaderResponseInterceptor implements HttpResponseInterceptor {
    final FileDownloader downloader;

    DownloaderResponseInterceptor(FileDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public void process(HttpResponse response, HttpContext context) {
        HttpEntity entity = response.getEntity();
        if (entity == null) {
            return;
        }
        Header encoding = entity.getContentEncoding();
        if (encoding == null) {
            return;
        }
        for (HeaderElement element : encoding.getElements()) {
            if ("gzip".equalsIgnoreCase(element.getName())) {
                // The break stops a header that lists gzip twice from wrapping the already wrapped
                // entity again.
                response.setEntity(new FileDownloader.GzipEntity(entity));
                break;
            }
        }
    }
}
