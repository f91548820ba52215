/*
 * Keeps a stack of the async tasks a subclass starts so they can all be cancelled at once.
 * Subclasses register each task with addTask and drop it with removeTask, and isEmpty reports
 * whether any are still tracked.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.task.base;

import android.os.AsyncTask;
import android.util.SparseArray;

import java.util.Stack;

public class TaskManager extends SafeJsonParser {
    private Stack<AsyncTask<Void, Integer, ?>> tasks = null;

    public TaskManager() {
        super();
        tasks = new Stack<>();
    }

    public void cancelAll() {
        for (AsyncTask<Void, Integer, ?> temp : tasks) {
            try {
                // Only running tasks get an interrupting cancel. Pending or finished ones are left
                // alone, and nothing is removed from the stack here.
                if (temp != null && temp.getStatus() == AsyncTask.Status.RUNNING) {
                    temp.cancel(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected void addTask(AsyncTask<Void, Integer, ?> task) {
        tasks.add(task);
    }

    protected void removeTask(AsyncTask<Void, Integer, ?> task) {
        tasks.remove(task);
    }

    public boolean isEmpty() {
        return tasks.size() == 0;
    }

    private SparseArray<Object> tags = new SparseArray<Object>();

}
