/*
 * Holds one flag, which unlockAll sets after pack 2021 is paid and which nothing here clears. It
 * is saved under the key fashionAllLock.
 */
package com.Velnenor.phoneGame.data;

import com.badlogic.gdx.Preferences;

/**
 * Whether every fashion of the lead is unlocked.
 */
public class LeadFashionDataMgr {

    private static LeadFashionDataMgr mInstance;
    private boolean mIsAllLock = false;

    public static LeadFashionDataMgr getInstance() {
        if (mInstance == null)
            mInstance = new LeadFashionDataMgr();
        return mInstance;
    }

    public boolean isAllLock() {
        // True only after unlockAll, or after loading a stored true.
        return mIsAllLock;
    }

    public void unlockAll() {
        mIsAllLock = true;
    }

    public void saveData(Preferences _mSaver) {
        _mSaver.putBoolean("fashionAllLock", mIsAllLock);
    }

    public void getData(Preferences _mSaver) {
        // A missing key keeps the current value.
        mIsAllLock = _mSaver.getBoolean("fashionAllLock", mIsAllLock);
    }
}
