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

/**
 * Pay window for id 2020. Closing it and touching the finger both report this id.
 */
public class FullLlevelWnd extends UIWnd{
	private static FullLlevelWnd mInstance;

	public static FullLlevelWnd getInstance() {
		if(mInstance==null){
			mInstance=new FullLlevelWnd();
		}
		return mInstance;
	}

	public FullLlevelWnd() {
		super(UIManager.getInstance().getCapLay(), "FullLlevelWnd", UIShowType.DROP, UILayFixType.Custom, true);
		// This centres the window on the point (270, 500).
		setPosition(270 -this.getWidth()*0.5f, 500 -this.getHeight()*0.5f);
		this.getChildByName("btnColse").addEventListener("TouchDown", onTouchDown);
		finger=new MCFingerBtn();
		finger.addEventListener("TouchDown", onTouchDown);
		this.addActor(finger);
		finger.setPosition(205, -50);
	}
	MCFingerBtn finger;
	/***********************************************************************************
	 * 监听区域
	 **********************************************************************************/

	private IEventCallBack<TouchEvent> onTouchDown = new IEventCallBack<TouchEvent>() {
		@Override
		public void onEventCallBack(TouchEvent e) {
			AudioPlayer.getInstance().playSound("audio/click.mp3");
			if(e.getTarget()==getChildByName("btnColse")){
				hide();
				phoneGame.getInstance().buyHandle(2020, 1);
			}else if(e.getTarget()==finger){
				finger.onTouch();
				phoneGame.getInstance().buyItem(2020);
			}
		}
	};  
	private void setPay(){
		String url=PayPrice.getInstance().getURL(2020);
		if(url!=null) this.getChildByName("money").setTexture(url); 
		this.getChildByName("money").setVisible(true);
		// clearLV 1 uses its own layout. Any other value moves the finger to (208, 65), but only 2
		// and 3 move the money sprite.
		if(PayMrg.getInstance().clearLV==1){
			this.getChildByName("money").setPosition(28, 83);
			finger.setPosition(220, 35);
		}else{
			if(PayMrg.getInstance().clearLV==3){
				if(PayMrg.getInstance().isTianYi()){
					this.getChildByName("money").setVisible(false);
				}
				this.getChildByName("money").setPosition(93, 250);
			}else if(PayMrg.getInstance().clearLV==2){
				this.getChildByName("money").setPosition(75, 250);
				if(PayMrg.getInstance().isTianYi()){
					this.getChildByName("money").setPosition(73, -268);
					// The sprite is hidden for 0.25 s and then shown instantly.
					this.getChildByName("money").addAction(Actions.sequence(Actions.alpha(0), Actions.delay(0.25f),Actions.alpha(1) ));
				}
			} 
			finger.setPosition(208, 65); 
		}
	}
	@Override
	public void show() {
		if(PayMrg.getInstance().isShow(2020)){
			super.show();
			AudioPlayer.getInstance().playSound("audio/dialog.mp3");
			// Gestures on SceneChangeWnd are paused while the window is open. hide() puts them
			// back.
			if(SceneChangeWnd.getInstance().getParent()!=null){
				SceneChangeWnd.getInstance().removeGestureEventLister();
			}
			finger.play();
			setPay();
			// Only isShenHe without isSepTime gives a single close button. Every other case hands
			// the layout to PayTwoBtn.
			if(!PayMrg.getInstance().isSepTime&&PayMrg.getInstance().isShenHe){
				this.getChildByName("btnColse").setVisible(true);
				PayTwoBtn.getInstance().hide();
			}else{
				this.getChildByName("btnColse").setVisible(false);
				PayTwoBtn.getInstance().show(this);
			}
		}
	}
	@Override
	public void hide() {
		super.hide();
		if(SceneChangeWnd.getInstance().getParent()!=null){
			SceneChangeWnd.getInstance().addGestureEventLister();
		}
	}

}
