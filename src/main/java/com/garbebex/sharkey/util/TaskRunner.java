/*
 * Runs one configured Task at a time, with RunGuard as the busy flag. A call that finds a run in
 * progress logs and returns BUSY_CODE instead of executing; otherwise the task's int result is
 * returned, and the flag is cleared even if execute throws.
 */
package com.garbebex.sharkey.util;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TaskRunner {
    public static final int BUSY_CODE = 1000;
    private static final Logger LOGGER = LoggerFactory.getLogger(TaskRunner.class.getSimpleName());
    private final RunGuard runGuard = new RunGuard();

    private Task runTask;

    public interface Task {
        String getName();

        int execute();
    }

    public TaskRunner() {
    }

    public TaskRunner(Task runTask) {
        this.runTask = runTask;
    }

    public Task getRunTask() {
        return this.runTask;
    }

    /**
     * Ignored while a run is in progress, so the running task is not swapped mid-run.
     */
    public void setRunTask(Task runTask) {
        if(runGuard.isRunning()) {
            LOGGER.warn("task running, setRunTask do nothing!");
            return;
        }

        this.runTask = runTask;
    }

    public boolean isRunning() {
        return runGuard.isRunning();
    }

    public int runTask() {
        if (this.runTask == null) {
            throw new IllegalStateException("setRunTask first!");
        }

        if (runGuard.tryAcquire()) {
            String taskName = runTask.getName();
            // A blank name falls back to the task's class simple name for the log line.
            if (StringUtils.isBlank(taskName)) {
                taskName = runTask.getClass().getSimpleName();
            }

            LOGGER.info("{} already running...", taskName);
            return BUSY_CODE;
        }

        try {
            return runTask.execute();
        } finally {
            runGuard.release();
        }
    }
}
