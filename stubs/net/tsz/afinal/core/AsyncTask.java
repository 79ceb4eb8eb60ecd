// Small replacement for afinal's core.AsyncTask (afinal is served by no registry): onPreExecute on the calling
// thread, doInBackground on an executor, progress and the result handed to the main thread.
package net.tsz.afinal.core;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import android.os.Handler;
import android.os.Looper;

public abstract class AsyncTask<Params, Progress, Result> {

    private static final ExecutorService DEFAULT_EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected abstract Result doInBackground(Params... params);

    protected void onPreExecute() {
    }

    protected void onPostExecute(Result result) {
    }

    protected void onProgressUpdate(Progress... values) {
    }

    public final AsyncTask<Params, Progress, Result> execute(Params... params) {
        return executeOnExecutor(DEFAULT_EXECUTOR, params);
    }

    /**
     * Unlike Android's AsyncTask, which afinal's copies, this keeps no status, so calling execute
     * a second time runs the task again instead of throwing IllegalStateException.
     */
    public final AsyncTask<Params, Progress, Result> executeOnExecutor(Executor exec, final Params... params) {
        onPreExecute();
        exec.execute(new Runnable() {
            @Override
            public void run() {
                final Result result = doInBackground(params);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(result);
                    }
                });
            }
        });
        return this;
    }

    protected final void publishProgress(final Progress... values) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                onProgressUpdate(values);
            }
        });
    }
}
