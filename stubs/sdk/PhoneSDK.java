/*
 * Fixed answers: login always true, pay returns the stored state, 1 until setPayState changes it.
 */
package sdk;

import com.badlogic.gdx.Gdx;

/**
 * Stand-in for the phone SDK that the host app hands the game (device id, sign-in, more games,
 * pay), compiled into the desktop build. As on a desktop there is no device id; sign-in says yes;
 * more games is only logged; pay answers unpaid (1) unless a test's own call sets the answer.
 */
public class PhoneSDK {

    private static int mPayState = 1;

    public static String getIMEI() {
        return "";
    }

    public static boolean login() {
        return true;
    }

    public static void moreGame() {
        Gdx.app.log("PhoneSDK", "more games");
    }

    /**
     * Returns the pay state, 0 paid.
     */
    public static int pay(String sdkCode, String name, int price) {
        Gdx.app.log("PhoneSDK", "pay " + sdkCode + " " + name + " " + price + ": " + mPayState);
        return mPayState;
    }

    /**
     * For tests only.
     */
    public static void setPayState(int state) {
        mPayState = state;
    }
}
