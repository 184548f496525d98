/*
 * Called by TimerManager on each tick of a timer, with that timer's data.
 */
package com.Velnenor.plugins.utils;

public interface ITimerTaskHandle {
    void onTimerHandle(TaskData data);
}
