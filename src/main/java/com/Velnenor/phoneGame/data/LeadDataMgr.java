/*
 * Holds one flag, which setFull sets after pack 2020 is paid and which nothing here clears. It is
 * saved under the key leadFull.
 */
package com.Velnenor.phoneGame.data;

import com.badlogic.gdx.Preferences;

/**
 * Whether the lead has reached the full level.
 */
public class LeadDataMgr {

    private static LeadDataMgr mInstance;
    private boolean mIsFull = false;

    public static LeadDataMgr getInstance() {
        if (mInstance == null)
            mInstance = new LeadDataMgr();
        return mInstance;
    }

    public boolean isfull() {
        return mIsFull;
    }

    public void setFull() {
        mIsFull = true;
    }

    public void saveData(Preferences _mSaver) {
        _mSaver.putBoolean("leadFull", mIsFull);
    }

    public void getData(Preferences _mSaver) {
        // A missing key keeps the current value.
        mIsFull = _mSaver.getBoolean("leadFull", mIsFull);
    }
}
