/*
 * Keeps named timers and advances them from update(delta), which the render loop must call each
 * frame with delta in seconds. Each due tick lowers the count, removes the timer on its last tick,
 * then calls the handle.
 */
package com.Velnenor.plugins.utils;

import com.badlogic.gdx.utils.ObjectMap;

/**
 * Named timers driven by the render loop. A timer calls its handle count times, delay ms apart,
 * and is gone after its last call; adding a name again replaces the timer under it.
 */
public class TimerManager {

    private static TimerManager mInstance;
    private final ObjectMap<String, TaskData> mTimerMap = new ObjectMap<String, TaskData>();

    public static TimerManager getInstance() {
        if (mInstance == null)
            mInstance = new TimerManager();
        return mInstance;
    }

    public void addTimer(String name, ITimerTaskHandle handle, int count, int delay) {
        mTimerMap.put(name, new TaskData(handle, count, delay));
    }

    public void removeTime(String name) {
        mTimerMap.remove(name);
    }

    public void update(float delta) {
        // A handle may add or remove timers, so the names are copied first and each timer stops
        // as soon as it is no longer the one under its name.
        for (String name : mTimerMap.keys().toArray()) {
            TaskData data = mTimerMap.get(name);
            if (data == null)
                continue;
            // Delta is in seconds and delay in ms; 0.05 s adds 50, so a 100 ms timer fires every
            // second update.
            data.mTime += delta * 1000;
            // Several calls can fire in one update when delta covers more than one delay; with a
            // delay of 0 every remaining call fires in the same update.
            while (data.mTime >= data.mDelay && mTimerMap.get(name) == data) {
                data.mTime -= data.mDelay;
                data.mCurrentCount--;
                // Removed before its last call, so a handle that adds the same name again keeps
                // the new timer; a count of 0 still calls once.
                if (data.mCurrentCount <= 0)
                    mTimerMap.remove(name);
                // The count is already lowered, so getCurrentCount reads 0 in the last call.
                data.mHandle.onTimerHandle(data);
            }
        }
    }
}
