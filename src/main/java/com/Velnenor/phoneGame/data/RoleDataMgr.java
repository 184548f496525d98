/*
 * Tracks each role's level by name, plus a one-time elf flag, and writes them to preferences as
 * one text value and one boolean. The map keeps insertion order, which getroleLVMap relies on to
 * number the roles from 1.
 */
package com.Velnenor.phoneGame.data;

import com.badlogic.gdx.Preferences;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The level of each role by name, in the order the roles were saved, and the elf.
 */
public class RoleDataMgr {

    private static RoleDataMgr mInstance;
    private final Map<String, Integer> mRoleLVMap = new LinkedHashMap<String, Integer>();
    private boolean mIsGetJingLing = false;

    public static RoleDataMgr getInstance() {
        if (mInstance == null)
            mInstance = new RoleDataMgr();
        return mInstance;
    }

    public void setRoleSave(String name, int level) {
        // Putting an existing name updates its level but keeps its original position in the order.
        mRoleLVMap.put(name, level);
    }

    public int getAllRoleSize() {
        return mRoleLVMap.size();
    }

    /**
     * The level of the index-th role, from 1.
     */
    public Integer getroleLVMap(int index) {
        // Copies all levels into a new list on every call. Index 1 is the first role stored, and 0
        // or any value above getAllRoleSize throws IndexOutOfBoundsException.
        return new ArrayList<Integer>(mRoleLVMap.values()).get(index - 1);
    }

    public boolean isGetJingLing() {
        return mIsGetJingLing;
    }

    public void setGetJingLing() {
        mIsGetJingLing = true;
    }

    /**
     * The roles are kept as one value, "name:level,name:level".
     */
    public void saveData(Preferences _mSaver) {
        StringBuilder roles = new StringBuilder();
        for (Map.Entry<String, Integer> role : mRoleLVMap.entrySet())
            roles.append(role.getKey()).append(':').append(role.getValue()).append(',');
        _mSaver.putString("roleLV", roles.toString());
        _mSaver.putBoolean("isGetJingLing", mIsGetJingLing);
    }

    public void getData(Preferences _mSaver) {
        // With no stored value the empty default gives a single empty piece, which the check
        // skips, so no roles load. The same check skips the empty piece after the trailing comma.
        // Loaded entries are added to the map's existing contents.
        for (String role : _mSaver.getString("roleLV", "").split(",")) {
            if (!role.isEmpty())
                mRoleLVMap.put(role.split(":")[0], Integer.parseInt(role.split(":")[1]));
        }
        mIsGetJingLing = _mSaver.getBoolean("isGetJingLing", mIsGetJingLing);
    }
}
