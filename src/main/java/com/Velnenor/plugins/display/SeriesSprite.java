/*
 * Lays digit images left to right from the pool and sizes itself to fit them.
 */
package com.Velnenor.plugins.display;

import com.Velnenor.plugins.pool.ObjPool;

/**
 * A row of digit images, as wide as the row.
 */
public class SeriesSprite extends Sprite_m {

    public static SeriesSprite getObj() {
        SeriesSprite series = ObjPool.getInstance().getObj(SeriesSprite.class);
        return series != null ? series : new SeriesSprite();
    }

    public void setDisplay(String[] urls) {
        // Digits of the last display are only detached, not pooled.
        clearChildren();
        float x = 0;
        for (String url : urls) {
            Sprite_m digit = Sprite_m.getSprite_m(url);
            digit.setPosition(x, 0);
            addActor(digit);
            x += digit.getWidth();
            // Height follows the last digit; an empty array keeps the old height and sets the
            // width to 0.
            setHeight(digit.getHeight());
        }
        setWidth(x);
    }
}
