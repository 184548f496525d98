/*
 * Singleton window on the tip layer, built from the layout named SelUseNameWnd and shown with a
 * scale effect.
 */
package com.Velnenor.phoneGame.UI;

import com.Velnenor.plugins.UI.UILayFixType;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UIShowType;
import com.Velnenor.plugins.UI.UIWnd;

/**
 * The user-name window of the test mode.
 */
public class SelUseNameWnd extends UIWnd {

    private static SelUseNameWnd mInstance;

    public static SelUseNameWnd getInstance() {
        if (mInstance == null)
            mInstance = new SelUseNameWnd();
        return mInstance;
    }

    private SelUseNameWnd() {
        super(UIManager.getInstance().getTipLay(), "SelUseNameWnd", UIShowType.SCALE, UILayFixType.Custom, false);
        // Centres the window on 270,480, the middle of the 540 by 960 window that DesktopLauncher
        // opens. The width and height are read after super has built the layout.
        setPosition(270 - getWidth() * 0.5f, 480 - getHeight() * 0.5f);
    }
}
