package com.obvadex.mediation.network;

/**
 * Tells the task's callback that the request itself failed.
 */
public final class ExceptionCallbackRunnable implements Runnable {
    public final PostRequestTask task;
    public final int code;
    public final int time;

    public ExceptionCallbackRunnable(PostRequestTask task, int code, int time) {
        this.task = task;
        this.code = code;
        this.time = time;
    }

    @Override
    public void run() {
        if (task.callback != null) {
            task.callback.onError("request exception: " + task.url, code, time, task.params, task.tag);
        }
    }
}
