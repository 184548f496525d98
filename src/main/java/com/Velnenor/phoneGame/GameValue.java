/*
 * Holds the game's global flags and server settings as static fields. It saves or loads the
 * lasting ones, together with each data manager's state, in one libGDX Preferences store named
 * phoneGame. phoneGame.create runs the load at startup, and the save runs after a paid purchase.
 * Both calls visit the managers in the same order, and each manager reads and writes only its own
 * keys.
 */
package com.Velnenor.phoneGame;

import com.Velnenor.phoneGame.UI.pay.PayMrg;
import com.Velnenor.phoneGame.data.GuanDataMgr;
import com.Velnenor.phoneGame.data.LeadDataMgr;
import com.Velnenor.phoneGame.data.LeadFashionDataMgr;
import com.Velnenor.phoneGame.data.RoleDataMgr;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * The game's shared values, and the save that keeps them with each data manager's values.
 */
public class GameValue {

    /**
     * Created by the first getInstance call. The instance holds no state of its own, since every
     * value here is static.
     */
    private static GameValue mInstance;

    public static boolean quanXian = true;
    public static boolean isOpenLogin = false;
    public static boolean mIsTest = false;
    public static boolean isSanXi = false;
    public static boolean isRefreshPro = false;
    /**
     * Set to true in phoneGame.buyHandle after pack 2017, 2027 or 2028 is paid, and kept by the
     * save.
     */
    public static boolean isLQXinShou = false;
    /**
     * Set to 1 in phoneGame.buyHandle after pack 1013 is paid, and kept by the save.
     */
    public static int isBuyOne = 0;
    /** The highest level reached. */
    public static int maxScene = 0;
    public static long mCurrServerTime = 0;
    public static String mUserName = "";
    public static String mChannelID = "desktop";
    public static String mServerIP = "localhost";
    public static int mServerProt = 8090;
    /** The game server's HTTP address, beside mServerIP. */
    public static String mHttpUrl = "http://localhost:8091/";

    public static GameValue getInstance() {
        if (mInstance == null)
            mInstance = new GameValue();
        return mInstance;
    }

    public void savePreferencesData() {
        // Opens the same store as loadPreferencesData, so the keys written here are the ones read
        // back there.
        Preferences saver = Gdx.app.getPreferences("phoneGame");
        saver.putInteger("isBuyOne", isBuyOne);
        saver.putBoolean("isLQXinShou", isLQXinShou);
        saver.putInteger("maxScene", maxScene);
        PayMrg.getInstance().saveData(saver);
        GuanDataMgr.getInstance().saveData(saver);
        RoleDataMgr.getInstance().saveData(saver);
        LeadDataMgr.getInstance().saveData(saver);
        LeadFashionDataMgr.getInstance().saveData(saver);
        // The puts above only stage the values. Nothing reaches storage until this flush.
        saver.flush();
    }

    public void loadPreferencesData() {
        Preferences saver = Gdx.app.getPreferences("phoneGame");
        // Each getter defaults to the field's current value, so a missing key leaves the field
        // unchanged. For example, on a first run maxScene stays 0.
        isBuyOne = saver.getInteger("isBuyOne", isBuyOne);
        isLQXinShou = saver.getBoolean("isLQXinShou", isLQXinShou);
        maxScene = saver.getInteger("maxScene", maxScene);
        PayMrg.getInstance().getData(saver);
        GuanDataMgr.getInstance().getData(saver);
        RoleDataMgr.getInstance().getData(saver);
        LeadDataMgr.getInstance().getData(saver);
        LeadFashionDataMgr.getInstance().getData(saver);
    }
}
