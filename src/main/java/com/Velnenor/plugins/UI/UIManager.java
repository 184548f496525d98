/*
 * Builds the UI stage and its three layer groups when init() runs; every getter returns null until
 * then.
 */
package com.Velnenor.plugins.UI;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.FitViewport;

/**
 * The stage of the UI, 540 x 960, with its layers from bottom to top: topLay, capLay, tipLay.
 */
public class UIManager {

    public static final float UILayWidth = 540;
    public static final float UILayHeight = 960;
    private static UIManager mInstance;
    private Stage mStage;
    private Group mTopLay;
    private Group mCapLay;
    private Group mTipLay;

    public static UIManager getInstance() {
        if (mInstance == null)
            mInstance = new UIManager();
        return mInstance;
    }

    public void init() {
        // FitViewport keeps the 540 by 960 world in its aspect and letterboxes on other screen
        // shapes.
        mStage = new Stage(new FitViewport(UILayWidth, UILayHeight));
        mTopLay = new Group();
        mCapLay = new Group();
        mTipLay = new Group();
        mStage.addActor(mTopLay);
        mStage.addActor(mCapLay);
        // Stage hit tests try later children first, so a tip catches a touch before the caption
        // and top layers under it.
        mStage.addActor(mTipLay);
        // The stage becomes the input processor; a second init builds a new stage and new layers
        // in place of the old.
        Gdx.input.setInputProcessor(mStage);
    }

    public Stage getStage() {
        return mStage;
    }

    public Group getTopLay() {
        return mTopLay;
    }

    public Group getCapLay() {
        return mCapLay;
    }

    public Group getTipLay() {
        return mTipLay;
    }
}
