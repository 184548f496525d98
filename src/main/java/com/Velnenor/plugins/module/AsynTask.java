/*
 * A task whose mData is set at construction and may be read by both halves.
 */
package com.Velnenor.plugins.module;

/**
 * Work for ModuleMag.addAsynTask: handle() runs off the render thread, then callBack() on it.
 */
public abstract class AsynTask {

    /**
     * Set once at construction and not changed by ModuleMag.
     */
    protected Object mData;

    public AsynTask(Object data) {
        mData = data;
    }

    public abstract void handle();

    public abstract void callBack();
}
