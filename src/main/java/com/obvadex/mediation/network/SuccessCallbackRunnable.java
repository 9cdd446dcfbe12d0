package com.obvadex.mediation.network;

/**
 * Hands a successful answer to the task's callback with the task's own arguments.
 */
public final class SuccessCallbackRunnable implements Runnable {
    public final PostRequestTask task;
    public final String data;
    public final int time;

    public SuccessCallbackRunnable(PostRequestTask task, String data, int time) {
        this.task = task;
        this.data = data;
        this.time = time;
    }

    @Override
    public void run() {
        if (task.callback != null) {
            task.callback.onSuccess(data, time, task.params, task.tag);
        }
    }
}
