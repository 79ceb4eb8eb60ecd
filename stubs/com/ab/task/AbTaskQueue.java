// Small replacement for AndBase's AbTaskQueue (AndBase is served by no registry): one worker thread that runs the
// items in the order given, each callback.get() there and then its callback.update() on the main thread.
package com.ab.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import android.os.Handler;
import android.os.Looper;

public class AbTaskQueue {

    private static AbTaskQueue instance;

    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());

    private AbTaskQueue() {
    }

    public static synchronized AbTaskQueue getInstance() {
        if (instance == null) {
            instance = new AbTaskQueue();
        }
        return instance;
    }

    public void execute(final AbTaskItem item) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                item.callback.get();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        item.callback.update();
                    }
                });
            }
        });
    }
}
