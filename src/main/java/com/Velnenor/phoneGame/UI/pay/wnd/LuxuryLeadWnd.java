/*
 * Shows a singleton drop-in window that offers item 2021, with an animated finger button that
 * requests the purchase and a close button that hides it. show returns early unless
 * PayMrg.isShow(2021) allows, pauses the scene-change window's gestures, lays out the price image
 * by clearLV, and chooses between the close button and the shared two-button pay bar.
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

public class LuxuryLeadWnd extends UIWnd
{
	private static LuxuryLeadWnd mInstance;
	public static LuxuryLeadWnd getInstance()
	{
		if(mInstance==null)mInstance=new LuxuryLeadWnd();
		return mInstance;
	}
	public LuxuryLeadWnd()
	{
		super(UIManager.getInstance().getCapLay(), "LuxuryLeadWnd",
				UIShowType.DROP, UILayFixType.Custom, true);
		// Centers the window on (270, 505): a 400-high window gets y = 505 - 200 = 305.
		setPosition(270-getWidth()*0.5f, 505-getHeight()*0.5f);
		getChildByName("btnColse").addEventListener("TouchDown",
				onTouchDown);
		finger=new MCFingerBtn();
		finger.addEventListener("TouchDown", onTouchDown);
		addActor(finger);
		finger.setPosition(265, 130);
	}
	/**
	 * Shared by the close button and the finger; the event target selects the action, and both
	 * play the click sound first.
	 */
	private IEventCallBack<TouchEvent> onTouchDown=new IEventCallBack<TouchEvent>(){

		@Override
		public void onEventCallBack(TouchEvent e) 
		{
			AudioPlayer.getInstance().playSound("audio/click.mp3");
			if(e.getTarget()==LuxuryLeadWnd.this.getChildByName("btnColse"))
			{
				hide();
				// Closing reports item 2021 with 1 to buyHandle after hiding.
				phoneGame.getInstance().buyHandle(2021, 1);
			}
			else if(e.getTarget()==finger)
			{
				finger.onTouch();
				phoneGame.getInstance().buyItem(2021);
			}
		}
	};
	MCFingerBtn finger;
	private void setPay()
	{
		String url = PayPrice.getInstance().getURL(2021);
        if (url != null)
        {
        	// A null URL keeps the previous texture.
        	getChildByName("money").setTexture(url);
        }
        // Reset on each call because a TianYi clearLV 3 pass may have hidden the image on this
        // reused singleton.
        getChildByName("money").setVisible(true);
        if(PayMrg.getInstance().clearLV!=1)
        {
        	if(PayMrg.getInstance().clearLV==3)
        	{
        		if(PayMrg.getInstance().isTianYi())getChildByName("money").setVisible(false);
        		getChildByName("money").setPosition(150, 530);
        	}
        	else if(PayMrg.getInstance().clearLV==2)
        	{
        		getChildByName("money").setPosition(140, 530);
        		if(PayMrg.getInstance().isTianYi())
        		{
        			// TianYi at clearLV 2 moves the image above the window to y -44 and brings it
        			// in after 0.25 s.
        			getChildByName("money").setPosition(140, -44);
        			getChildByName("money").addAction(Actions.sequence(
        					Actions.alpha(0),
        					Actions.delay(0.25f),
        					Actions.alpha(1)
        					));
        		}
        	}
        	// Reached for any clearLV other than 1; values besides 2 and 3 leave the image's
        	// position unchanged.
        	finger.setPosition(265, 257);
        }
        else
        {
        	getChildByName("money").setPosition(81, 274);
        	finger.setPosition(265, 225);
        }
	}
	public void show()
	{
		if(!PayMrg.getInstance().isShow(2021))return;
		super.show();
		AudioPlayer.getInstance().playSound("audio/dialog.mp3");
		if(SceneChangeWnd.getInstance().getParent()!=null)
		{
			SceneChangeWnd.getInstance().removeGestureEventLister();
		}
		finger.play();
		setPay();
		// Hides the close button and shows the pay bar when isSepTime is set or isShenHe is off.
		if( PayMrg.getInstance().isSepTime  ||!PayMrg.getInstance().isShenHe)
		{
			getChildByName("btnColse").setVisible(false);
			PayTwoBtn.getInstance().show(this);
		}
		else
		{
			getChildByName("btnColse").setVisible(true);
			PayTwoBtn.getInstance().hide();
		}
	}
	public void hide()
	{
		super.hide();
		// Gestures are restored whenever the scene-change window is on stage, matching the check
		// in show.
		if(SceneChangeWnd.getInstance().getParent()!=null)
		{
			SceneChangeWnd.getInstance().addGestureEventLister();
		}
	}
}
