/*
 * A singleton purchase pop-up for item 2022, built the same way as the other windows in this
 * package. The constructor attaches one touch handler to the close button and to an MCFingerBtn.
 * show() runs only when PayMrg allows the item, suspends SceneChangeWnd gestures, starts the
 * finger and calls setPay() to place the price image by clear level. hide() restores the gestures
 * that show() removed.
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

public class SuperElfWnd extends UIWnd {

	private static SuperElfWnd mInstance;

	MCFingerBtn finger;

	public static SuperElfWnd getInstance() {
		if (mInstance == null) {
			mInstance = new SuperElfWnd();
		}
		return mInstance;
	}

	public SuperElfWnd() {
		super(UIManager.getInstance().getCapLay(), "SuperElfWnd",
				UIShowType.DROP, UILayFixType.Custom, true);
		// Centres on (270, 505), five units higher than the other windows; a 400 by 300 window
		// lands at (70, 355).
		this.setPosition(270 - this.getWidth() * 0.5f, 505
				- this.getHeight() * 0.5f);

		// The handler is already assigned at this point, since field initializers run before the
		// constructor body.
		this.getChildByName("btnColse").addEventListener(
				"TouchDown", onTouchDown);

		finger = new MCFingerBtn();
		finger.addEventListener("TouchDown", onTouchDown);
		this.addActor(finger);
		finger.setPosition(265, 130);

	}

	private IEventCallBack<TouchEvent> onTouchDown = new IEventCallBack<TouchEvent>() {
		@Override
		public void onEventCallBack(TouchEvent e) {
			AudioPlayer.getInstance().playSound("audio/click.mp3");
			if (e.getTarget() == SuperElfWnd.this
					.getChildByName("btnColse")) {
				// The close button hides the window first, then reports item 2022 to buyHandle
				// with 1.
				SuperElfWnd.this.hide();
				phoneGame.getInstance().buyHandle(2022,1);
			} else if (e.getTarget() == finger) {
				finger.onTouch();
				phoneGame.getInstance().buyItem(2022);
			}
		}
	};
	
	/**
	 * Unlike the other windows, this setPay() leaves the close button at its layout position.
	 * Levels outside 1 to 3 keep the previous image position.
	 */
	private void setPay() {
		final String url = PayPrice.getInstance().getURL(2022);
		// A missing URL leaves the current texture in place.
		if (url != null) {
			getChildByName("money").setTexture(url);
		}
		getChildByName("money").setVisible(true);
		if (PayMrg.getInstance().clearLV == 1) {
			getChildByName("money").setPosition(81, 274);
			finger.setPosition(265, 225);
		} else if (PayMrg.getInstance().clearLV == 3) {
			if (PayMrg.getInstance().isTianYi()) {
				getChildByName("money").setVisible(false);
			}
			getChildByName("money").setPosition(150, 530);
		}else if (PayMrg.getInstance().clearLV == 2) {
			getChildByName("money").setPosition(140, 530);
			// With isTianYi() at level 2, the image drops to y = -44 and fades: alpha goes to 0,
			// waits 0.25 s, then returns to 1.
			if (PayMrg.getInstance().isTianYi()) {
				getChildByName("money").setPosition(140, -44);
				getChildByName("money").addAction(Actions.sequence(Actions.alpha(0f), Actions.delay(0.25f),Actions.alpha(1f)));
			}
		}
		// Every level except 1 resets the finger to (265, 257), overriding the constructor's (265,
		// 130).
		if (PayMrg.getInstance().clearLV != 1) {
			finger.setPosition(265, 257);
		}
	}

	@Override
	public void show() {
		// A false result from isShow() means the window does not open and gestures are not
		// touched.
		if(PayMrg.getInstance().isShow(2022)==false){
			return;
		}
		super.show();
		AudioPlayer.getInstance().playSound("audio/dialog.mp3");
		if(SceneChangeWnd.getInstance().getParent()!=null){
			SceneChangeWnd.getInstance().removeGestureEventLister();
		}
		finger.play();
		setPay();
		// The close button and PayTwoBtn are exclusive: exactly one of them is made visible on
		// each show.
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
		// This mirrors the parent check in show(), so gestures are re-added only where they could
		// have been removed.
		if(SceneChangeWnd.getInstance().getParent()!=null){
			SceneChangeWnd.getInstance().addGestureEventLister();
		}
	}
}
