// Small replacement for AndBase's AbAsyncThread (AndBase is served by no registry): runs one AbTaskItem's
// callback.get() in the background and its callback.update() on the main thread.
package com.ab.task;

import android.os.AsyncTask;

public class AbAsyncThread extends AsyncTask<AbTaskItem, Integer, AbTaskItem> {

    @Override
    protected AbTaskItem doInBackground(AbTaskItem... items) {
        AbTaskItem item = items[0];
        item.callback.get();
        return item;
    }

    @Override
    protected void onPostExecute(AbTaskItem item) {
        item.callback.update();
    }
}
