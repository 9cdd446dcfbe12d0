package com.obvadex.mediation.network;

/**
 * Hands a successful answer to the task's callback, with the arguments built from the answer.
 */
public final class SuccessArrayCallbackRunnable implements Runnable {
    public final PostRequestTask task;
    public final String data;
    public final int time;
    public final Object[] params;

    public SuccessArrayCallbackRunnable(PostRequestTask task, String data, int time, Object[] params) {
        this.task = task;
        this.data = data;
        this.time = time;
        this.params = params;
    }

    @Override
    public void run() {
        if (task.callback != null) {
            task.callback.onSuccess(data, time, params, task.tag);
        }
    }
}
