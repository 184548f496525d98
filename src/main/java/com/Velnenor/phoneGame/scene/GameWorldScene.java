/*
 * Keeps one shared world group whose children act only while it is not suspended; drawing goes on,
 * so a suspended world shows frozen.
 */
package com.Velnenor.phoneGame.scene;

import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * The world of a level; it stands still while suspended.
 */
public class GameWorldScene extends Group {

    private static GameWorldScene mInstance;
    private boolean mIsSuspend = false;

    public static GameWorldScene getInstance() {
        if (mInstance == null)
            mInstance = new GameWorldScene();
        return mInstance;
    }

    public void setSuspend(boolean isSuspend) {
        mIsSuspend = isSuspend;
    }

    @Override
    public void act(float delta) {
        // Skipping super.act stops the actions and act of every child.
        if (!mIsSuspend)
            super.act(delta);
    }
}
