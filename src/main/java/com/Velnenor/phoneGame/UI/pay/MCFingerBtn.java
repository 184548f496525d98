/*
 * A clip-based button that swaps between two textures. It can run a looping hand animation at its
 * right edge, and it gives a quick press bounce on touch.
 */
package com.Velnenor.phoneGame.UI.pay;

import com.Velnenor.plugins.display.MovieClip;
import com.Velnenor.plugins.display.MovieClipManager;
import com.Velnenor.plugins.display.MovieClipSafe;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

/**
 * The buy button with the pointing hand: setBtn(1) shows claim, setBtn(2) buy.
 */
public class MCFingerBtn extends MovieClipSafe {

	private MovieClip _mHand;

	public MCFingerBtn() {
		setBtn(2);
	}

	public void setBtn(int type) {
		setTexture(type == 1 ? "global/bt_lingqu.png" : "global/bt_goumai.png");
		// The origin is reset after each texture change, so the scaling in onTouch is centred on
		// the new size.
		setOrigin(Align.center);
	}

	public void play() {
		// Clears any hand already showing, so repeated play calls keep only one hand attached.
		stop();
		_mHand = MovieClipManager.getInstance().getMovieClip("FlipMC", true);
		_mHand.setPosition(getWidth(), 0);
		addActor(_mHand);
	}

	public void stop() {
		delMc(_mHand);
		_mHand = null;
	}

	public void onTouch() {
		// Shrinks to 85% in 0.1 s, then returns to full size in 0.1 s.
		addAction(Actions.sequence(Actions.scaleTo(0.85f, 0.85f, 0.1f), Actions.scaleTo(1.0f, 1.0f, 0.1f)));
	}
}
