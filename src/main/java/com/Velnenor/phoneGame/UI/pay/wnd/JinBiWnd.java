/*
 * Shows a singleton drop-in window that offers item 2024 for purchase, with an animated finger
 * button that starts the purchase and a close button. show opens it only when PayMrg.isShow(2024)
 * allows, pauses the scene-change window's gestures, and lays out the price image by clearLV.
 * Depending on isSepTime and isShenHe, the close button is swapped for the shared two-button pay
 * bar.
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

public class JinBiWnd extends UIWnd
{
	private static JinBiWnd mInstance;
	public static JinBiWnd getInstance()
	{
		if(mInstance==null)mInstance=new JinBiWnd();
		return mInstance;
	}
	public JinBiWnd()
	{
		super(UIManager.getInstance().getCapLay(), "JinBiWnd", UIShowType.DROP, UILayFixType.Custom, true);
		// Centers the window on (270, 500): a 400-wide window gets x = 270 - 200 = 70.
		setPosition(270-getWidth()*0.5f, 500-getHeight()*0.5f);
		getChildByName("btnColse").addEventListener("TouchDown", onTouchDown);
		finger=new MCFingerBtn();
		finger.addEventListener("TouchDown", onTouchDown);
		addActor(finger);
		finger.setPosition(205, -50);
	}
	/**
	 * Shared by the close button and the finger; the event target decides which action runs, and
	 * both play the click sound.
	 */
	private IEventCallBack<TouchEvent> onTouchDown=new IEventCallBack<TouchEvent>(){

		@Override
		public void onEventCallBack(TouchEvent e) 
		{
			AudioPlayer.getInstance().playSound("audio/click.mp3");
			if(e.getTarget()==JinBiWnd.this.getChildByName("btnColse"))
			{
				hide();
				// Closing reports item 2024 with 1 to buyHandle after hiding.
				phoneGame.getInstance().buyHandle(2024, 1);
			}
			else if(e.getTarget()==finger)
			{
				finger.onTouch();
				// Clears GameValue.isRefreshPro before the purchase request, unlike the other pay
				// windows here.
				GameValue.isRefreshPro=false;
				phoneGame.getInstance().buyItem(2024);
			}
		}
	};
	MCFingerBtn finger;
	private void setPay()
	{
		getChildByName("btnColse").setPosition(350, 410);
		String url = PayPrice.getInstance().getURL(2024);
        if (url != null)
        {
        	// A null URL keeps the image's previous texture.
        	getChildByName("money").setTexture(url);
        }
        // Visibility is reset on each call because the reused singleton may have hidden the image
        // on an earlier TianYi clearLV 3 pass.
        getChildByName("money").setVisible(true);
        if(PayMrg.getInstance().clearLV!=1)
        {
        	if(PayMrg.getInstance().clearLV==3)
        	{
        		if(PayMrg.getInstance().isTianYi())getChildByName("money").setVisible(false);
        		getChildByName("money").setPosition(87, 350);
        	}
        	else if(PayMrg.getInstance().clearLV==2)
        	{
        		getChildByName("money").setPosition(75, 350);
        		if(PayMrg.getInstance().isTianYi())
        		{
        			// TianYi at clearLV 2 moves the image to y -243 and brings it in after 0.25 s.
        			getChildByName("money").setPosition(75, -243);
        			getChildByName("money").addAction(Actions.sequence(
        					Actions.alpha(0),
        					Actions.delay(0.25f),
        					Actions.alpha(1)
        					));
        		}
        	}	
        	// Any clearLV other than 1 moves the finger here; values besides 2 and 3 leave the
        	// image where it was.
        	finger.setPosition(205, 65);
        }
        else
        {
        	getChildByName("money").setPosition(25, 80);
        	finger.setPosition(210, 32);
        }
	}
	public void show()
	{
		if(!PayMrg.getInstance().isShow(2024))return;
		super.show();
		AudioPlayer.getInstance().playSound("audio/dialog.mp3");
		if(SceneChangeWnd.getInstance().getParent()!=null)
		{
			SceneChangeWnd.getInstance().removeGestureEventLister();
		}
		finger.play();
		setPay();
		// The pay bar replaces the close button when isSepTime is set or isShenHe is off.
		if(PayMrg.getInstance().isSepTime||!PayMrg.getInstance().isShenHe)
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
		if(SceneChangeWnd.getInstance().getParent()!=null)
		{
			SceneChangeWnd.getInstance().addGestureEventLister();
		}
	}
}
