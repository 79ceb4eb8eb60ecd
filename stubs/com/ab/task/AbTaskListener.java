// Small replacement for AndBase's AbTaskListener (AndBase is served by no registry): the work of an AbTaskItem,
// get() on a worker thread, then update() on the main thread.
package com.ab.task;

public abstract class AbTaskListener {

    public void get() {
    }

    public void update() {
    }
}
