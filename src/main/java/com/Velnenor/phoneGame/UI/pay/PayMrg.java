/*
 * Decides which purchase-pack window the game shows and when, and tracks whether a timed sale
 * window is open. Callers register pack ids under numbered pop slots with addPopList. The show
 * methods look a slot up with getPop and pass the id to popLiBaoWnd, which picks the window by id
 * and, for most ids, first asks isLQLiBao whether the pack may still be offered. A repeating timer
 * started in the constructor advances GameValue.mCurrServerTime and rechecks the sale windows from
 * HttpSender.paySepTimes on each tick. The slot map, the pack map and the bought-sale flag are
 * written by saveData and restored by getData.
 */
package com.Velnenor.phoneGame.UI.pay;

import com.Velnenor.phoneGame.GameValue;
import com.Velnenor.phoneGame.UI.activityPacks.FirstPackWnd;
import com.Velnenor.phoneGame.UI.activityPacks.NobleWnd;
import com.Velnenor.phoneGame.UI.fight.FlyGoods;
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
import com.Velnenor.phoneGame.data.GuanDataMgr;
import com.Velnenor.phoneGame.data.LeadDataMgr;
import com.Velnenor.phoneGame.data.LeadFashionDataMgr;
import com.Velnenor.phoneGame.data.RoleDataMgr;
import com.Velnenor.phoneGame.net.HttpSender;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.utils.ITimerTaskHandle;
import com.Velnenor.plugins.utils.TaskData;
import com.Velnenor.plugins.utils.TimerManager;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.MathUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PayMrg {
	
	private static PayMrg _mInstance = null;
	/**
	 * Created lazily on the first call, and the constructor also registers the pay timer, so
	 * server-time counting starts with that first call.
	 */
	public static PayMrg getInstance() {
		if (_mInstance == null)
			_mInstance = new PayMrg();
		return _mInstance;
	}
	
	public static boolean isOpenGuiZu = true;  //是否开启 贵族礼包
	public static boolean isOpenShouCh = true;  //是否开启 首充礼包
	public static boolean setOpenMoreGame = false;
	public static boolean setAboutGame = false;
	
	public static boolean isPitXinShou = false;
	public static boolean isWelCome = false;
	
	/**初始化的首次进游戏TANCHU*/
	private boolean firstGame = true;
	/**跳转上一次关卡得弹出 首次切换*/
	public boolean firstChange = false;
	/**弹的礼包是否可以切换*/
	public boolean changeBnt = true;
	public boolean isManJi = false;
	
	public boolean isJueSe=false;//角色
	public boolean isJingLing=false;//精灵
	

	/**
	 * While true, which is its starting value, showMainLiBao, showPetLiBao, showGuideFirst,
	 * resultFirst, entenFirstWelcome and showLeadLiBao return without showing anything, and
	 * checkHBOut returns false.
	 */
	public boolean isShenHe = true;
	
	/**
	 * Selects which of PayPrice's three image sets is used; only 1, 2 and 3 give an image.
	 */
	public int clearLV = 1;
	
	/**
	 * Chance per check that the red-packet window is offered, compared against MathUtils.random()
	 * in checkHBOut.
	 */
	private final float outHB_rate = 0.5f;
	private final float outHB_rate2 = 0.35f;
	
	private ITimerTaskHandle updateTime;
	private SimpleDateFormat _dateFormat;
	private Date _dateTem;
	
	/** 是否在限时促销期间 */
	public boolean isSepTime; 
	public boolean isBuySepPay = false;
	
	
	public Map<String, Integer> mPayLiBaoList;
	public Map<Integer, String> mPaySDKMap;
	public Map<String, Integer> mPayPopMap;
	/**
	 * Counts later calls to showMainLiBao. Both page branches share it, and its parity alternates
	 * between their two pop slots.
	 */
	int index = 0;
	
	/**
	 * True for the two exact channel ids, for any channel id containing "ty_", or when
	 * GameValue.isSanXi is set.
	 */
	public boolean isTianYi(){
		if ("tyyd1001".equals(GameValue.mChannelID) 
				|| "ty_ceshi1".equals(GameValue.mChannelID)
				|| GameValue.mChannelID.contains("ty_") 
				|| GameValue.isSanXi) {
			return true;
		}
		return false;
	}
	
	public boolean isJTYS(){
		if(GameValue.mChannelID.contains("isy")){
			return true;
		}
		return false;
	}
	
	/**
	 * Stores the pack id under the key "Pop" plus the code, so code 3 becomes "Pop3". getData
	 * reloads only codes 0 to 29.
	 */
	public void addPopList(int code, int itemID) {
		mPayPopMap.put("Pop" + code, itemID);
	}
	
	/**
	 * Returns -1 for an unregistered slot, and popLiBaoWnd matches -1 to no window, so nothing is
	 * shown.
	 */
	public int getPop(int code) {
		if (mPayPopMap.containsKey("Pop" + code)) {
			return mPayPopMap.get("Pop" + code);
		}
		return -1;
	}
	
	/**
	 * The key is "pay" plus the index. getData reloads only indexes 0 to 29.
	 */
	public void addPayLiBaoList(int index, int itemID) {
		mPayLiBaoList.put("pay" + index, itemID);
	}
	
	/**
	 * Searches the stored pack ids rather than the keys, so it reports whether the id was
	 * registered in any slot.
	 */
	public boolean isShow(int payId) {
		return mPayLiBaoList.containsValue(payId);
	}
	
	public void addPaySDKList(int itemID, String fuFeiId) {
		mPaySDKMap.put(itemID, fuFeiId);
	}
	
	/**
	 * Returns null when no SDK code was registered for the id.
	 */
	public String getPaySDK(int payId) {
		if(mPaySDKMap.containsKey(payId)) {
			return mPaySDKMap.get(payId);
		}
		return null;
	}
	
	private PayMrg() {
		updateTime = new ITimerTaskHandle() {
			@Override
			public void onTimerHandle(TaskData data) {
				// Once the server's time is known, each one-second tick runs it on by the game's clock.
				if(GameValue.mCurrServerTime != 0) {
					GameValue.mCurrServerTime += 1000;
				}
				// Cleared on every tick and set again only if a window below matches, so the flag
				// reflects the current time alone.
				isSepTime = false;
				if(!HttpSender.paySepTimes.equals("")) {
					// Windows are separated by ";" and each is checked in turn; any match turns
					// the flag on.
					String[] strArr = HttpSender.paySepTimes.split(";");
					if(strArr.length >= 1) {
						for(int i = 0; i < strArr.length; i++) {
							checkSpeState(strArr[i]);
						}
					}
				}
			}
		}; 
		_dateFormat = new SimpleDateFormat("HH:mm");
		_dateTem = new Date();
		mPayLiBaoList = new HashMap<String, Integer>();
		mPaySDKMap = new HashMap<Integer, String>();
		mPayPopMap = new HashMap<String, Integer>();
		TimerManager.getInstance().addTimer("updatePayTimer", updateTime, 999999, 1000);
	}
	
	/** 读档初始化促销 */
	public void showMainLiBao() {
		// Nothing pops until the player has passed scene 1.
		if(GameValue.maxScene <= 1 || isShenHe) {
			return;
		}
		// The first call after loading uses slot 1. A call after firstChange is set uses slot 2.
		// Neither case needs scene 5.
		if(firstGame || firstChange) {
			if(firstGame) {
				firstGame = false;
				popLiBaoWnd(PayMrg.getInstance().getPop(1), false);
			}
			else {
				if(firstChange) {
					firstChange = false;
					popLiBaoWnd(PayMrg.getInstance().getPop(2), false);
				}
			}
		}
		else {
			if(GameValue.maxScene <= 5) {
				return;
			}
			// With one page, the calls alternate slot 4, slot 3, slot 4 and so on. With more pages
			// they alternate 8 and 7. Both branches share index, so the order continues from the
			// same count.
			if(GuanDataMgr.getInstance().getMaxPage() == 1) {
				if(index % 2 == 0) {
					popLiBaoWnd(PayMrg.getInstance().getPop(4), false);
				}
				else if(index % 2 == 1) {
					popLiBaoWnd(PayMrg.getInstance().getPop(3), false);
				}
				index++;
			}
			else if(GuanDataMgr.getInstance().getMaxPage() > 1) {
				if(index % 2 == 0) {
					popLiBaoWnd(PayMrg.getInstance().getPop(8), false);
				}
				else if(index % 2 == 1) {
					popLiBaoWnd(PayMrg.getInstance().getPop(7), false);
				}
				index++;
			}
		}
	}
	
	public void showPetLiBao() {
		if(isShenHe) {
			return;
		}
		popLiBaoWnd( PayMrg .getInstance().getPop(5),false);
	}
	
	/** 角色复活 */
	public void showRevive() {
	}
	
	// 体力钻石金币弹出
	public void showTLZSJB(int type) {
		// Types 1, 2 and 3 map to slots 11, 9 and 10. Any other type shows nothing. This method
		// ignores isShenHe.
		if(type == 1) {
			popLiBaoWnd( PayMrg .getInstance().getPop(11),false);
		}
		else if(type == 2) {
			popLiBaoWnd( PayMrg.getInstance().getPop(9),false);
		}
		else if(type == 3) {
			popLiBaoWnd( PayMrg.getInstance().getPop(10),false);
		} 
	}

	// 引导礼包
	public void showGuideFirst() {
		if(isShenHe) {
			return;
		}
		popLiBaoWnd(PayMrg.getInstance().getPop(12), false);
	}

	// 结算礼包
	public void resultFirst() {
		if(isShenHe) {
			return;
		}
		popLiBaoWnd(PayMrg.getInstance().getPop(13), false);
	}

	// 首次进入
	public void entenFirstWelcome() {
		if(isShenHe) {
			return;
		}
		popLiBaoWnd(PayMrg.getInstance().getPop(14), false);
	}
	
	/** 是否显示红包 */
	public boolean checkHBOut() {
		// The red packet is offered only if pack 2018 was registered through addPayLiBaoList.
		if(isShenHe || !getInstance().isShow(2018)) {
			return false;
		}
		// 出现频率
		float rVal = isShenHe ? outHB_rate2 : outHB_rate;
		// On level 1 the rate becomes 1, so the red packet always shows there.
		if(GuanDataMgr.getInstance().mCurrGuanId == 1) {
			rVal = 1f;
		}
		if(MathUtils.random() <= rVal) {
			return true;
		}
		return false;
	}
	
	/** 升级礼包 */
	public void showLeadLiBao() {
		if(isShenHe) {
			return;
		}
		popLiBaoWnd( PayMrg .getInstance().getPop(6) ,false);
	}
	
	/** 星级礼包 */
	public void showStarLiBao(Map<Integer, Integer> _map) {
		StarAwardLiBao.getInstance().showData(_map, 0);
	}
	
	/** 普通弹出礼包 */
	public void popLiBaoWnd(int iD, boolean isInit) {
		// Each id opens its own window. isInit is read only for 2019. Ids 2019, 2023 to 2025,
		// 2015, 2016 and 2018 skip isLQLiBao.
		if(iD == 1013) {
			if(isLQLiBao(iD)) {
				FirstPackWnd.getInstance().show();
			}
		} else if(iD == 1014) {
			if(isLQLiBao(iD)) {
				NobleWnd.getInstance().show();
			}
		} else if(iD == 2017 || iD == 2027 || iD == 2028) {
			// 2027 and 2028 both mark the newcomer state, and only 2028 also sets the welcome
			// flag. 2017 clears both before FeedbackWnd is shown.
			if(isLQLiBao(iD)) {
				if(iD == 2027 || iD == 2028) {
					isPitXinShou = true;
					isWelCome = (iD == 2028);
				} else {
					isPitXinShou = false;
					isWelCome = false;
				}
				FeedbackWnd.getInstance().show();
			}
		} else if(iD == 2019) {
			
			// Outside initialisation, roles 1 to getAllRoleSize() are scanned and the window opens
			// on the first role at level 4.
			if(!isInit) {
				// 只有存在满级角色时才弹出
				boolean show = false;
				for(int i = 1; i <= RoleDataMgr.getInstance().getAllRoleSize(); i++) {
					int level = RoleDataMgr.getInstance().getroleLVMap(i).intValue();
					if(level == 4) {
						show = true;
						break;
					}
				}
				if(show) {

					SuperAdvancedWnd.getInstance().show();
				}
			} else {

				SuperAdvancedWnd.getInstance().show();
			}
		} 
		else if(iD == 2020) {
			if(isLQLiBao(iD)) { 
				FullLlevelWnd.getInstance().show();
			}
		}
		else if(iD == 2021) {
			if(isLQLiBao(iD)) {
				LuxuryLeadWnd.getInstance().show();
			}
		}
		else if(iD == 2022) {
			if(isLQLiBao(iD)) {
				SuperElfWnd.getInstance().show();//超值精灵
				return;
			}
		}
		else if(iD == 2023) {
			TiLiWnd.getInstance().show();
		}
		else if(iD == 2024) {
			JinBiWnd.getInstance().show();
		}
		else if(iD == 2025) {
			ZuanShiWnd.getInstance().show();
		}
		else if(iD == 2015){
			StarAwardLiBao.getInstance().showData(null, 4);
		}
		else if(iD == 2016){
			StarAwardLiBao.getInstance().showData(null, 5);
		}
		else if(iD == 2018) {
			 HongBaoWnd.getInstance().showPay();
		}
	}

	/**
	 * Returns true for any id it does not list, so unlisted packs are never blocked.
	 */
	public boolean isLQLiBao(int iD) {
		if(iD == 1013) {
			// The first-charge pack needs its switch on and GameValue.isBuyOne not equal to 1.
			return isOpenShouCh && (GameValue.isBuyOne != 1);
		} else if(iD == 1014) {
			return isOpenGuiZu;
		}
		else if(iD == 2020) {
			return !LeadDataMgr.getInstance().isfull();
		}
		else if(iD == 2021) {
			return !LeadFashionDataMgr.getInstance().isAllLock();
		}
		else if(iD == 2022) {
			return !RoleDataMgr.getInstance().isGetJingLing();
		}else if(iD == 2017 || iD == 2027 || iD == 2028) {
			return !GameValue.isLQXinShou;
		}
		return true;
	}

	/**
	 * Puts every map entry under its own key, such as "pay2" or "Pop5", which getData reads back.
	 */
	public void saveData(Preferences _mSaver) {
		_mSaver.put(mPayLiBaoList);
		_mSaver.put(mPayPopMap);
		
		_mSaver.putBoolean("isBuySepPay", isBuySepPay);
	}

	@SuppressWarnings("deprecation")
	public void getData(Preferences _mSaver) {
		// Only suffixes 0 to 29 are restored. An entry stored under a higher index or code is
		// written but not reloaded.
		for(int i = 0; i < 30; i++) {
			if(_mSaver.contains("pay" + i)) {
				mPayLiBaoList.put("pay" + i, _mSaver.getInteger("pay" + i, 0));
			}
			if(_mSaver.contains("Pop" + i)) {
				mPayPopMap.put("Pop" + i, _mSaver.getInteger("Pop" + i, 0));
			}
		}
		isBuySepPay = _mSaver.getBoolean("isBuySepPay");
	}
	
	/**
	 * The first entry flies at once; each later one is delayed by i * 400, so the second at 400
	 * and the third at 800. The order follows the map's iteration order.
	 */
	public void popWP(Map<Integer, Integer> _map) {
		int i = 0;
		for(final Map.Entry<Integer, Integer> entry : _map.entrySet()) {
			if(i == 0) {
				FlyGoods.getObj().playFly(entry.getKey(), entry.getValue(), 
						UIManager.getInstance().getCapLay(),
						210, 480);
			}
			else {
				// Each delayed entry gets its own timer name, "popYaoshi" plus i, and the closure
				// keeps its own final entry.
				TimerManager.getInstance().addTimer("popYaoshi" + i, new ITimerTaskHandle() {
					@Override
					public void onTimerHandle(TaskData data) {
						FlyGoods.getObj().playFly(entry.getKey(), entry.getValue(), 
								UIManager.getInstance().getCapLay(),
								210, 480);
					}
				}, 1, i * 400);
			}
			i++;
		}
	}

	/**
	 * A window looks like "1_5&10:00-12:00", meaning weekdays 1 to 5 and 10:00 to 12:00. A single
	 * day such as "6&..." sets the end day equal to the start day.
	 */
	private void checkSpeState(String _str) {
		if(_str.equals("") || GameValue.mCurrServerTime == 0) {
			return;
		}
		String[] _strArr = _str.split("&");
		if(_strArr.length != 2) {
			return;
		}
		String _days = _strArr[0];
		String _hours = _strArr[1];
		_strArr = _days.split("_");
		int _fromDay = -1, _toDay = -1;
		if(_strArr.length >= 1) {
			_fromDay = Integer.parseInt(_strArr[0]);
		}
		if(_strArr.length >= 2) {
			_toDay = Integer.parseInt(_strArr[1]);
		}
		else {
			_toDay = _fromDay;
		}
		// Maps Calendar's Sunday-first numbering to Monday 1 through Sunday 7, so Sunday becomes 7
		// and Monday becomes 1.
		int _currDay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
		if(_currDay == Calendar.SUNDAY) {
			_currDay = 7;
		}
		else {
			_currDay -= 1;
		}
		if(!(_fromDay <= _currDay && _currDay <= _toDay)) {
			return;
		}
		_strArr = _hours.split("-");
		// The start, end and current values are all parsed as bare HH:mm, so the three compare as
		// times of day only. Dividing by 1000 gives seconds.
		long _start = getSimpleDateTime(_strArr[0]) / 1000;
		long _end = getSimpleDateTime(_strArr[1]) / 1000;
		// The current time comes from the counted server time, formatted through the same HH:mm
		// pattern.
		_dateTem.setTime(GameValue.mCurrServerTime);
		String _currTm = _dateFormat.format(_dateTem);
		long _curr = getSimpleDateTime(_currTm) / 1000;
		if(_start <= _curr && _curr <= _end) {
			isSepTime = true;
		}
	}
	
    /**
     * Returns 0 when the text does not parse, after printing the stack trace.
     */
    private long getSimpleDateTime(String _str) {
    	long time = 0;
    	try {
    		time = _dateFormat.parse(_str).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
    	return time;
    }
}
