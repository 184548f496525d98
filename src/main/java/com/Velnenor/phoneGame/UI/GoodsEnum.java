/*
 * Keeps the count held of each goods id in one static map. ProManager fills it from the server's
 * goods lines, and getGoodsId reads it.
 */
package com.Velnenor.phoneGame.UI;

import java.util.HashMap;
import java.util.Map;

/**
 * The goods ids and the count held of each.
 */
public class GoodsEnum {

    public static final int JINBI = 1;
    public static final int YaoShi = 2;
    private static GoodsEnum mInstance;
    private static final Map<Integer, Integer> mGoodsMap = new HashMap<Integer, Integer>();

    public static GoodsEnum getInstance() {
        if (mInstance == null)
            mInstance = new GoodsEnum();
        return mInstance;
    }

    public static int getGoodsId(int id) {
        Integer count = mGoodsMap.get(id);
        // An id that was never set reads as 0 rather than null.
        return count == null ? 0 : count;
    }

    public void setGoodsId1(int id, int count) {
        // Replaces any earlier count, so the value stored is a total, not an increment.
        mGoodsMap.put(id, count);
    }
}
