/*
 * A singleton pop-up that offers item 2019 for purchase from the layer returned by
 * UIManager.getCapLay(). The constructor routes touches on the close button and on an added
 * MCFingerBtn to one shared handler. The handler either hides the window and calls buyHandle, or
 * calls buyItem. show() asks PayMrg whether the item may be offered, pauses SceneChangeWnd
 * gestures and lays out the price image through setPay(). hide() turns those gestures back on, so
 * show and hide are expected to come in pairs.
 */
package com.Velnenor.phoneGame.UI.pay.wnd;

import com.Velnenor.phoneGame.UI.pay.MCFingerBtn;
import com.Velnenor.phoneGame.UI.pay.PayMrg;
import com.Velnenor.phoneGame.UI.pay.PayPrice;
import com.Velnenor.phoneGame.UI.pay.PayTwoBtn;
import com.Velnenor.phoneGame.UI.xuanGuan.SceneChangeWnd;
import com.Velnenor.phoneGame.audio.AudioPlayer;
import com.Velnenor.phoneGame.phoneGame;
import com.Velnenor.plugins.UI.UILayFixType;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UIShowType;
import com.Velnenor.plugins.UI.UIWnd;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.eventHandle.TouchEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class SuperAdvancedWnd extends UIWnd {

	private static SuperAdvancedWnd mInstance;

	MCFingerBtn finger;

	public static SuperAdvancedWnd getInstance() {
		if (mInstance == null) {
			mInstance = new SuperAdvancedWnd();
		}
		return mInstance;
	}

	public SuperAdvancedWnd() {
		super(UIManager.getInstance().getCapLay(), "SuperAdvancedWnd",
				UIShowType.DROP, UILayFixType.Custom, true);
		// Centres the window on (270, 500); a 400 by 300 window, for example, gets its origin at
		// (70, 350).
		this.setPosition(270 - this.getWidth() * 0.5f, 500
				- this.getHeight() * 0.5f);

		// onTouchDown is already set here, because field initializers run after super() and before
		// the rest of the constructor body.
		this.getChildByName("btnColse").addEventListener(
				"TouchDown", onTouchDown);

		finger = new MCFingerBtn();
		finger.addEventListener("TouchDown", onTouchDown);
		this.addActor(finger);
		// This is only the starting spot; setPay() moves the finger each time the window opens.
		finger.setPosition(205, -50);

	}

	private IEventCallBack<TouchEvent> onTouchDown = new IEventCallBack<TouchEvent>() {
		@Override
		public void onEventCallBack(TouchEvent e) {
			AudioPlayer.getInstance().playSound("audio/click.mp3");
			// The handler tells the two targets apart by identity, so it compares against the same
			// child looked up by name.
			if (e.getTarget() == SuperAdvancedWnd.this
					.getChildByName("btnColse")) {
				SuperAdvancedWnd.this.hide();
				phoneGame.getInstance().buyHandle(2019,1);
			} else if (e.getTarget() == finger) {
				finger.onTouch();
				phoneGame.getInstance().buyItem(2019);
			}
		}
	};
	
	/**
	 * Lays out the controls for PayMrg.clearLV. For values other than 1, 2 or 3 the price image
	 * stays where it last was but is still made visible.
	 */
	private void setPay() {
		getChildByName("btnColse").setPosition(350, 410);
		// A null URL keeps whatever texture the price image already has.
		final String url = PayPrice.getInstance().getURL(2019);
		if (url != null) {
			getChildByName("money").setTexture(url);
		}
		getChildByName("money").setVisible(true);
		if (PayMrg.getInstance().clearLV == 1) {
			getChildByName("money").setPosition(18, 80);
			finger.setPosition(210, 32);
		} else if (PayMrg.getInstance().clearLV == 3) {
			if (PayMrg.getInstance().isTianYi()) {
				getChildByName("money").setVisible(false);
			}
			getChildByName("money").setPosition(87, 350);
		}else if (PayMrg.getInstance().clearLV == 2) {
			getChildByName("money").setPosition(75, 350);
			// At level 2 with isTianYi() true, the image moves below the window (y = -243) and
			// fades: alpha goes to 0, holds for 0.25 s, then returns to 1.
			if (PayMrg.getInstance().isTianYi()) {
				getChildByName("money").setPosition(75, -243);
				getChildByName("money").addAction(Actions.sequence(Actions.alpha(0f), Actions.delay(0.25f),Actions.alpha(1f)));
			}
		}
		// Level 1 has already placed the finger at (210, 32); every other level puts it at (205,
		// 65).
		if (PayMrg.getInstance().clearLV != 1) {
			finger.setPosition(205, 65);
		}
	}

	@Override
	public void show() {
		// When PayMrg rejects item 2019, nothing is shown, no sound plays and the scene's gestures
		// stay active.
		if(PayMrg.getInstance().isShow(2019)==false){
			return;
		}
		super.show();
		AudioPlayer.getInstance().playSound("audio/dialog.mp3");
		// Gestures are paused only while SceneChangeWnd is attached to a parent; hide() makes the
		// same check before restoring them.
		if(SceneChangeWnd.getInstance().getParent()!=null){
			SceneChangeWnd.getInstance().removeGestureEventLister();
		}
		finger.play();
		setPay();
		// If isSepTime is true or isShenHe is false, the close button is swapped for PayTwoBtn,
		// which is given this window. Otherwise the close button comes back and PayTwoBtn is
		// hidden.
		if(PayMrg.getInstance().isSepTime || !PayMrg.getInstance().isShenHe){
			getChildByName("btnColse").setVisible(false);
			PayTwoBtn.getInstance().show(this);
		}else{
			getChildByName("btnColse").setVisible(true);
			PayTwoBtn.getInstance().hide();
		}
	}
	/**
	 * Also called by the close-button handler, just before buyHandle(2019, 1).
	 */
	@Override
	public void hide() {
		super.hide();
		if(SceneChangeWnd.getInstance().getParent()!=null){
			SceneChangeWnd.getInstance().addGestureEventLister();
		}
	}
}
