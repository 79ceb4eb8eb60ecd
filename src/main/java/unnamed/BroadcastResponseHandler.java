/*
 * Turns the callbacks of an async-http response handler into broadcasts. Success, failure and
 * progress each send an Intent carrying a resCode extra. The success and failure paths also keep
 * the body, decoded as UTF-8, in resultString for getResultString. Broadcasts are skipped when the
 * context is null, but decoding still runs.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;

public class BroadcastResponseHandler extends AsyncHttpResponseHandler {
    protected Context context;
    protected String resultString;

    public BroadcastResponseHandler(Context context) {
        this.context = context;
    }

    public String getResultString() {
        return resultString;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        if (context != null) {
            //广播传递ok
            Intent intent = new Intent();
            intent.setAction(AppConstants.MAIN_ACTIVITY_OK_ACTION);
            intent.putExtra("resCode", 200);
            context.sendBroadcast(intent);
        }
        try {
            resultString = new String(responseBody, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        System.out.println(" onSuccess resultString ****************" + resultString);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        if (context != null) {
            Intent intent = new Intent();
            intent.setAction(AppConstants.SEND_FAIL_ACTION);
            intent.putExtra("resCode", 500);
            context.sendBroadcast(intent);
        }
        try {
            // 网络错误时可能没有响应体
            if (responseBody != null) {
                resultString = new String(responseBody, "utf-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        System.out.println("onFailure " + statusCode + " resultString ****************" + resultString);
    }

    @Override
    public void onProgress(int progress, int total) {
        if (context != null) {
            Intent intent = new Intent();
            intent.setAction(AppConstants.MAIN_ACTIVITY_ACTION);
            intent.putExtra("resCode", 200);
            intent.putExtra("currentSize", progress);
            intent.putExtra("allSize", total);
            context.sendBroadcast(intent);
        }
    }
}
