/*
 * Screen for playing a level. Showing it adds the game world scene to the UI top layer, and hiding
 * it detaches the scene.
 */
package com.Velnenor.phoneGame.gameState;

import com.Velnenor.phoneGame.scene.GameWorldScene;
import com.Velnenor.plugins.UI.UIManager;
import com.badlogic.gdx.ScreenAdapter;

/**
 * The screen of a level: it shows the game world.
 */
public class GameingState extends ScreenAdapter {

    private static GameingState mInstance;

    public static GameingState getInstance() {
        if (mInstance == null)
            mInstance = new GameingState();
        return mInstance;
    }

    @Override
    public void show() {
        // The scene is a single instance, so a later show re-adds the same scene with whatever
        // state it kept.
        UIManager.getInstance().getTopLay().addActor(GameWorldScene.getInstance());
    }

    @Override
    public void hide() {
        GameWorldScene.getInstance().remove();
    }
}
