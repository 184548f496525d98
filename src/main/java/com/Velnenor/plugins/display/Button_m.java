/*
 * A touchable sprite built straight from one image path, not taken from the pool.
 */
package com.Velnenor.plugins.display;

/**
 * A sprite made from one image path, to be touched.
 */
public class Button_m extends Sprite_m {

    public Button_m(String path) {
        super(path);
    }
}
