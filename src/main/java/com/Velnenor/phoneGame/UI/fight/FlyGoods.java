/*
 * Pooled sprite that floats a goods icon and its count upward, then fades it out. getObj reuses a
 * pooled instance or makes a new one. playFly sets the icon, attaches a pooled digit strip, adds
 * the sprite to the given group and runs a timed action sequence. The last step of that sequence
 * returns both objects to ObjPool.
 */
package com.Velnenor.phoneGame.UI.fight;

import com.Velnenor.phoneGame.GameUtils;
import com.Velnenor.plugins.display.SeriesSprite;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.pool.ObjPool;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * A goods icon with its count that flies up from a point of a group, then goes back to the pool.
 */
public class FlyGoods extends Sprite_m {

    public static FlyGoods getObj() {
        FlyGoods fly = ObjPool.getInstance().getObj(FlyGoods.class);
        // When the pool has no free FlyGoods, a new one is made, so callers always get an object.
        return fly != null ? fly : new FlyGoods();
    }

    public void playFly(int goodsId, int count, Group group, float x, float y) {
        setTexture("wnd/ff_zt_" + goodsId + ".png");
        final SeriesSprite num = SeriesSprite.getObj();
        num.setDisplay(GameUtils.getAssetUrl(73, count));
        // The count sits to the right of the icon, starting at the icon's width.
        num.setPosition(getWidth(), 0);
        addActor(num);
        setPosition(x, y);
        group.addActor(this);
        // The sprite rises 150 units over 0.8 s, fades out over 0.2 s, then releases itself, for 1
        // s in all.
        addAction(Actions.sequence(Actions.moveBy(0, 150, 0.8f), Actions.fadeOut(0.2f), Actions.run(new Runnable() {
            @Override
            public void run() {
                // Both the digit strip and the sprite are removed from their parents before they
                // go back to the pool.
                num.remove();
                ObjPool.getInstance().addPool(num);
                remove();
                ObjPool.getInstance().addPool(FlyGoods.this);
            }
        })));
    }
}
