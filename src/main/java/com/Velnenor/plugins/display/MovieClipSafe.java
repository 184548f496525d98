/*
 * Gives sprites that own clips one way to drop them: detach and pool, guarded so this path never
 * pools one clip twice.
 */
package com.Velnenor.plugins.display;

import com.Velnenor.plugins.pool.ObjPool;

/**
 * A sprite that releases its clips safely.
 */
public class MovieClipSafe extends Sprite_m {

    /**
     * Removes the clip and returns it to the pool once; null or a clip already removed is left
     * alone.
     */
    protected void delMc(MovieClip mc) {
        if (mc == null || mc.getParent() == null)
            return;
        mc.remove();
        ObjPool.getInstance().addPool(mc);
    }
}
