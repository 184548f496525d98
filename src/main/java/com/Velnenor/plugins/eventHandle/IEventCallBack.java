/*
 * One-method callback that sprites and clips call with an event of type T.
 */
package com.Velnenor.plugins.eventHandle;

public interface IEventCallBack<T extends Event> {
    void onEventCallBack(T event);
}
