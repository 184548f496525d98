/*
 * Adds the listener's owner to an event that carries no data.
 */
package com.Velnenor.plugins.eventHandle;

/**
 * A touch on a display object; the listener target is the object whose listener was called.
 */
public class TouchEvent extends Event {

    private Object mListenerTarget;

    public TouchEvent(String type, Object target, Object listenerTarget) {
        // Sprite_m passes itself as both the target and the listener target.
        super(type, null, target);
        mListenerTarget = listenerTarget;
    }

    public Object getListenerTarget() {
        return mListenerTarget;
    }
}
