/*
 * Keeps one bitmap font, which init loads from a .fnt file and its page image in the internal
 * assets.
 */
package com.Velnenor.plugins.display;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

/**
 * Holds the bitmap font of the game's text.
 */
public class TextFieldMag {

    private static TextFieldMag mInstance;
    private BitmapFont mFont;

    public static TextFieldMag getInstance() {
        if (mInstance == null)
            mInstance = new TextFieldMag();
        return mInstance;
    }

    public void init(String fntPath, String imagePath) {
        // The false flag leaves y pointing up, as on the stage.
        mFont = new BitmapFont(Gdx.files.internal(fntPath), Gdx.files.internal(imagePath), false);
    }
}
