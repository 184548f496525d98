/*
 * Holds the offline switch as a static flag, plus a counter of the gold sent, kept on a single
 * lazily created instance.
 */
package com.Velnenor.phoneGame;

/**
 * Whether the game runs without the server, and the gold handed out meanwhile.
 */
public class OffLineValue {

    private static OffLineValue mInstance;
    public static boolean isOffLine = false;
    public int sendGold = 0;

    public static OffLineValue getInstance() {
        if (mInstance == null)
            mInstance = new OffLineValue();
        return mInstance;
    }
}
