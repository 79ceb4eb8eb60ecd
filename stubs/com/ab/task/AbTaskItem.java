// Small replacement for AndBase's AbTaskItem (AndBase is served by no registry): one piece of work for
// AbAsyncThread or AbTaskQueue.
package com.ab.task;

public class AbTaskItem {

    public AbTaskListener callback;
}
