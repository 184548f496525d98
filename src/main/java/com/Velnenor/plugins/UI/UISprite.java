/*
 * Ties a display piece to the layer it was built for; show adds it there and hide detaches it from
 * whatever parent holds it.
 */
package com.Velnenor.plugins.UI;

import com.Velnenor.plugins.display.MovieClipSafe;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * A UI piece that show() puts on its layer and hide() takes off.
 */
public class UISprite extends MovieClipSafe {

    protected Group mLayer;

    public UISprite(Group layer) {
        mLayer = layer;
    }

    public void show() {
        mLayer.addActor(this);
    }

    public void hide() {
        remove();
    }
}
