/*
 * Plays frame-numbered clip data by counting time in act and stepping a frame counter, sending
 * events through the one callback given to init. MovieClipManager takes a clip from the pool and
 * calls init, which clears the slots and plays from frame 1 to the last frame. Slots place caller
 * sprites at named points in the clip. A clip that ends with auto clean on goes back to the pool,
 * so a caller must not keep using it after MC_Played.
 */
package com.Velnenor.plugins.display;

import com.Velnenor.plugins.eventHandle.Event;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.pool.ObjPool;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.XmlReader;

/**
 * A clip built from its data (see MovieClipManager): frames advance at one fixed rate, a labelled
 * frame sends "MC_PlayingEvent" with the label, and the end of a range that does not loop sends
 * "MC_Played", then removes and pools the clip when auto clean is on. Its position is its centre.
 */
public class MovieClip extends Sprite_m {

    /**
     * One frame step every 1/30 s of delta, whatever the render rate of the game.
     */
    private static final float FRAME_TIME = 1f / 30;
    private XmlReader.Element mData;
    private IEventCallBack<Event> mCallBack;
    private final ObjectMap<String, Sprite_m> mSlotMap = new ObjectMap<String, Sprite_m>();
    private int mCurrFrame;
    private int mStartFrame;
    private int mEndFrame;
    private boolean mLoop;
    private boolean mPlaying;
    private boolean mIsAutoClean;
    private float mTime;

    /**
     * Package-private so only MovieClipManager starts a clip; auto clean is turned on every time,
     * undoing an earlier setIsAutoClean(false).
     */
    void init(XmlReader.Element data, boolean loop, IEventCallBack<Event> callBack) {
        mData = data;
        mCallBack = callBack;
        mIsAutoClean = true;
        // Slot sprites of an earlier use are already off the children, since the pool cleans a
        // clip as it hands it out.
        mSlotMap.clear();
        if (data.hasAttribute("img"))
            setTexture(data.get("img"));
        setSize(data.getFloatAttribute("width"), data.getFloatAttribute("height"));
        setOrigin(Align.center);
        goToAndPlay(1, getTotalFrame(), loop);
    }

    public int getTotalFrame() {
        return mData.getIntAttribute("frames");
    }

    public int getCurrFrame() {
        return mCurrFrame;
    }

    /**
     * Counting restarts at from with no time carried over; the first step moves to from+1, so a
     * label on frame from itself never fires here.
     */
    public void goToAndPlay(int from, int to, boolean loop) {
        mCurrFrame = from;
        mStartFrame = from;
        mEndFrame = to;
        mLoop = loop;
        mPlaying = true;
        mTime = 0;
    }

    public void setIsAutoClean(boolean isAutoClean) {
        mIsAutoClean = isAutoClean;
    }

    /**
     * Puts the sprite in the named slot of the clip's data, in place of the one there before.
     */
    public void swapMcByName(String name, Sprite_m sprite) {
        // An unknown name leaves the clip unchanged and the sprite unattached.
        for (XmlReader.Element slot : mData.getChildrenByName("slot")) {
            if (name.equals(slot.get("name"))) {
                Sprite_m old = mSlotMap.put(name, sprite);
                if (old != null)
                    old.remove();
                // Slot coordinates are local to the clip, measured from its bottom-left corner.
                sprite.setPosition(slot.getFloatAttribute("x"), slot.getFloatAttribute("y"));
                addActor(sprite);
            }
        }
    }

    @Override
    public void setPosition(float x, float y) {
        // A centred position means setPosition(270, 480) puts a 540 by 960 clip at 0,0.
        super.setPosition(x, y, Align.center);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (!mPlaying)
            return;
        // With a 0.05 s delta, 1.5 frames come due per call, so steps alternate one and two as the
        // remainder carries over.
        mTime += delta;
        // A callback may replay, release or reuse this clip, which ends the frames owed here.
        while (mPlaying && mTime >= FRAME_TIME && getParent() != null) {
            mTime -= FRAME_TIME;
            nextFrame();
        }
    }

    private void nextFrame() {
        // At the end frame a looping clip wraps to its start frame; from 1 to 102 it goes 101,
        // 102, 1, 2, and labels are checked on the wrapped frame too.
        if (mCurrFrame < mEndFrame || mLoop) {
            mCurrFrame = mCurrFrame < mEndFrame ? mCurrFrame + 1 : mStartFrame;
            for (XmlReader.Element label : mData.getChildrenByName("label")) {
                if (label.getIntAttribute("frame") == mCurrFrame)
                    sendEvent("MC_PlayingEvent", label.get("name"));
            }
            return;
        }
        // Stopping before sending lets the callback call goToAndPlay, which sets mPlaying again
        // and keeps the clip out of the pool below.
        mPlaying = false;
        sendEvent("MC_Played", null);
        // A clip the callback already removed, and perhaps pooled, is left alone, so it enters the
        // pool once.
        if (mIsAutoClean && !mPlaying && getParent() != null) {
            remove();
            ObjPool.getInstance().addPool(this);
        }
    }

    private void sendEvent(String type, Object data) {
        // Each event carries the clip as its target.
        if (mCallBack != null)
            mCallBack.onEventCallBack(new Event(type, data, this));
    }
}
