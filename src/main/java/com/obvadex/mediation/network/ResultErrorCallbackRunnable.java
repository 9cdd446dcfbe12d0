package com.obvadex.mediation.network;

/**
 * Tells the task's callback that the server answered a result code other than success.
 */
public final class ResultErrorCallbackRunnable implements Runnable {
    public final PostRequestTask task;
    public final String message;
    public final int code;
    public final int time;

    public ResultErrorCallbackRunnable(PostRequestTask task, String message, int code, int time) {
        this.task = task;
        this.message = message;
        this.code = code;
        this.time = time;
    }

    @Override
    public void run() {
        if (task.callback != null) {
            task.callback.onError(message, code, time, task.params, task.tag);
        }
    }
}
