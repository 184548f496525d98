/*
 * Base display object: a group that draws one cached texture under its children and runs its own
 * typed listeners. Instances come from ObjPool through getSprite_m, and clean() takes a reused one
 * back to defaults as it is handed out. Listeners are kept per type string, and only TouchDown is
 * fired, from the scene2d input listener added in the constructor.
 */
package com.Velnenor.plugins.display;

import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.eventHandle.TouchEvent;
import com.Velnenor.plugins.pool.ObjPool;
import com.Velnenor.plugins.resource.ResourceManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * A group that shows one texture, sized to it and drawn in the actor's colour, under its children.
 * A touch on it calls its "TouchDown" listeners with itself as target.
 */
public class Sprite_m extends Group {

    private Texture mTexture;
    private final ObjectMap<String, Array<IEventCallBack<TouchEvent>>> mListenerMap = new ObjectMap<String, Array<IEventCallBack<TouchEvent>>>();

    public Sprite_m() {
        // Every sprite gets this listener, subclasses and pooled ones too; clean clears only
        // mListenerMap, so it stays.
        addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                Array<IEventCallBack<TouchEvent>> list = mListenerMap.get("TouchDown");
                if (list == null)
                    return false;
                TouchEvent touchEvent = new TouchEvent("TouchDown", Sprite_m.this, Sprite_m.this);
                // A copy is walked, so a callback that adds a listener does not change the current
                // round.
                for (IEventCallBack<TouchEvent> callBack : new Array<IEventCallBack<TouchEvent>>(list))
                    callBack.onEventCallBack(touchEvent);
                // True marks the event handled and gives this listener the touch focus for the
                // later touchUp.
                return true;
            }
        });
    }

    public Sprite_m(String path) {
        this();
        setTexture(path);
    }

    public static Sprite_m getSprite_m() {
        Sprite_m sprite = ObjPool.getInstance().getObj(Sprite_m.class);
        return sprite != null ? sprite : new Sprite_m();
    }

    /**
     * A pooled sprite gets a new texture and takes that texture's size.
     */
    public static Sprite_m getSprite_m(String path) {
        Sprite_m sprite = getSprite_m();
        sprite.setTexture(path);
        return sprite;
    }

    public void setTexture(String path) {
        // Textures are shared by path through ResourceManager; setting one also resets the size to
        // its pixels, replacing any earlier setSize.
        mTexture = ResourceManager.getInstance().getTexture(path);
        setSize(mTexture.getWidth(), mTexture.getHeight());
    }

    public void addEventListener(String type, IEventCallBack<TouchEvent> callBack) {
        Array<IEventCallBack<TouchEvent>> list = mListenerMap.get(type);
        if (list == null) {
            list = new Array<IEventCallBack<TouchEvent>>();
            mListenerMap.put(type, list);
        }
        // The same callback added twice is called twice.
        list.add(callBack);
    }

    /**
     * Takes a pooled object back to a fresh state before it is handed out again.
     */
    public void clean() {
        mListenerMap.clear();
        clearActions();
        // Children are detached, not pooled.
        clearChildren();
        mTexture = null;
        setName(null);
        setColor(Color.WHITE);
        setScale(1);
        setRotation(0);
        setVisible(true);
        setTouchable(Touchable.enabled);
        // Goes through the overridable setPosition, so a MovieClip centres itself on 0,0; size and
        // origin stay until set again.
        setPosition(0, 0);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (mTexture != null) {
            Color color = getColor();
            // Actor alpha times parent alpha fades the texture with its parent.
            batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
            // Drawn in parent space with the actor's position, origin, scale and rotation, the
            // whole texture stretched to the actor's size.
            batch.draw(mTexture, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(),
                    getScaleY(), getRotation(), 0, 0, mTexture.getWidth(), mTexture.getHeight(), false, false);
        }
        // Children draw after, so they sit on top of the texture.
        super.draw(batch, parentAlpha);
    }
}
