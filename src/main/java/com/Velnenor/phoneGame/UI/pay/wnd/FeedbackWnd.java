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
 * Pay window for id 2017. Closing it and touching the finger both report this same id.
 */
public class FeedbackWnd extends UIWnd{
	private static FeedbackWnd mInstance;

	public static FeedbackWnd getInstance() {
		if(mInstance==null){
			mInstance=new FeedbackWnd();
		}
		return mInstance;
	}

	public FeedbackWnd() {
		super(UIManager.getInstance().getCapLay(), "FeedbackWnd", UIShowType.DROP, UILayFixType.Custom, true);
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
				// hide() runs before buyHandle and clears PayMrg.isPitXinShou.
				hide();  
				phoneGame.getInstance().buyHandle(2017, 1);
			}else if(e.getTarget()==finger){
				finger.onTouch();
				phoneGame.getInstance().buyItem(2017);
			}
		}
	};  

	@Override
	public void show() {
		// If isShow(2017) is false, nothing is shown and no state changes.
		if(PayMrg.getInstance().isShow(2017)){
			super.show(); 
			if(PayMrg.isWelCome){ 
				this.getChildByName("IconBg").setTexture("wnd/ff_huanyinglibao.png");
			}else{  
				this.getChildByName("IconBg").setTexture("wnd/ff_xinshoudali.png");
			}
			AudioPlayer.getInstance().playSound("audio/dialog.mp3");
			// Gestures on SceneChangeWnd are paused while this is open. hide() restores them.
			if(SceneChangeWnd.getInstance().getParent()!=null){
				SceneChangeWnd.getInstance().removeGestureEventLister();
			} 
			finger.play();
			setPay();
			// The first term already implies the third, so two buttons appear whenever isSepTime
			// is set or isShenHe is not. Otherwise only btnColse shows.
			if((!PayMrg.getInstance().isShenHe&&PayMrg.isPitXinShou)||PayMrg.getInstance().isSepTime||!PayMrg.getInstance().isShenHe){
				this.getChildByName("btnColse").setVisible(false);
				PayTwoBtn.getInstance().show(this);
			}else{
				this.getChildByName("btnColse").setVisible(true);
				PayTwoBtn.getInstance().hide();
			}
		} 
	}
	private void setPay(){
		// Only clearLV 1 to 3 set the positions. Any other value keeps the money sprite's previous
		// position and the finger's.
		this.getChildByName("btnColse").setPosition(350, 410);
		String url=PayPrice.getInstance().getURL(2017);
		if(url!=null) this.getChildByName("money").setTexture(url); 
		this.getChildByName("money").setVisible(true);
		if(PayMrg.getInstance().clearLV==3){
			if(PayMrg.getInstance().isTianYi()){
				this.getChildByName("money").setVisible(false);
			}
			if(PayMrg.isWelCome){  
				this.getChildByName("money").setPosition(77, 360);
			}else{
				this.getChildByName("money").setPosition(87, 350);
			}
			finger.setPosition(205, 65);
		}else if(PayMrg.getInstance().clearLV==2){
			if(PayMrg.isWelCome){  
				this.getChildByName("money").setPosition(87, 360);
			}else{
				this.getChildByName("money").setPosition(77, 350);
			}
			if(PayMrg.getInstance().isTianYi()){
				this.getChildByName("money").setPosition(77, -243);
				// The sprite stays invisible for 0.25 s, then appears at once. Alpha without a
				// duration is instant.
				this.getChildByName("money").addAction(Actions.sequence(Actions.alpha(0), Actions.delay(0.25f),Actions.alpha(1) ));
			} 
			finger.setPosition(205, 65);
		}else if(PayMrg.getInstance().clearLV==1){
			this.getChildByName("money").setPosition(18, 80);
			finger.setPosition(210, 32);
		} 
	}
	@Override
	public void hide() {
		super.hide();
		// This reset limits the delayed, swapped-button layout to the first showing after the flag
		// is set.
		PayMrg.isPitXinShou=false;
		if(SceneChangeWnd.getInstance().getParent()!=null){
			SceneChangeWnd.getInstance().addGestureEventLister();
		}
	}

}
