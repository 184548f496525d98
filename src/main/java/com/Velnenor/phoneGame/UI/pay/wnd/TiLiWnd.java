/*
 * A singleton pop-up selling item 2023, laid out like the 2019 window. One shared touch handler
 * drives the close button and an MCFingerBtn. Buying also clears GameValue.isRefreshPro before
 * buyItem runs. show() returns early unless PayMrg.isShow(2023) holds; otherwise it suspends
 * SceneChangeWnd gestures and arranges the price image through setPay(). hide() undoes the gesture
 * change.
 */
package com.Velnenor.phoneGame.UI.pay.wnd;

import com.Velnenor.phoneGame.GameValue;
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

public class TiLiWnd extends UIWnd {

	private static TiLiWnd mInstance;

	MCFingerBtn finger;

	public static TiLiWnd getInstance() {
		if (mInstance == null) {
			mInstance = new TiLiWnd();
		}
		return mInstance;
	}

	public TiLiWnd() {
		super(UIManager.getInstance().getCapLay(), "TiLiWnd",
				UIShowType.DROP, UILayFixType.Custom, true);
		// Centres on (270, 500); a 400 by 300 window gets its origin at (70, 350).
		this.setPosition(270 - this.getWidth() * 0.5f, 500
				- this.getHeight() * 0.5f);

		// onTouchDown is initialised before this line runs, because instance initializers precede
		// the constructor body.
		this.getChildByName("btnColse").addEventListener(
				"TouchDown", onTouchDown);

		finger = new MCFingerBtn();
		finger.addEventListener("TouchDown", onTouchDown);
		this.addActor(finger);
		finger.setPosition(205, -50);

	}

	private IEventCallBack<TouchEvent> onTouchDown = new IEventCallBack<TouchEvent>() {
		@Override
		public void onEventCallBack(TouchEvent e) {
			AudioPlayer.getInstance().playSound("audio/click.mp3");
			if (e.getTarget() == TiLiWnd.this
					.getChildByName("btnColse")) {
				// Closing hides the window and then calls buyHandle(2023, 1).
				TiLiWnd.this.hide();
				phoneGame.getInstance().buyHandle(2023,1);
			} else if (e.getTarget() == finger) {
				finger.onTouch();
				// The flag is cleared before buyItem, so the cleared value is already in place
				// when the purchase call starts.
				GameValue.isRefreshPro = false;
				phoneGame.getInstance().buyItem(2023);
			}
		}
	};
	
	/**
	 * Places the close button at (350, 410), then the price image and finger according to
	 * PayMrg.clearLV. Unmatched levels keep the previous image position.
	 */
	private void setPay() {
		getChildByName("btnColse").setPosition(350, 410);
		final String url = PayPrice.getInstance().getURL(2023);
		// A null URL keeps the texture from the previous show.
		if (url != null) {
			getChildByName("money").setTexture(url);
		}
		getChildByName("money").setVisible(true);
		// Level 1 puts the image at (25, 80), 7 units right of the 2019 window's (18, 80).
		if (PayMrg.getInstance().clearLV == 1) {
			getChildByName("money").setPosition(25, 80);
			finger.setPosition(210, 32);
		} else if (PayMrg.getInstance().clearLV == 3) {
			if (PayMrg.getInstance().isTianYi()) {
				getChildByName("money").setVisible(false);
			}
			getChildByName("money").setPosition(87, 350);
		}else if (PayMrg.getInstance().clearLV == 2) {
			getChildByName("money").setPosition(75, 350);
			// With isTianYi() the image moves to (75, -243) and fades back in: alpha 0, a 0.25 s
			// delay, then alpha 1.
			if (PayMrg.getInstance().isTianYi()) {
				getChildByName("money").setPosition(75, -243);
				getChildByName("money").addAction(Actions.sequence(Actions.alpha(0f), Actions.delay(0.25f),Actions.alpha(1f)));
			}
		}
		// Every level except 1 moves the finger to (205, 65).
		if (PayMrg.getInstance().clearLV != 1) {
			finger.setPosition(205, 65);
		}
	}

	@Override
	public void show() {
		// Nothing happens, not even the dialog sound, when PayMrg refuses item 2023.
		if(PayMrg.getInstance().isShow(2023)==false){
			return;
		}
		super.show();
		AudioPlayer.getInstance().playSound("audio/dialog.mp3");
		if(SceneChangeWnd.getInstance().getParent()!=null){
			SceneChangeWnd.getInstance().removeGestureEventLister();
		}
		finger.play();
		setPay();
		// When isSepTime is true or isShenHe is false, PayTwoBtn replaces the close button;
		// otherwise the close button is shown and PayTwoBtn hidden.
		if(PayMrg.getInstance().isSepTime || !PayMrg.getInstance().isShenHe){
			getChildByName("btnColse").setVisible(false);
			PayTwoBtn.getInstance().show(this);
		}else{
			getChildByName("btnColse").setVisible(true);
			PayTwoBtn.getInstance().hide();
		}
	}
	@Override
	public void hide() {
		super.hide();
		// Gestures are restored only when SceneChangeWnd has a parent, matching the check in
		// show().
		if(SceneChangeWnd.getInstance().getParent()!=null){
			SceneChangeWnd.getInstance().addGestureEventLister();
		}
	}
}
