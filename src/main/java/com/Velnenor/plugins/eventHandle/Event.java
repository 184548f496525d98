/*
 * Plain carrier handed to callbacks: a type string, optional data and the sender, fixed at
 * construction.
 */
package com.Velnenor.plugins.eventHandle;

/**
 * An event of one type, with its data, sent by its target.
 */
public class Event {

    private String mType;
    private Object mData;
    private Object mTarget;

    /**
     * Data is null for touches and MC_Played, and the label name for MC_PlayingEvent.
     */
    public Event(String type, Object data, Object target) {
        mType = type;
        mData = data;
        mTarget = target;
    }

    public String getType() {
        return mType;
    }

    public Object getData() {
        return mData;
    }

    public Object getTarget() {
        return mTarget;
    }
}
