/*
 * Set through ModuleMag.SocketConfig; each line arrives without its line ending.
 */
package com.Velnenor.plugins.module;

/**
 * Takes each line that the game server sends, on the render thread.
 */
public interface ISocketTaskHandle {
    void onSocketHandle(String msg);
}
