/*
 * Shows a red-envelope window that grants 300 coins on each of two free taps and then offers a
 * paid opening of item 2018. show resets the stage counter in _mGetTime, rebuilds the opening
 * movie clip and lays out the texts. Taps on the clip advance the stage, and the clip's play-end
 * callback returns it to its idle frame and closes the window at stage 3. payGetBack moves to
 * stage 3 and flies each reward listed for item 2018 one after another on a timer. While open, the
 * window pauses the game world and the scene-change window's gestures.
 */
package com.Velnenor.phoneGame.UI.pay.wnd;

import com.Velnenor.phoneGame.UI.GoodsEnum;
import com.Velnenor.phoneGame.UI.fight.FlyGoods;
import com.Velnenor.phoneGame.UI.pay.PayMrg;
import com.Velnenor.phoneGame.UI.pay.PayPrice;
import com.Velnenor.phoneGame.UI.pay.PayTwoBtn;
import com.Velnenor.phoneGame.UI.xuanGuan.SceneChangeWnd;
import com.Velnenor.phoneGame.audio.AudioPlayer;
import com.Velnenor.phoneGame.data.CoinData;
import com.Velnenor.phoneGame.data.CoinMag;
import com.Velnenor.phoneGame.gameState.GameingState;
import com.Velnenor.phoneGame.gameState.SceneChangeState;
import com.Velnenor.phoneGame.net.ProSender;
import com.Velnenor.phoneGame.phoneGame;
import com.Velnenor.phoneGame.scene.GameWorldScene;
import com.Velnenor.plugins.UI.UILayFixType;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UIShowType;
import com.Velnenor.plugins.UI.UIWnd;
import com.Velnenor.plugins.display.MovieClip;
import com.Velnenor.plugins.display.MovieClipManager;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.eventHandle.Event;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.eventHandle.TouchEvent;
import com.Velnenor.plugins.utils.ITimerTaskHandle;
import com.Velnenor.plugins.utils.TaskData;
import com.Velnenor.plugins.utils.TimerManager;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.ArrayList;

public class HongBaoWnd extends UIWnd
{
	private static HongBaoWnd _mInstance;
	private Sprite_m _mTxtPay;
	private Sprite_m _mTxtAward;
	/**
	 * Never added as a child of this window; reOpenTxt swaps it into the clip's "open" part.
	 */
	private Sprite_m _mOpen;
	private MovieClip _mMcOpen;
	// 0 and 1: free openings, 2: paid opening offered, 3: paid reward received
	private int _mGetTime=0;
	private final int outJinBi=300;
	/**
	 * Picks the starting stage in show: true starts at 2 (paid offer), false at 0.
	 */
	private boolean _mShowPay=false;
	/**
	 * Stays false from show until onShow runs, so onTouchDown ignores taps during the show
	 * transition.
	 */
	private boolean _mIsInit=false;
	/**
	 * Reward pairs {goods id, count} for item 2018, filled on the first payGetBack that finds the
	 * list empty and reused afterward.
	 */
	private ArrayList<int[]> _mPayItemArr;
	public static HongBaoWnd getInstance()
	{
		if(_mInstance==null)_mInstance=new HongBaoWnd();
		return _mInstance;
	}
	public HongBaoWnd()
	{
		super(UIManager.getInstance().getCapLay(),
				"HongBaoWnd",UIShowType.SCALE,UILayFixType.Custom,true);
		_mTxtPay=Sprite_m.getSprite_m();
		addActor(_mTxtPay);
		_mTxtAward=Sprite_m.getSprite_m("wnd/ff_zt_hongbao.png");
		addActor(_mTxtAward);
		_mTxtAward.setPosition(85, 80);
		_mOpen=Sprite_m.getSprite_m();
		setPosition(32, 121);
		_mPayItemArr=new ArrayList<int[]>();
	}
	public void showPay()
	{
		_mShowPay=true;
		show();
	}
	public void show()
	{
		super.show();
		_mIsInit=false;
		AudioPlayer.getInstance().playSound("audio/click.mp3");
		if(SceneChangeWnd.getInstance().getParent()!=null)
		{
			SceneChangeWnd.getInstance().removeGestureEventLister();
		}
		
		if(phoneGame.getInstance().getGameState()==GameingState.getInstance())
		{
			GameWorldScene.getInstance().setSuspend(true);
		}
		
		if(_mShowPay)_mGetTime=2;
		else _mGetTime=0;
		
		// Drops the clip left from the last showing and builds a new one that reports to onPlay.
		delMc(_mMcOpen);
		_mMcOpen=MovieClipManager.getInstance().getMovieClip("mcHongBaoOpen", false,onPlay);
		addActor(_mMcOpen);
		_mMcOpen.setPosition(238, 264);
		_mMcOpen.setTouchable(Touchable.enabled);
		_mMcOpen.setIsAutoClean(false);
		// Holds the clip on frame 1, the idle frame that onTouchDown requires before it accepts a
		// tap.
		_mMcOpen.goToAndPlay(1, 1,false);
		_mMcOpen.addEventListener("TouchDown", onTouchDown);
		reOpenTxt();
		updateTxt();
		showGouCha();
	}
	private void showGouCha()
	{
		// The two-button pay bar replaces the close button only at stage 2, and only when
		// isSepTime is set or isShenHe is off.
		if(_mGetTime==2&&(PayMrg.getInstance().isSepTime||!PayMrg.getInstance().isShenHe))
		{
			getChildByName("btnClose").setVisible(false);
			PayTwoBtn.getInstance().show(this);
		}
		else
		{
			getChildByName("btnClose").setVisible(true);
			PayTwoBtn.getInstance().hide();
		}
	}
	private void reOpenTxt()
	{
		// From stage 2 on, and only with isShenHe set, the opening graphic uses the alternate
		// texture.
		if(_mGetTime>=2&&PayMrg.getInstance().isShenHe)
		{
			_mOpen.setTexture("flash/flashRes_X3_2.png");
		}
		else
		{
			_mOpen.setTexture("flash/flashRes_X3.png");
		}
		_mMcOpen.swapMcByName("open", _mOpen);
	}
	protected void onShow() 
	{
		super.onShow();
		_mIsInit=true;
	}
	public void hide()
	{
		super.hide();
		// Gestures come back only in the scene-change state, while show removes them whenever the
		// scene-change window is on stage.
		if(SceneChangeWnd.getInstance().getParent()!=null&&
				phoneGame.getInstance().getGameState()==SceneChangeState.getInstance())
		{
			SceneChangeWnd.getInstance().addGestureEventLister();
		}
		
		if(phoneGame.getInstance().getGameState()==GameingState.getInstance())
		{
			GameWorldScene.getInstance().setSuspend(false);
		}
		delMc(_mMcOpen);
		// Leaving at stage 2 means the paid offer was shown without the stage-3 reward, and that
		// case goes to buyHandle for item 2018 with 1.
		if(_mGetTime==2)
		{
			phoneGame.getInstance().buyHandle(2018, 1);
		}
	}
	private void updateTxt()
	{
		// Free stages show the free-claim text, hidden at clearLV 1; paid stages show the award
		// text plus the price image of item 2018.
		if(_mGetTime==0||_mGetTime==1)
		{
			if(PayMrg.getInstance().clearLV==1)
			{
				_mTxtPay.setVisible(false);
			}
			else
			{
				_mTxtPay.setVisible(true);
				_mTxtPay.setTexture("wnd/ff_zt_bmh_mianfeilingqu.png");
			}
			_mTxtAward.setVisible(false);
		}
		else
		{
			_mTxtAward.setVisible(true);
			_mTxtPay.setVisible(true);
			_mTxtPay.setTexture(PayPrice.getInstance().getURL(2018));
		}
		// Centers the text in the 476-wide window: a 200-wide image lands at x = (476 - 200) * 0.5
		// = 138.
		_mTxtPay.setPosition((476- _mTxtPay.getWidth() )*0.5f, 115);
		
		// For TianYi, clearLV 3 hides the text; clearLV 2 moves it to y -122 and brings it in
		// after 0.25 s.
		if(PayMrg.getInstance().isTianYi()&&PayMrg.getInstance().clearLV==3)
		{
			_mTxtPay.setVisible(false);
		}
		else if(PayMrg.getInstance().isTianYi()&&PayMrg.getInstance().clearLV==2)
		{
			_mTxtPay.setPosition((476- _mTxtPay.getWidth() )*0.5f, -122);
			_mTxtPay.addAction(Actions.sequence(
					Actions.alpha(0),
					Actions.delay(0.25f),
					Actions.alpha(1)
					));
		}
	}
	private IEventCallBack<Event> onPlay=new IEventCallBack<Event>(){
		@Override
		public void onEventCallBack(Event e) 
		{
			if(e.getType().equals("MC_Played"))
			{
				MovieClip mc=(MovieClip) e.getTarget();
				// Any frame other than 1 means the opening animation has just ended, so the clip
				// returns to idle and takes the texture for the new stage.
				if(mc.getCurrFrame()!=1)
				{
					mc.goToAndPlay(1, 1, false);
					reOpenTxt();
					if(_mGetTime>=3)hide();
				}
			}
		}};
	private IEventCallBack<TouchEvent> onTouchDown=new IEventCallBack<TouchEvent>(){

		@Override
		public void onEventCallBack(TouchEvent e) 
		{
			if(!_mIsInit)return;
			// Only the idle frame accepts a tap, so taps during the opening animation are dropped.
			if(e.getListenerTarget()==_mMcOpen&&_mMcOpen.getCurrFrame()==1)
			{
				AudioPlayer.getInstance().playSound("audio/click.mp3");
				// At stage 2 a tap requests the purchase of item 2018 instead of granting coins.
				if(_mGetTime==2)
				{
					phoneGame.getInstance().buyItem(2018);
				}
				else
				{
					// Free taps move 0 to 1 and 1 to 2; reaching 2 swaps in the pay buttons at
					// once, while the texts change only after the wobble in playOpen.
					_mGetTime++;
					if(_mGetTime==2)
					{
						showGouCha();
					}
					playOpen();
					// One {JINBI, 300} pair goes to ProSender, matching the coins flown from (215,
					// 500).
					int[][] itemArr=new int[1][2];
					itemArr[0][0]=GoodsEnum.JINBI;
					itemArr[0][1]=outJinBi;
					FlyGoods.getObj().playFly(GoodsEnum.JINBI, outJinBi,
							UIManager.getInstance().getCapLay(), 215, 500);
					ProSender.getInstance().sendGetItems(itemArr);
					AudioPlayer.getInstance().playSound("audio/flower_arrive.mp3");
				}
			}
		}
	};
	private void playOpen()
	{
		// Does nothing while the window is off stage.
		if(getParent()!=null)
		{
			if(_mMcOpen!=null)_mMcOpen.goToAndPlay(20, 41, false);
			// Clearing actions and resetting scale lets a repeated call restart the wobble from
			// scale 1; origin x 238 is the clip's x, so the squash centers on it.
			clearActions();
			setOrigin(238, 0);
			setScale(1);
			addAction(Actions.sequence(
					Actions.scaleTo(1.008f, 0.953f, 0.1f),
					Actions.scaleTo(1, 1.002f, 0.066f),
					Actions.scaleTo(1.013f, 0.989f, 0.1f),
					Actions.scaleTo(1, 1, 0.1f),
					Actions.run(new Runnable(){
						@Override
						public void run() 
						{
							// Runs after the 0.366 s wobble, so the new texts appear once it
							// settles.
							updateTxt();
						}})
					));
		}
	}
	public void payGetBack()
	{
		_mGetTime=3;
		playOpen();
		if(_mPayItemArr.size()<=0)
		{
			CoinData coin= CoinMag.getInstance().getDataByID(2018);
			for(int id:coin.mJiangli.keySet())
			{
				int[] item=new int[2];
				item[0]=id;item[1]=coin.mJiangli.get(id);
				_mPayItemArr.add(item);
			}
		}
		if(_mPayItemArr.size()>0)
		{
			// The first reward flies at once; the timer runs size times at 700 ms for the rest.
			playFly(0);
			TimerManager.getInstance().addTimer("hongBaoTipTimer",
					hongBaoTipTimer, _mPayItemArr.size(), 700);
			AudioPlayer.getInstance().playSound("audio/flower_arrive.mp3");
		}
	}
	private void playFly(int index)
	{
		if(index>=0&&index<_mPayItemArr.size())
		{
			int[] item= _mPayItemArr.get(index);
			FlyGoods.getObj().playFly(item[0], item[1],
					UIManager.getInstance().getCapLay(), 225, 500);
		}
	}
	private ITimerTaskHandle hongBaoTipTimer=new ITimerTaskHandle(){
		@Override
		public void onTimerHandle(TaskData data) 
		{
			// With 3 rewards, a count of 2 gives index 3 - 2 = 1; playFly ignores any index
			// outside 0..size-1, that is counts outside 1..3.
			int index= _mPayItemArr.size()-data.getCurrentCount();
			playFly(index);
		}};
}
