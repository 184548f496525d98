/*
 * Singleton top-layer sprite for the level map. It owns one gesture listener, which dialogs such
 * as FirstPackWnd detach while they are open and reattach when they close.
 */
package com.Velnenor.phoneGame.UI.xuanGuan;

import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UISprite;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

/**
 * The level map, with its gesture listener.
 */
public class SceneChangeWnd extends UISprite {

    private static SceneChangeWnd mInstance;
    /**
     * One listener object for the map's whole lifetime, so remove and add always act on the same
     * instance.
     */
    private final ActorGestureListener mGestureListener = new ActorGestureListener();

    public static SceneChangeWnd getInstance() {
        if (mInstance == null)
            mInstance = new SceneChangeWnd();
        return mInstance;
    }

    private SceneChangeWnd() {
        super(UIManager.getInstance().getTopLay());
        // Attached at construction, so the map reacts to gestures until a dialog removes the
        // listener.
        addGestureEventLister();
    }

    public void removeGestureEventLister() {
        removeListener(mGestureListener);
    }

    public void addGestureEventLister() {
        addListener(mGestureListener);
    }
}
