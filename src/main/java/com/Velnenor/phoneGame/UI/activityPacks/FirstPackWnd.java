/*
 * Shows a purchase offer for one pay id. show first asks PayMrg whether the pack may be offered,
 * then loads its price image. It then picks either the PayTwoBtn buttons or a single close button,
 * based on PayMrg's isSepTime and isShenHe flags. While the window is open the level map's gesture
 * listener is detached, and hide attaches it again, so the map takes no gestures during the offer.
 * Subclasses pass their own layout name and pay id.
 */
package com.Velnenor.phoneGame.UI.activityPacks;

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

/**
 * Pay window for pack 1013, sold through PayTwoBtn; NobleWnd sells 1014 the same way.
 */
public class FirstPackWnd extends UIWnd {
	private static FirstPackWnd mInstance;
	/**
	 * Pay id set by the constructor: 1013 here, 1014 in NobleWnd.
	 */
	private int _mPayId;

	public static FirstPackWnd getInstance() {
		if (mInstance == null) {
			mInstance = new FirstPackWnd("FirstPackWnd", 1013);
		}
		return mInstance;
	}

	protected FirstPackWnd(String name, int payId) {
		super(UIManager.getInstance().getCapLay(), name, UIShowType.DROP, UILayFixType.Custom, true);
		_mPayId = payId;
		setPosition(270 - getWidth() * 0.5f, 500 - getHeight() * 0.5f);
		getChildByName("btnColse").addEventListener("TouchDown", onTouchDown);
	}

	private IEventCallBack<TouchEvent> onTouchDown = new IEventCallBack<TouchEvent>() {
		@Override
		public void onEventCallBack(TouchEvent e) {
			AudioPlayer.getInstance().playSound("audio/click.mp3");
			hide();
			// Calls buyHandle with state 1, which phoneGame.buyHandle treats as unpaid. It returns
			// at once, so no goods are sent and no save happens.
			phoneGame.getInstance().buyHandle(_mPayId, 1);
		}
	};

	@Override
	public void show() {
		// When PayMrg says the pack is not to be shown, nothing happens: no sound plays and the
		// map keeps its gestures.
		if (!PayMrg.getInstance().isShow(_mPayId)) return;
		super.show();
		AudioPlayer.getInstance().playSound("audio/dialog.mp3");
		// The listener is removed only while the map is attached to a parent. hide uses the same
		// check to add it back.
		if (SceneChangeWnd.getInstance().getParent() != null) {
			SceneChangeWnd.getInstance().removeGestureEventLister();
		}
		String url = PayPrice.getInstance().getURL(_mPayId);
		// A null URL leaves the previous money texture in place.
		if (url != null) getChildByName("money").setTexture(url);
		// When isSepTime is set or isShenHe is off, the close button is hidden and PayTwoBtn is
		// shown for this window. Otherwise only the close button remains.
		if (PayMrg.getInstance().isSepTime || !PayMrg.getInstance().isShenHe) {
			getChildByName("btnColse").setVisible(false);
			PayTwoBtn.getInstance().show(this);
		} else {
			getChildByName("btnColse").setVisible(true);
			PayTwoBtn.getInstance().hide();
		}
	}

	@Override
	public void hide() {
		super.hide();
		if (SceneChangeWnd.getInstance().getParent() != null) {
			SceneChangeWnd.getInstance().addGestureEventLister();
		}
	}
}
