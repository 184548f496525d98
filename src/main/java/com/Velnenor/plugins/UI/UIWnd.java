/*
 * Builds a window from its layout file once, at construction, and animates it onto its layer each
 * time it shows. Layout children are found later by name through getChildByName. An optional
 * full-screen mask goes under the window on every show and leaves on hide. show queues the
 * entrance and calls onShow only after it ends, so subclasses put their start-up work in onShow.
 */
package com.Velnenor.plugins.UI;

import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.eventHandle.TouchEvent;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.XmlReader;

/**
 * A window built from its layout file "layout/NAME.xml": its size, background and named children,
 * for example &lt;wnd width="500" height="480" bg="wnd/JinBiWnd.png"&gt;&lt;child name="money"
 * img="wnd/ff_zt_jinbilibao.png" x="25" y="80"/&gt;&lt;/wnd&gt;. A child named "btnClose" hides the
 * window.
 */
public class UIWnd extends UISprite {

    private UIShowType mShowType;
    private Sprite_m mMask;
    private float mMaskAlpha = 0.5f;

    public UIWnd(Group layer, String name, UIShowType showType, UILayFixType fixType, boolean isMask) {
        super(layer);
        mShowType = showType;
        // The layout is parsed on every construction; a missing or malformed file throws here,
        // before any child exists.
        XmlReader.Element data = new XmlReader().parse(Gdx.files.internal("layout/" + name + ".xml"));
        if (data.hasAttribute("bg"))
            setTexture(data.get("bg"));
        setSize(data.getFloatAttribute("width"), data.getFloatAttribute("height"));
        // A centred origin makes the SCALE and SHAKE entrances grow and rock around the middle of
        // the window.
        setOrigin(Align.center);
        for (XmlReader.Element item : data.getChildrenByName("child")) {
            // Children come from the pool, so a child may be a reused sprite that was cleaned as
            // it was handed out.
            Sprite_m child = Sprite_m.getSprite_m(item.get("img"));
            child.setName(item.get("name"));
            child.setPosition(item.getFloatAttribute("x"), item.getFloatAttribute("y"));
            addActor(child);
        }
        if (isMask) {
            mMask = Sprite_m.getSprite_m("global/mask.png");
            // The mask covers the whole UI, so touches that would reach actors under it on its
            // layer or lower layers hit the mask instead.
            mMask.setSize(UIManager.UILayWidth, UIManager.UILayHeight);
        }
        if (getChildByName("btnClose") != null) {
            // findActor searches the whole subtree, so a btnClose nested deeper also closes the
            // window.
            getChildByName("btnClose").addEventListener("TouchDown", new IEventCallBack<TouchEvent>() {
                @Override
                public void onEventCallBack(TouchEvent event) {
                    hide();
                }
            });
        }
    }

    public void setMaskAlpha(float alpha) {
        mMaskAlpha = alpha;
    }

    public Sprite_m getChildByName(String name) {
        return findActor(name);
    }

    /**
     * Adds the mask and the window to the layer, plays the entrance, then calls onShow().
     */
    @Override
    public void show() {
        if (mMask != null) {
            // Alpha is applied on each show, so setMaskAlpha takes effect the next time the window
            // shows.
            mMask.setColor(0, 0, 0, mMaskAlpha);
            // Adding the mask before super.show places it just under the window on the same layer.
            mLayer.addActor(mMask);
        }
        super.show();
        Action enter;
        if (mShowType == UIShowType.DROP) {
            // DROP jumps the window up 100 at once, then moves it down 100 over 0.2 s, so it ends
            // where it started.
            enter = Actions.sequence(Actions.moveBy(0, 100), Actions.moveBy(0, -100, 0.2f));
        } else if (mShowType == UIShowType.SCALE) {
            // SCALE snaps to zero size, then grows back to full size over 0.2 s.
            enter = Actions.sequence(Actions.scaleTo(0, 0), Actions.scaleTo(1, 1, 0.2f));
        } else {
            // SHAKE rocks to -3, then 3, then 0 degrees, 0.2 s in all; a null show type also lands
            // here.
            enter = Actions.sequence(Actions.rotateTo(-3, 0.05f), Actions.rotateTo(3, 0.1f), Actions.rotateTo(0, 0.05f));
        }
        // onShow runs on the frame the entrance action finishes.
        addAction(Actions.sequence(enter, Actions.run(new Runnable() {
            @Override
            public void run() {
                onShow();
            }
        })));
    }

    protected void onShow() {
    }

    @Override
    public void hide() {
        // The window goes first, then the mask; both leave whatever parent holds them.
        super.hide();
        if (mMask != null)
            mMask.remove();
    }
}
