// Small replacement for afinal's RetryHandler (afinal is served by no registry): tells the HttpClient to send a
// request again, up to maxRetries times, when the connection broke before an answer came.
package net.tsz.afinal.http;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;

import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.HttpContext;

public class RetryHandler implements HttpRequestRetryHandler {

    private final int maxRetries;

    public RetryHandler(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    @Override
    public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
        if (executionCount > maxRetries) {
            return false;
        }
        // A refused connection or a timeout is not retried: the server is not there or too slow.
        return exception instanceof NoHttpResponseException
                || (exception instanceof SocketException && !(exception instanceof ConnectException));
    }
}
