/*
 * Runs a single shared reward-package popup that walks through an ordered queue of packages.
 * LiBaoList holds the package keys in display order, and LiBaoMap maps each key to its
 * goods-id-to-count map; keys 4 and 5 are paid packages tied to items 2015 and 2016, and lower
 * keys are free ones. showData fills the queue and opens the window, and indexAll tracks the
 * current queue position. A tap on the finger goes through isFuFei, which either opens a free
 * package at once or starts a purchase that severCallBack later opens. Opening plays a box
 * animation with flying goods; when it ends, nextStar shows the next package or hides the window,
 * which clears the queue and the pooled sprites.
 */
package com.Velnenor.phoneGame.UI.pay.wnd;

import com.Velnenor.phoneGame.GameUtils;
import com.Velnenor.phoneGame.OffLineValue;
import com.Velnenor.phoneGame.UI.GoodsEnum;
import com.Velnenor.phoneGame.UI.fight.FlyGoods;
import com.Velnenor.phoneGame.UI.pay.MCFingerBtn;
import com.Velnenor.phoneGame.UI.pay.PayMrg;
import com.Velnenor.phoneGame.UI.pay.PayPrice;
import com.Velnenor.phoneGame.UI.pay.PayTwoBtn;
import com.Velnenor.phoneGame.UI.result.ResWinWnd;
import com.Velnenor.phoneGame.audio.AudioPlayer;
import com.Velnenor.phoneGame.data.CoinMag;
import com.Velnenor.phoneGame.data.GuanDataMgr;
import com.Velnenor.phoneGame.phoneGame;
import com.Velnenor.plugins.UI.UILayFixType;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UIShowType;
import com.Velnenor.plugins.UI.UIWnd;
import com.Velnenor.plugins.display.MovieClip;
import com.Velnenor.plugins.display.MovieClipManager;
import com.Velnenor.plugins.display.SeriesSprite;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.eventHandle.Event;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.eventHandle.TouchEvent;
import com.Velnenor.plugins.pool.ObjPool;
import com.Velnenor.plugins.utils.ITimerTaskHandle;
import com.Velnenor.plugins.utils.TaskData;
import com.Velnenor.plugins.utils.TimerManager;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class StarAwardLiBao extends UIWnd {
	/**
	 * Chooses which paid packages fufeilibao appends: 1 adds 4, 2 adds 5, 3 adds 4 then 5, 4 adds
	 * 5 then 4, and any other value adds none.
	 */
	private int randNum=0;
	/**
	 * Number of free packages getFreeLiBao builds from the incoming map, capped at 3 when a single
	 * goods type is split.
	 */
	private int randFree=0;
	private int indexAll=0;//当前领取到的奖励序号（LiBaoList中的下标）
	private static StarAwardLiBao _mInstance;
	/**
	 * Key of the package being opened, used by playLingQu for the box texture and flying goods and
	 * by the close handler to decide whether to report a paid package; 0 when none.
	 */
	private int starNowNum=0;
	/**
	 * Key of the package shown after the current one; 0 makes nextStar hide the window.
	 */
	int starNextNum=0;
	/**
	 * Creates the window on first call; every caller shares this instance and its queue state.
	 */
	public static StarAwardLiBao getInstance(){
		if(_mInstance==null){
			_mInstance=new StarAwardLiBao();
		}
		return _mInstance;
	}
	
	
	/**
	 * The close button and the finger both use onTouchDown, which tells them apart by event
	 * target.
	 */
	private StarAwardLiBao(){
		super(UIManager.getInstance().getCapLay(),"StarAwardLiBao",UIShowType.SHAKE,UILayFixType.Custom, true);
		setMaskAlpha(0.6f);
		setPosition(55, 210);
		getChildByName("btnColse").addEventListener("TouchDown", onTouchDown);
		LiBaoMap=new HashMap<Integer, Map<Integer,Integer>>();
		 LiBaoList=new ArrayList<Integer>();
		 _mNameSpMap=new HashMap<Integer, Sprite_m>();
		 _mNameSerMap=new HashMap<Integer, SeriesSprite>();
		 finger=new MCFingerBtn();
		 finger.addEventListener("TouchDown",onTouchDown );
		 this.addActor(finger);
		 finger.setPosition(215, -50);
	}
	/**
	 * Lays out the price image and finger from PayMrg's clearLV: level 1 uses a compact layout and
	 * other levels a lower one. Under isTianYi, level 3 hides the price, while level 2 moves it
	 * and fades it back in after a 0.55 delay.
	 */
	private void setPay(){
		if (mType==4||mType==5) {
			
			getChildByName("money").setVisible(true);	
		}else{		
			getChildByName("money").setVisible(false);
		}
		
		if(PayMrg.getInstance().clearLV!=1){
			getChildByName("money").setPosition(85, 250);
			finger.setPosition(215, 65);
			if (PayMrg.getInstance().isTianYi()&&PayMrg.getInstance().clearLV==3) {
				getChildByName("money").setVisible(false);
			}else if (PayMrg.getInstance().isTianYi()&&PayMrg.getInstance().clearLV==2){
				getChildByName("money").setPosition(85, -210);
				getChildByName("money").addAction(Actions.sequence(Actions.alpha(0), Actions.delay(0.55f),Actions.alpha(1)));
			}
		}else{
			getChildByName("money").setPosition(28, 83);
			finger.setPosition(210,35);
		}
			
	}
	
	/**
	 * indexAll is reset because the queue has just been rebuilt and its first package sits at
	 * index 0.
	 */
	public void show(){
		super.show();
		indexAll=0;
	    setPay();
	}
	public int mType=0;
	/**
	 * Does nothing while the window is already on stage, so a second call neither adds to the
	 * queue nor resets it. Type 4 or 5 builds a queue holding only that paid package; any other
	 * type builds free packages from map and may append paid ones.
	 */
	public void showData(Map<Integer,Integer> map,int type){
		getChildByName("money").setVisible(false);
		getChildByName("news").setVisible(false);
		getChildByName("box").setVisible(true);
		getChildByName("box").setPosition(153, 134);
		
		getChildByName("wish").setVisible(true);
		finger.play();
		mType=type;
		if( getInstance().getParent()==null){
			// Random value 1–4 picks the paid add-ons for the free path; types 4 and 5 overwrite
			// it so fufeilibao adds exactly their own package.
			randNum=(int)(Math.random()*4)+1;
			if(type==4){
				randNum=1;
				fufeilibao();
				setName(4);				
				getChildByName("wish").setVisible(false);
				getChildByName("money").setVisible(true);
				if (PayMrg.getInstance().isTianYi()&&PayMrg.getInstance().clearLV==3) {
					getChildByName("money").setVisible(false);
				}
				getChildByName("news").setVisible(true);
				getChildByName("news").setTexture("wnd/ff_zt_chaoxingjl.png");

				
				getChildByName("money").setTexture(PayPrice.getInstance().getURL(2015));
				finger.setBtn(2);
			}else if(type==5){
				randNum=2;
				fufeilibao();
				setName(5);
				getChildByName("wish").setVisible(false);
				getChildByName("money").setVisible(true);
				if (PayMrg.getInstance().isTianYi()&&PayMrg.getInstance().clearLV==3) {
					getChildByName("money").setVisible(false);
				}
				getChildByName("news").setVisible(true);
				getChildByName("news").setTexture("wnd/ff_zt_chaoxinghl.png");
				getChildByName("money").setTexture(PayPrice.getInstance().getURL(2016));
				finger.setBtn(2);
			}else{
				getFreeLiBao(map);	
				showWZ(1);
				finger.setBtn(1);
			}
			
			show();
			showBnt(type);
			
		}
	}
	/**
	 * Also records the type in mType. For a paid package, when isSepTime is set or isShenHe is
	 * not, the close button is swapped for the PayTwoBtn pair; otherwise the close button returns
	 * and the pair is hidden.
	 */
	private void showBnt(int typeTemp){
		mType=typeTemp;
		
		if((mType == 4 || mType == 5) && (PayMrg.getInstance().isSepTime||!PayMrg.getInstance().isShenHe))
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
	private Map<Integer,Map<Integer,Integer>> LiBaoMap ;
	private List<Integer> LiBaoList;
	private Map<Integer,Sprite_m> _mNameSpMap;
	private Map<Integer,SeriesSprite> _mNameSerMap;
	MCFingerBtn finger;
	/**
	 * Shows the goods icons and counts of package type. It reuses sprite slot i from the two maps
	 * when present and otherwise creates and attaches a new pair; a missing package leaves the
	 * window unchanged.
	 */
	private void showWZ(int type){
		
		finger.setVisible(true);
		if(LiBaoMap!=null&&LiBaoMap.get(type)!=null){
			int i=0;
			for (Entry<Integer, Integer> entry : LiBaoMap.get(type).entrySet())  {
				Sprite_m sp;
				SeriesSprite ser;
				if(!_mNameSpMap.containsKey(i)){
				    sp=Sprite_m.getSprite_m("wnd/ff_zt_"+entry.getKey()+".png");
				    _mNameSpMap.put(i, sp);
				    this.addActor(sp);
				    ser=SeriesSprite.getObj();
				    _mNameSerMap.put(i, ser);
				    this.addActor(ser);
				}else{
					sp=_mNameSpMap.get(i);
					sp.setTexture("wnd/ff_zt_"+entry.getKey()+".png");
					ser=_mNameSerMap.get(i);
				}
				ser.setDisplay(GameUtils.getAssetUrl(73,entry.getValue()));
				int x;
				// x shifts the row by item count, and each later item steps 110 left. For two
				// ordinary goods whose count widths are w, item 0's icon lands at 216-w/2 and item
				// 1's at 106-w/2.
				if(LiBaoMap.get(type).size()==1){
					x=-70;
				}else if(LiBaoMap.get(type).size()==2){
					x=-116;
				}else{
					x=-168;
				}
				// Key and gold icons sit 25 further right, with a 54 gap to their count instead of
				// 93.
				if(entry.getKey()==GoodsEnum.YaoShi||entry.getKey()==GoodsEnum.JINBI){
					sp.setPosition(125-ser.getWidth()*0.5f-i*110-x, 290);
					ser.setPosition(179-ser.getWidth()*0.5f-i*110-x, 290);
				}else{
				    sp.setPosition(100-ser.getWidth()*0.5f-i*110-x, 290);
				    ser.setPosition(193-ser.getWidth()*0.5f-i*110-x, 290);
				}
				i++;
			}
			if(PayMrg.getInstance().clearLV!=1){
				getChildByName("money").setVisible(true);	
				if (PayMrg.getInstance().isTianYi()&&PayMrg.getInstance().clearLV==3) {
					getChildByName("money").setVisible(false);
				}
				getChildByName("money").setTexture("wnd/ff_zt_bmh_mianfeilingqu.png");
				
			}
			// Leaves the price image hidden whatever the clearLV block above set.
			getChildByName("money").setVisible(false);
			setName(type);
		}else{
			return;
		}
	
		
		
	}
	
	/**
	 * Textures are picked by package key; type 4 under isTianYi uses its own title image.
	 */
	private void setName(int type){
		this.getChildByName("starName").setTexture("wnd/ff_zt_jiangli"+type+".png");
		if(type==4&&PayMrg.getInstance().isTianYi()){
			this.getChildByName("starName").setTexture("wnd/ff_zt_jiangli4_ty.png");
		}
		this.getChildByName("box").setTexture("wnd/ff_box"+type+".png");
	}
	/**
	 * Splits a single goods type into up to three packages: 7 items give 1, 1 and 5; 2 give 1 and
	 * 1; 1 gives one package of 1; 0 or less builds none. Several goods types give one package
	 * each, keyed 1, 2 and on in map iteration order. An empty map builds gold packages only when
	 * offline.
	 */
	private void getFreeLiBao(Map<Integer, Integer> map) {
		int pro=0;
		int num=0;
		int index=1;
		if(map.size()==1){
			for (Entry<Integer, Integer> entry : map.entrySet())  {
				pro=entry.getKey();
				num=entry.getValue();
			}
			randFree=(num>3?3:num);		
			for(int i=1;i<=randFree&&i<=3;i++){
				Map<Integer,Integer>proMap=new HashMap<Integer, Integer>();
				if(randFree==1){
					proMap.put(pro, num);
				}else if(randFree==2){
					if(i==1){
						proMap.put(pro,1);
				    }else{
					    proMap.put(pro, num -1);
				    }
				}else if(randFree==3){
					if(i==1){
						proMap.put(pro,1);
					}else if(i==2){
						proMap.put(pro, 1);
					}else if(i==3){
						proMap.put(pro, (num - 2));
					}
					
				}
				LiBaoMap.put(i, proMap);
				LiBaoList.add(i);
				}	
		}else if(map.size()>1){
			index=1;
			randFree=map.size();	
		    for (Entry<Integer, Integer> entry : map.entrySet())  {
		    	Map<Integer,Integer>proMap=new HashMap<Integer, Integer>();
				pro=entry.getKey();
				num=entry.getValue();
				proMap.put(pro, num);
				LiBaoList.add(index);
				LiBaoMap.put(index++, proMap);
		    }
		}else if(OffLineValue.isOffLine){
			getOffLineFree();
		}
		// Paid packages are appended after the free ones, except on level 1 or while isShenHe is
		// set.
		if(GuanDataMgr.getInstance().mCurrGuanId!=1&&!PayMrg.getInstance().isShenHe){
			fufeilibao();
		}
	}
	/**
	 * Builds one or two gold packages. Each amount is credited to the player's gold and to
	 * OffLineValue.sendGold right away, before any package is opened.
	 */
	private void getOffLineFree(){
		int rand=(int) (Math.random()*2)+1;
		int gold=0;
		for(int i=1;i<=rand;i++){
			Map<Integer,Integer>proMap=new HashMap<Integer, Integer>();
			gold=GuanDataMgr.getInstance().sendGold( GuanDataMgr.getInstance().mCurrGuanId,i);
			OffLineValue.getInstance().sendGold+=gold;
			GoodsEnum.getInstance().setGoodsId1(GoodsEnum.JINBI, GoodsEnum.getGoodsId(GoodsEnum.JINBI)+gold);
			
			proMap.put(GoodsEnum.JINBI, gold);
			LiBaoMap.put(i, proMap);
			LiBaoList.add(i);			
		}
		
	}

	/**
	 * Paid package contents come from CoinMag entries 2015 and 2016; their order in LiBaoList
	 * decides which one is offered first.
	 */
	private void fufeilibao() {
		if(randNum==1){
			LiBaoList.add(4);
			LiBaoMap.put(4,CoinMag.getInstance().getDataByID(2015).mJiangli);
		}else if(randNum==2){
			LiBaoList.add(5);
			LiBaoMap.put(5,CoinMag.getInstance().getDataByID(2016).mJiangli);
		}else if(randNum==3){
			LiBaoList.add(4);
			LiBaoMap.put(4,CoinMag.getInstance().getDataByID(2015).mJiangli);
			LiBaoList.add(5);
			LiBaoMap.put(5,CoinMag.getInstance().getDataByID(2016).mJiangli);			
		}
		else if(randNum==4){
			LiBaoList.add(5);
			LiBaoMap.put(5,CoinMag.getInstance().getDataByID(2016).mJiangli);
			LiBaoList.add(4);
			LiBaoMap.put(4,CoinMag.getInstance().getDataByID(2015).mJiangli);			
		}
	}
	
	/**
	 * Resets queue and display state so the next showData starts empty. Cancelling timers
	 * popYaoshi1 to popYaoshi5 keeps pending flying goods from firing after closing. On level 1,
	 * PayMrg.resultFirst runs once the window is closed.
	 */
	public void hide(){
		
		super.hide();
		indexAll=0;
		removeS();
		ResWinWnd.getInstance().click();
		getChildByName("money").setVisible(false);
		for(int i=1;i<=5;i++){
		   TimerManager.getInstance().removeTime("popYaoshi"+i);
		}
		mType=0;
		finger.stop();
		LiBaoMap.clear();
		LiBaoList.clear();
		if(GuanDataMgr.getInstance().mCurrGuanId==1){
			PayMrg.getInstance().resultFirst();
		}
		
	}


	/**
	 * Detaches each goods icon and count and returns it to ObjPool, then empties the slot maps so
	 * showWZ creates new pairs.
	 */
	private void removeS(){
		for(Sprite_m s:_mNameSpMap.values()){
			 s.remove();
			 ObjPool.getInstance().addPool(s);
		}
		_mNameSpMap.clear();
		for(SeriesSprite s:_mNameSerMap.values()){
			 s.remove();
			 ObjPool.getInstance().addPool(s);
		}
		_mNameSerMap.clear();
	}
	/**
	 * Skips the current package: advances indexAll and loads the next key into starNextNum, or 0
	 * at the end, for nextStar to show or close. Paid keys clear the icon row, since showWZ only
	 * runs for keys up to 3.
	 */
	private void next(){//按叉号时，点击次数，根据点击次数，取得当前星级，再取得下一个星级。点击次数是+1
		indexAll++;
		if(LiBaoList.size()>indexAll){
			starNextNum=LiBaoList.get(indexAll);
			showBnt(starNextNum);
			if(starNextNum<=3){
				showWZ(starNextNum);
			}else{
				removeS();
			}
		}else{
			starNextNum=0;
		}
		nextStar();
	}
	/**
	 * Runs after indexAll has moved past the package in starNowNum, so the entry at indexAll is
	 * the next one. If the queue is exhausted, starNextNum keeps the 0 that isFuFei set
	 * beforehand.
	 */
	private void playLingQu(){
		AudioPlayer.getInstance().playSound("audio/Enter_BOX.mp3");//播放开宝箱的声音
		if(LiBaoList.size()>indexAll){
			starNextNum=LiBaoList.get(indexAll);//这里的starNextNum起到了传值得作用。
		}
		showBnt(starNextNum);
		if(starNextNum<=3){
			finger.setBtn(1);
			if(PayMrg.getInstance().clearLV!=1){
				getChildByName("money").setVisible(true);	
				if (PayMrg.getInstance().isTianYi()&&PayMrg.getInstance().clearLV==3) {
					getChildByName("money").setVisible(false);
				}
				getChildByName("money").setTexture("wnd/ff_zt_bmh_mianfeilingqu.png");
				getChildByName("money").setVisible(false);
			}
			
		}else{
			getChildByName("wish").setVisible(false);
			finger.setBtn(2);
			String url=null;
	 		 if(starNextNum==4){
	 			 url=PayPrice.getInstance().getURL(2015);
	 		 }else if(starNextNum==5){
	 			 url=PayPrice.getInstance().getURL(2016);
	 		 }
	 		 if(url!=null){
	 			if (PayMrg.getInstance().isTianYi()&&PayMrg.getInstance().clearLV==3) {
						getChildByName("money").setVisible(false);
					}
	 			 getChildByName("money").setTexture(url);
	 		 }
		}
		// The box animation's MC_Played event reaches onPlayCallBack, which moves the window on to
		// the next package.
		MovieClip boxMC= MovieClipManager.getInstance().getMovieClip("LiBaoBoxMc", false, onPlayCallBack);
		this.addActor(boxMC);
		boxMC.swapMcByName("box", Sprite_m.getSprite_m("wnd/ff_box"+starNowNum+".png"));
		// Box 5 art is offset by (-20, +20) from the position of the others.
		if(starNowNum==5){
			boxMC.setPosition(138, 260);
		}else{
			boxMC.setPosition(158, 240);
		}
		popWP(starNowNum);
		MovieClip txMC= MovieClipManager.getInstance().getMovieClip("LiBaoTeXiaoMC", false);	
		this.addActor(txMC);
		txMC.setPosition(82, 287);
		getChildByName("box").setVisible(false);
		finger.setVisible(false);
	}
	/**
	 * The first goods item flies at once. Each later one gets a timer named popYaoshi plus its
	 * position, delayed by i*700, so three goods start at 0, 700 and 1400.
	 */
	private void popWP(int starNow){
		//播放的是那几个礼包，获得的次数也是那几个礼包
		Map<Integer,Integer>map=LiBaoMap.get(starNow);
		int i=0;
		for (final Entry<Integer, Integer> entry : map.entrySet())  {
			if(i==0){	
				FlyGoods.getObj().playFly( entry.getKey(),entry.getValue(), getInstance(),175,163);
			}else{
				TimerManager.getInstance().addTimer("popYaoshi"+i,new ITimerTaskHandle(){			
					@Override
					public void onTimerHandle(TaskData data) {
												
						FlyGoods.getObj().playFly( entry.getKey(),entry.getValue(), getInstance(),175,163);			
					}		
				}, 1, i*700);
			}
				i++;
		}
	}	
	/**
	 * After the box animation ends, a free next package shows its goods row. A paid next package
	 * or the end of the queue clears the row and shows the price and banner; when starNextNum is
	 * 0, nextStar has already hidden the window.
	 */
	private IEventCallBack<Event> onPlayCallBack = new IEventCallBack<Event>(){
		@Override
		public void onEventCallBack(Event e) {
			if(e.getType().equals("MC_Played")){
				nextStar();//切换到下一个星级的礼包，没有则关闭窗口
				if(starNextNum<=3&&starNextNum!=0){
					showWZ(starNextNum);
				}else{	
					removeS();
					getChildByName("money").setVisible(true);
					if (PayMrg.getInstance().isTianYi()&&PayMrg.getInstance().clearLV==3) {
						getChildByName("money").setVisible(false);
					}
					if (starNextNum==4) {
						getChildByName("news").setTexture("wnd/ff_zt_chaoxingjl.png");
					} else if (starNextNum==5) {
						getChildByName("news").setTexture("wnd/ff_zt_chaoxinghl.png");
					}
					if (starNextNum!=0) {
						getChildByName("news").setVisible(true);
					}
					
					
				}
				finger.setVisible(true);
			}
		}
	};
	
	/**
	 * Handles a finger tap on the package at indexAll. Keys 4 and 5 call buyItem for 2015 or 2016
	 * and leave indexAll in place; other keys are advanced past and opened at once. An exhausted
	 * queue does nothing.
	 */
	public void isFuFei(){
		starNowNum=0;
		starNextNum=0;
		if(indexAll<LiBaoList.size()){
			starNowNum=LiBaoList.get(indexAll);
			if(starNowNum==4){
				phoneGame.getInstance().buyItem(2015);								
			}else if(starNowNum==5){
				phoneGame.getInstance().buyItem(2016);
			}else{
				indexAll++;
				playLingQu();
			}			
		}
		
	}
	/**
	 * Shows the title, box and price for starNextNum with a 0.1 fade-in, or hides the window when
	 * it is 0.
	 */
	private void nextStar(){				
		//下一个星级的礼包
		if(starNextNum!=0){			 
			this.getChildByName("starName").setTexture("wnd/ff_zt_jiangli"+starNextNum+".png");
			this.getChildByName("box").setTexture("wnd/ff_box"+starNextNum+".png");	
			getChildByName("box").setVisible(true);
			finger.setVisible(true);				
			getChildByName("box").addAction(Actions.sequence(Actions.alpha(0),Actions.alpha(1,0.1f)));		
			 String url=null;
	 		 if(starNextNum==4){
	 			 url=PayPrice.getInstance().getURL(2015);
	 		 }else if(starNextNum==5){
	 			 url=PayPrice.getInstance().getURL(2016);
	 		 }
	 		 if(url!=null){
	 			if (PayMrg.getInstance().isTianYi()&&PayMrg.getInstance().clearLV==3) {
						getChildByName("money").setVisible(false);
					}
	 			 getChildByName("money").setTexture(url);
	 		 }
			 if(starNextNum==5){
				 this.getChildByName("box").setPosition(143, 144);
			}else{
				this.getChildByName("box").setPosition(153, 134);
			}
			
		}else{
			getChildByName("news").setVisible(false);
			
			hide();
		}

	}
	
	/**
	 * Advances past the paid package that isFuFei left at indexAll and opens it, the same way the
	 * free branch of isFuFei does.
	 */
	public void severCallBack(){
		indexAll++;
		playLingQu();
	}
	
	
	/**
	 * The close button skips the current package. If the last tapped package was paid, buyHandle
	 * is then called for its item with a count of 1, after next has updated the display.
	 */
	private IEventCallBack<TouchEvent> onTouchDown = new IEventCallBack<TouchEvent>(){
		@Override
		public void onEventCallBack(TouchEvent e) {
			AudioPlayer.getInstance().playSound("audio/click.mp3");
			if(e.getTarget()==getChildByName("btnColse")){
				next();
				if(starNowNum==4||starNowNum==5){
					if(starNowNum==4){
						phoneGame.getInstance().buyHandle( 2015, 1);
					}else{
						phoneGame.getInstance().buyHandle( 2016, 1);
					}
				}
			}else if(e.getTarget()==finger){
				finger.onTouch();
				isFuFei();
				
			}
			
		}
	};
}
