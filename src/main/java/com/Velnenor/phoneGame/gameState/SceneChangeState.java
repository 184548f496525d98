/*
 * Screen for the level map. It only forwards show and hide to the single SceneChangeWnd.
 */
package com.Velnenor.phoneGame.gameState;

import com.Velnenor.phoneGame.UI.xuanGuan.SceneChangeWnd;
import com.badlogic.gdx.ScreenAdapter;

/**
 * The screen of the level map.
 */
public class SceneChangeState extends ScreenAdapter {

    private static SceneChangeState mInstance;

    public static SceneChangeState getInstance() {
        if (mInstance == null)
            mInstance = new SceneChangeState();
        return mInstance;
    }

    @Override
    public void show() {
        // libGDX's setScreen calls show when PagLadingWnd switches here, and calls hide when
        // another screen replaces this one.
        SceneChangeWnd.getInstance().show();
    }

    @Override
    public void hide() {
        SceneChangeWnd.getInstance().hide();
    }
}
