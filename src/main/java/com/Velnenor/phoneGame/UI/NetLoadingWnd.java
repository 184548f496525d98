/*
 * A single loading image on the tip layer, shown while a network reply is awaited.
 * HttpSender.getChannelConfig hides it once the channel settings arrive.
 */
package com.Velnenor.phoneGame.UI;

import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UISprite;

/**
 * Shown while the game waits for the network.
 */
public class NetLoadingWnd extends UISprite {

    private static NetLoadingWnd mInstance;

    public static NetLoadingWnd getInstance() {
        if (mInstance == null)
            mInstance = new NetLoadingWnd();
        return mInstance;
    }

    private NetLoadingWnd() {
        super(UIManager.getInstance().getTipLay());
        setTexture("global/loading.png");
    }

    /**
     * Centred on x, its bottom at y.
     */
    public void showLoading(float x, float y) {
        // The width comes from the texture set in the constructor. For a width of 100 and x of
        // 270, the left edge sits at 220.
        setPosition(x - getWidth() * 0.5f, y);
        show();
    }
}
