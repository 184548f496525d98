/*
 * State of one timer kept by TimerManager, package-private so only it changes the count and time.
 */
package com.Velnenor.plugins.utils;

/**
 * One timer: its handle, the calls left and the delay between them in ms.
 */
public class TaskData {

    ITimerTaskHandle mHandle;
    int mCurrentCount;
    int mDelay;
    /**
     * Milliseconds built up since the last call, with any excess carried over.
     */
    float mTime;

    TaskData(ITimerTaskHandle handle, int count, int delay) {
        mHandle = handle;
        mCurrentCount = count;
        mDelay = delay;
    }

    /**
     * How many calls remain after the one now running.
     */
    public int getCurrentCount() {
        return mCurrentCount;
    }
}
