/*
 * Holds the current level id, which is saved and loaded with the game's preferences. It also
 * derives map pages and box gold from level numbers.
 */
package com.Velnenor.phoneGame.data;

import com.Velnenor.phoneGame.GameValue;
import com.badlogic.gdx.Preferences;

/**
 * The levels: the one being played and the map pages reached.
 */
public class GuanDataMgr {

    private static final int PAGE_SIZE = 10;
    private static GuanDataMgr mInstance;
    public int mCurrGuanId = 1;

    public static GuanDataMgr getInstance() {
        if (mInstance == null)
            mInstance = new GuanDataMgr();
        return mInstance;
    }

    /**
     * The map page of the highest level reached, PAGE_SIZE levels a page; 0 before any level.
     */
    public int getMaxPage() {
        // Rounds up: maxScene 10 gives page 1, and 11 gives page 2.
        return (GameValue.maxScene + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    /**
     * The gold of the index-th offline box on a level.
     */
    public int sendGold(int guanId, int index) {
        // Grows linearly with both values. Level 3, box 2 gives 300, and index 0 always gives 0.
        return guanId * 50 * index;
    }

    public void saveData(Preferences _mSaver) {
        _mSaver.putInteger("mCurrGuanId", mCurrGuanId);
    }

    public void getData(Preferences _mSaver) {
        // A missing key keeps the current value, which is 1 on a fresh start.
        mCurrGuanId = _mSaver.getInteger("mCurrGuanId", mCurrGuanId);
    }
}
