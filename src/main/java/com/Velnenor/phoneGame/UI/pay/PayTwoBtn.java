package com.Velnenor.phoneGame.UI.pay;

import com.Velnenor.phoneGame.GameValue;
import com.Velnenor.phoneGame.UI.activityPacks.FirstPackWnd;
import com.Velnenor.phoneGame.UI.activityPacks.NobleWnd;
import com.Velnenor.phoneGame.UI.pay.wnd.FeedbackWnd;
import com.Velnenor.phoneGame.UI.pay.wnd.FullLlevelWnd;
import com.Velnenor.phoneGame.UI.pay.wnd.HongBaoWnd;
import com.Velnenor.phoneGame.UI.pay.wnd.JinBiWnd;
import com.Velnenor.phoneGame.UI.pay.wnd.LuxuryLeadWnd;
import com.Velnenor.phoneGame.UI.pay.wnd.StarAwardLiBao;
import com.Velnenor.phoneGame.UI.pay.wnd.SuperAdvancedWnd;
import com.Velnenor.phoneGame.UI.pay.wnd.SuperElfWnd;
import com.Velnenor.phoneGame.UI.pay.wnd.TiLiWnd;
import com.Velnenor.phoneGame.UI.pay.wnd.ZuanShiWnd;
import com.Velnenor.phoneGame.phoneGame;
import com.Velnenor.plugins.UI.UISprite;
import com.Velnenor.plugins.display.Button_m;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.eventHandle.TouchEvent;
import com.Velnenor.plugins.utils.ITimerTaskHandle;
import com.Velnenor.plugins.utils.TaskData;
import com.Velnenor.plugins.utils.TimerManager;

/**
 * One shared pair of buttons reused by every pay window. show() re-parents both into the given
 * window, so only one window holds them at a time.
 */
public class PayTwoBtn {

	public int _mPayId=0;
	private static PayTwoBtn _mInstance; 
	public static PayTwoBtn getInstance(){
		if(_mInstance==null){
			_mInstance=new PayTwoBtn();
		}
		return _mInstance;
	}
	private UISprite _mWnd;
	private PayTwoBtn(){
		// Field initializers run before this body, so both buttons and onTouch already exist here
		// even though they are declared further down.
		_mBtnGou .addEventListener("TouchDown", onTouch);
		_mBtnGb .addEventListener("TouchDown", onTouch);

	}
	/** 监听对象 */
	private IEventCallBack<TouchEvent> onTouch = new IEventCallBack<TouchEvent>() {
		@Override
		public void onEventCallBack(TouchEvent e) {
			// Touches are dropped once hide() has cleared _mWnd or the window is no longer
			// attached.
			if(_mWnd!=null&&_mWnd.getParent()!=null){
				if(e.getListenerTarget()==_mBtnGou ){
					buy();
				}else if(e.getListenerTarget()==_mBtnGb ){ 
					if(PayMrg.isPitXinShou){
						phoneGame.getInstance().buyHandle(_mPayId, 1);
						_mWnd.hide();
					}else if(!PayMrg.getInstance().isSepTime &&!PayMrg.getInstance().isShenHe){
						phoneGame.getInstance().buyHandle(_mPayId, 1);
						_mWnd.hide();
					}else if(PayMrg.getInstance().isSepTime&&!PayMrg.getInstance().isBuySepPay){
						_mWnd.hide();
						buy();
						// The flag is saved at once, so after a restart later closes fall through
						// to buyHandle.
						PayMrg.getInstance().isBuySepPay=true;
						GameValue.getInstance().savePreferencesData();
					}else{
						phoneGame.getInstance().buyHandle(_mPayId, 1);
						_mWnd.hide();
					}
				}
			}

		}
	};
	private Button_m _mBtnGou=new Button_m("global/bt_gou.png") ;
	private Button_m _mBtnGb=new Button_m("global/bt_gb.png") ;
	/**
	 * The window is matched by identity. Any other window, or a StarAwardLiBao mType other than 4
	 * or 5, keeps the previous positions and _mPayId.
	 */
	public void show(UISprite wnd){
		wnd.addActor(_mBtnGou);
		wnd.addActor(_mBtnGb);
		_mWnd=wnd;
		// This restores visibility, because the isPitXinShou path may have hidden the close button
		// on an earlier showing.
		_mBtnGb.setVisible(true);
		if(wnd==FeedbackWnd.getInstance()){//新手礼包
			_mBtnGou.setPosition(18, 390);
			_mBtnGb.setPosition(344, 390);
			// The two buttons swap places and close stays hidden until the timer fires. The
			// handler removes its own timer by name, so it acts once.
			if(PayMrg.isPitXinShou){
				_mBtnGou.setPosition(344, 390);
				_mBtnGb.setPosition(18, 390);
				_mBtnGb.setVisible(false);
				TimerManager.getInstance().addTimer("xinshouTimer", new ITimerTaskHandle() {
					@Override
					public void onTimerHandle(TaskData data) {
						_mBtnGb.setVisible(true);
						TimerManager.getInstance().removeTime("xinshouTimer"); 
					}
				},1, 2000); 
			}
			_mPayId=2017;
		}else if(wnd==FullLlevelWnd.getInstance()){//满级送装备
			_mBtnGou.setPosition(25, 345);
			_mBtnGb.setPosition(355, 345);  
			// Under isTianYi the buy and close positions are exchanged.
			if(PayMrg.getInstance().isTianYi()){
				_mBtnGou.setPosition(355, 345);
				_mBtnGb.setPosition(25, 345);  
			}
			_mPayId=2020;
		}else if(wnd==HongBaoWnd.getInstance()){//红包
			_mBtnGou.setPosition(15, 650);
			_mBtnGb.setPosition(402, 650);
			_mPayId=2018;
		}else if(wnd==JinBiWnd.getInstance()){ //金币奖励 
			_mBtnGou.setPosition(18, 390);
			_mBtnGb.setPosition(348, 390); 
			if(PayMrg.getInstance().isTianYi()){
				_mBtnGou.setPosition(348, 390);
				_mBtnGb.setPosition(18, 390);
			}
			_mPayId=2024;
		}else if(wnd==LuxuryLeadWnd.getInstance()){ //豪华礼包 
			_mBtnGou.setPosition(76, 546);
			_mBtnGb.setPosition(405, 546); 
			_mPayId=2021;
		}else if(wnd==StarAwardLiBao.getInstance()){//明星奖励 
			if(StarAwardLiBao.getInstance().mType==4){
				_mBtnGou.setPosition(14, 375);
				_mBtnGb.setPosition(369, 375); 
				if(PayMrg.getInstance().isTianYi()){
					_mBtnGb.setPosition(369, 375);
					_mBtnGou.setPosition(14, 375);  
				}
				_mPayId=2015;
			}
			if(StarAwardLiBao.getInstance().mType==5){
				_mBtnGou.setPosition(14, 375);
				_mBtnGb.setPosition(369, 375);  
				_mPayId=2016;
			}
		}else if(wnd==SuperAdvancedWnd.getInstance()){//最高武器 
			_mBtnGou.setPosition(15, 390);
			_mBtnGb.setPosition(345, 390);  
			_mPayId=2019;
		}else if(wnd==SuperElfWnd.getInstance()){//超级精灵 
			_mBtnGou.setPosition(75, 550);
			_mBtnGb.setPosition(405, 550);  
			if(PayMrg.getInstance().isTianYi()){
				_mBtnGb.setPosition(75, 550);
				_mBtnGou.setPosition(405, 550);  
			}
			_mPayId=2022;
		}else if(wnd==TiLiWnd.getInstance()){//体力补充 
			_mBtnGou.setPosition(18, 390);
			_mBtnGb.setPosition(348, 390);  
			_mPayId=2023;
		}else if(wnd==ZuanShiWnd.getInstance()){  //钻石补充
			_mBtnGou.setPosition(18, 390);
			_mBtnGb.setPosition(348, 390);   
			if(PayMrg.getInstance().isTianYi()){
				_mBtnGb.setPosition(18, 390);
				_mBtnGou.setPosition(348, 390);   
			}
			_mPayId=2025;
		}else if(wnd==FirstPackWnd.getInstance()){
			_mBtnGou.setPosition(10, 505);
			_mBtnGb.setPosition(343, 505);  
			_mPayId=1013;
		}else if(wnd==NobleWnd.getInstance()){
			_mBtnGou.setPosition(5, 730);
			_mBtnGb.setPosition(422, 730);     
			if(PayMrg.getInstance().isTianYi()){
				_mBtnGb.setPosition(5, 730);
				_mBtnGou.setPosition(422, 730);     
			}
			_mPayId=1014;
		}
	}
	/**
	 * Clearing _mWnd makes onTouch ignore any touch that arrives after detaching.
	 */
	public void hide(){
		_mBtnGou.remove();
		_mBtnGb.remove();
		_mWnd=null;
	}
	/**
	 * StarAwardLiBao takes its payment through its own isFuFei. Every other window pays with the
	 * current _mPayId.
	 */
	private void buy(){
		if(_mWnd==StarAwardLiBao.getInstance()){
			StarAwardLiBao.getInstance().isFuFei();
		}else{
			phoneGame.getInstance().buyItem(_mPayId);
		}
	}
}
