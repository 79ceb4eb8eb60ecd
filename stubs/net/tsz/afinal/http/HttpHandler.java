// Small replacement for afinal's HttpHandler (afinal is served by no registry): sends one request with the given
// HttpClient on a worker thread, reads the body into a String (or into the target file for a download) and calls
// the AjaxCallBack on the main thread: onStart, onLoading while reading, then onSuccess or onFailure.
package net.tsz.afinal.http;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

import net.tsz.afinal.core.AsyncTask;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ContentType;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

/**
 * Runs one request on the AsyncTask worker and reports to the AjaxCallBack: onStart first, then
 * onLoading with the (total, current) byte counts that readBody publishes while copying the body,
 * then onFailure or onSuccess. On failure doInBackground returns null and leaves the cause in
 * error, errorCode and errorMessage for onPostExecute. A status of 300 or above gives an
 * HttpResponseException with that code, and any exception gives code 0. A download returns the
 * File; otherwise the body comes back as a String in the response's charset, or else in the
 * charset given.
 */
public class HttpHandler<T> extends AsyncTask<Object, Object, Object> {

    private static final int BUFFER_SIZE = 8192;
    /** onLoading is called at most this often (ms) while a body is read, and once at its end. */
    private static final long LOADING_INTERVAL = 200;

    private final AbstractHttpClient client;
    private final HttpContext context;
    private final AjaxCallBack<T> callback;
    private final String charset;

    private Throwable error;
    private int errorCode;
    private String errorMessage;

    public HttpHandler(AbstractHttpClient client, HttpContext context, AjaxCallBack<T> callback, String charset) {
        this.client = client;
        this.context = context;
        this.callback = callback;
        this.charset = charset;
    }

    @Override
    protected void onPreExecute() {
        callback.onStart();
    }

    /**
     * params[0] is the HttpUriRequest; for a download params[1] is the target path and params[2] whether to
     * resume a partly written file.
     */
    @Override
    protected Object doInBackground(Object... params) {
        HttpUriRequest request = (HttpUriRequest) params[0];
        String target = params.length > 1 ? (String) params[1] : null;
        boolean resume = params.length > 2 && Boolean.TRUE.equals(params[2]);
        long offset = 0;
        if (target != null && resume) {
            File file = new File(target);
            if (file.isFile()) {
                offset = file.length();
                request.addHeader("RANGE", "bytes=" + offset + "-");
            }
        }
        try {
            HttpResponse response = client.execute(request, context);
            StatusLine status = response.getStatusLine();
            HttpEntity entity = response.getEntity();
            if (status.getStatusCode() >= 300) {
                if (entity != null) {
                    EntityUtils.consume(entity);
                }
                errorCode = status.getStatusCode();
                errorMessage = status.getReasonPhrase();
                error = new HttpResponseException(errorCode, errorMessage);
                return null;
            }
            if (target != null) {
                boolean append = offset > 0 && status.getStatusCode() == HttpStatus.SC_PARTIAL_CONTENT;
                File file = new File(target);
                File dir = file.getParentFile();
                if (dir != null && !dir.exists()) {
                    dir.mkdirs();
                }
                OutputStream out = new FileOutputStream(file, append);
                try {
                    readBody(entity, out, append ? offset : 0);
                } finally {
                    out.close();
                }
                return file;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            readBody(entity, out, 0);
            Charset cs = null;
            if (entity != null) {
                ContentType type = ContentType.get(entity);
                if (type != null) {
                    cs = type.getCharset();
                }
            }
            return new String(out.toByteArray(), cs != null ? cs : Charset.forName(charset));
        } catch (Exception e) {
            error = e;
            errorCode = 0;
            errorMessage = e.getMessage();
            return null;
        }
    }

    private void readBody(HttpEntity entity, OutputStream out, long already) throws IOException {
        if (entity == null) {
            return;
        }
        long length = entity.getContentLength();
        long count = length < 0 ? -1 : length + already;
        long current = already;
        long last = 0;
        InputStream in = entity.getContent();
        try {
            byte[] buffer = new byte[BUFFER_SIZE];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                current += n;
                long now = System.currentTimeMillis();
                if (now - last >= LOADING_INTERVAL) {
                    last = now;
                    publishProgress(count, current);
                }
            }
        } finally {
            in.close();
        }
        publishProgress(count < 0 ? current : count, current);
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        callback.onLoading((Long) values[0], (Long) values[1]);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onPostExecute(Object result) {
        if (error != null) {
            callback.onFailure(error, errorCode, errorMessage);
        } else {
            callback.onSuccess((T) result);
        }
    }
}
