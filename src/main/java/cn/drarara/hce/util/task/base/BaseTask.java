package cn.drarara.hce.util.task.base;

import android.os.AsyncTask;

/**
 * Keeps the one background run of a task object, so that a new run starts only after the last
 * one has ended and the run can be cancelled.
 */
public class BaseTask {

    private AsyncTask<?, ?, ?> task;

    protected synchronized void setTask(AsyncTask<?, ?, ?> task) {
        this.task = task;
    }

    /** True when no run was started, or the last one has ended or was cancelled. */
    public synchronized boolean isFinished() {
        return task == null || task.isCancelled() || task.getStatus() == AsyncTask.Status.FINISHED;
    }

    /** Cancels the running run, if any; its callback then hears onCancelled (or onFinish). */
    public synchronized void cancelTasks() {
        if (task != null && !isFinished()) {
            task.cancel(true);
        }
    }
}
