/*
 * Singleton window on the tip layer, built from the Weighting layout and shown with a scale
 * effect.
 */
package com.Velnenor.phoneGame.UI.weighting;

import com.Velnenor.plugins.UI.UILayFixType;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UIShowType;
import com.Velnenor.plugins.UI.UIWnd;

/**
 * The about window; its btnClose closes it.
 */
public class Weighting extends UIWnd {

    private static Weighting mInstance;

    public static Weighting getInstance() {
        if (mInstance == null)
            mInstance = new Weighting();
        return mInstance;
    }

    private Weighting() {
        super(UIManager.getInstance().getTipLay(), "Weighting", UIShowType.SCALE, UILayFixType.Custom, true);
        // Centred on 270,480 using its own size. For example, a window 400 wide starts at x 70.
        setPosition(270 - getWidth() * 0.5f, 480 - getHeight() * 0.5f);
    }
}
