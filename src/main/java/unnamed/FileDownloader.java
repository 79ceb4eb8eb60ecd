/*
 * Runs HTTP GET and POST requests and file downloads through one Apache DefaultHttpClient. Each
 * request is executed by an afinal HttpHandler on a shared pool of 15 threads. The constructor
 * sets up a thread-safe pooled connection manager with 30-second timeouts, HTTP and HTTPS schemes
 * on ports 80 and 443, an afinal retry handler, and request and response interceptors that receive
 * this instance. get, post and postEntity all end in sendRequest. The download methods build a GET
 * and return the handler so the caller keeps hold of the running transfer. GzipEntity wraps a
 * response body so it is read through gzip decompression.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.zip.GZIPInputStream;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;
import net.tsz.afinal.http.HttpHandler;
import net.tsz.afinal.http.RetryHandler;

import org.apache.http.HttpEntity;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.HttpEntityWrapper;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.SyncBasicHttpContext;

public class FileDownloader {
    private final DefaultHttpClient httpClient;
    private final HttpContext httpContext;
    final Map<String, String> headers;
    private String charset = "utf-8";
    private static int maxConnectionsPerRoute = 10;
    private static int timeout = 30 * 1000;
    private static int maxRetries = 15;
    private static int threadCount = 15;
    private static final ThreadFactory threadFactory = new DownloadThreadFactory();

    /**
     * Static fields initialise in source order, so threadCount is already 15 here. If this line
     * were moved above threadCount, the count would still be 0 and newFixedThreadPool would throw
     * IllegalArgumentException. Every instance shares this pool.
     */
    private static final Executor executor = Executors.newFixedThreadPool(
            threadCount, threadFactory);

    public FileDownloader() {

        final BasicHttpParams httpParams = new BasicHttpParams();
        // This is the wait for a free pooled connection. It, the socket read timeout and the
        // connect timeout below all use 30000 ms.
        ConnManagerParams.setTimeout(httpParams, timeout);
        ConnManagerParams.setMaxConnectionsPerRoute(httpParams,
                new ConnPerRouteBean(maxConnectionsPerRoute));
        // Total connections are capped at 10, the same as the per-route cap, so a single host can
        // take the whole pool.
        ConnManagerParams.setMaxTotalConnections(httpParams, 10);
        HttpConnectionParams.setSoTimeout(httpParams, timeout);
        HttpConnectionParams.setConnectionTimeout(httpParams, timeout);
        HttpConnectionParams.setTcpNoDelay(httpParams, true);
        HttpConnectionParams.setSocketBufferSize(httpParams, 8192);
        HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);

        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory
                .getSocketFactory(), 80));
        schemeRegistry.register(new Scheme("https", SSLSocketFactory
                .getSocketFactory(), 443));

        ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(
                httpParams, schemeRegistry);
        // The synchronized SyncBasicHttpContext lets the single shared context be used by the
        // pool's threads at once.
        this.httpContext = new SyncBasicHttpContext(new BasicHttpContext());
        this.httpClient = new DefaultHttpClient(manager, httpParams);

        this.httpClient
                .addRequestInterceptor(new DownloaderRequestInterceptor(this));

        this.httpClient
                .addResponseInterceptor(new DownloaderResponseInterceptor(this));

        // afinal's RetryHandler is given a limit of maxRetries, 15.
        this.httpClient.setHttpRequestRetryHandler(new RetryHandler(maxRetries));
        this.headers = new HashMap<String, String>();
    }

    /**
     * Parameters go into the query string via buildUrl; with null params the URL is used
     * unchanged.
     */
    public void get(String url, AjaxParams params,
                    AjaxCallBack<? extends Object> callBack) {
        sendRequest(httpClient, httpContext, new HttpGet(buildUrl(url, params)),
                null, callBack);
    }

    /**
     * With null params buildEntity returns null, and the POST goes out with no body.
     */
    public void post(String url, AjaxParams params,
                     AjaxCallBack<? extends Object> callBack) {
        postEntity(url, buildEntity(params), null, callBack);
    }

    public void postEntity(String url, HttpEntity entity, String contentType,
                           AjaxCallBack<? extends Object> callBack) {
        sendRequest(httpClient, httpContext,
                attachEntity(new HttpPost(url), entity), contentType, callBack);
    }

    /**
     * Plain download with no query parameters and resume off.
     */
    public HttpHandler<File> download(String urlString, String target,
                                      AjaxCallBack<File> callBack) {
        return downloadWithParams(urlString, null, target, false, callBack);
    }

    /**
     * Returns as soon as the handler is queued on the shared executor, without waiting for the
     * transfer. target and resume are passed straight to HttpHandler as execution arguments.
     */
    public HttpHandler<File> downloadWithParams(String urlString,
                                                AjaxParams params, String target, boolean resume,
                                                AjaxCallBack<File> callBack) {
        HttpGet httpGet = new HttpGet(buildUrl(urlString, params));
        HttpHandler<File> handler = new HttpHandler<File>(httpClient,
                httpContext, callBack, charset);
        handler.executeOnExecutor(executor, httpGet, target, resume);
        return handler;
    }

    /**
     * Adds a Content-Type header only when one is given, then queues a new HttpHandler on the
     * shared executor and returns before the request runs. The callback's type is widened by an
     * unchecked cast.
     */
    @SuppressWarnings("unchecked")
    protected <T> void sendRequest(DefaultHttpClient client,
                                   HttpContext httpContext, HttpUriRequest uriRequest,
                                   String contentType, AjaxCallBack<T> callBack) {
        if (contentType != null) {
            uriRequest.addHeader("Content-Type", contentType);
        }
        new HttpHandler<Object>(client, httpContext, (AjaxCallBack<Object>) callBack,
                charset).executeOnExecutor(executor, uriRequest);
    }

    /**
     * Appends "?" and params.getParamString() without checking for an existing query, so "/list"
     * with a=1 becomes "/list?a=1".
     */
    public static String buildUrl(String url, AjaxParams params) {
        return ((params == null) ? url : url + "?" + params.getParamString());
    }

    private HttpEntity buildEntity(AjaxParams params) {
        HttpEntity entity = null;
        if (params != null) {
            entity = params.getEntity();
        }
        return entity;
    }

    /**
     * Leaves the request without a body when entity is null, and returns the same request so it
     * can be passed straight to sendRequest.
     */
    private HttpEntityEnclosingRequestBase attachEntity(
            HttpEntityEnclosingRequestBase request, HttpEntity entity) {
        if (entity != null) {
            request.setEntity(entity);
        }
        return request;
    }

    /**
     * gzip
     */
    static class GzipEntity extends HttpEntityWrapper {

        public GzipEntity(HttpEntity wrapped) {
            super(wrapped);
        }

        @Override
        public InputStream getContent() throws IOException {
            // Each call opens a fresh GZIPInputStream over the wrapped entity's content.
            return new GZIPInputStream(wrappedEntity.getContent());
        }

        @Override
        public long getContentLength() {
            // -1 marks the length as unknown, because the decompressed size differs from the
            // wrapped entity's length.
            return -1;
        }

    }

}
