/*
 * Singleton sprite on the cap layer for the level-won result. Its click method only hides it.
 */
package com.Velnenor.phoneGame.UI.result;

import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UISprite;

/**
 * The window of a won level.
 */
public class ResWinWnd extends UISprite {

    private static ResWinWnd mInstance;

    public static ResWinWnd getInstance() {
        if (mInstance == null)
            mInstance = new ResWinWnd();
        return mInstance;
    }

    private ResWinWnd() {
        // Uses the cap layer, the same layer FirstPackWnd uses.
        super(UIManager.getInstance().getCapLay());
    }

    /**
     * A click on the window closes it.
     */
    public void click() {
        hide();
    }
}
