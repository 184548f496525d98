package com.Velnenor.phoneGame.UI;

import com.Velnenor.plugins.UI.UILayFixType;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UIShowType;
import com.Velnenor.plugins.UI.UIWnd;

/**
 * The loading window shown on the way into the game.
 */
public class PagLadingWnd extends UIWnd {

    private static PagLadingWnd mInstance;

    public static PagLadingWnd getInstance() {
        if (mInstance == null)
            mInstance = new PagLadingWnd();
        return mInstance;
    }

    private PagLadingWnd() {
        super(UIManager.getInstance().getTipLay(), "PagLadingWnd", UIShowType.SCALE, UILayFixType.Custom, false);
    }

    public void showWnd(int from, int to) {
        show();
    }
}
