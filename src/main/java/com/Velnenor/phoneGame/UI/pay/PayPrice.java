/*
 * Holds display data for purchase packs. Each pack id has an image path, chosen from one of three
 * sets by PayMrg's clearLV, and each charge id has a name-and-amount text. The text table is
 * filled once, when the singleton is built. The image maps are filled on demand, because getURL
 * calls addMap before reading the map for the current clearLV.
 */
package com.Velnenor.phoneGame.UI.pay;

import java.util.HashMap;
import java.util.Map;

public class PayPrice {
	
	private static PayPrice _mInstance = null;
	/**
	 * Created lazily on the first call, and the text table is filled at that point.
	 */
	public static PayPrice getInstance() {
		if (_mInstance == null)
			_mInstance = new PayPrice();
		return _mInstance;
	}
	
	/**
	 * Image sets for clearLV 1, 2 and 3, each keyed by pack id.
	 */
	private Map<Integer, String> mPriceMap = new HashMap<Integer, String>();
	private Map<Integer, String> mPriceMap2 = new HashMap<Integer, String>();
	private Map<Integer, String> mPriceMap3 = new HashMap<Integer, String>();

	/**
	 * Keyed by the id as a decimal string. Each value is a name and an amount joined by "&".
	 */
	Map<String, String> mInformationMap = new HashMap<String, String>();
	
	
	
	private PayPrice(){
		
		// Ids 1001 to 1012 get the same name with rising amounts. The pack ids 1013, 1014 and 2015
		// to 2026 get their own names.
		addInformation();
	}
	
	/**
	 * Fills only the set matching the current clearLV. Repeated calls overwrite the same keys, so
	 * each set keeps one entry per id.
	 */
	public void addMap() {
		if(PayMrg.getInstance().clearLV == 1){
			mPriceMap.put(1013, "wnd/ff_zt_shouchong.png");
			mPriceMap.put(1014, "wnd/zt_jinxu.png");
			// Only pack 2015 on the first set depends on the channel, and it gets a separate image
			// on the isTianYi channels.
			if(PayMrg.getInstance().isTianYi()) {
				mPriceMap.put(2015, "wnd/ff_zt_jifei20_ty.png");
			}
			else {
				mPriceMap.put(2015, "wnd/ff_zt_jifei20.png");														  
			}																					  
			mPriceMap.put(2016, "wnd/ff_zt_jifei25.png");
			mPriceMap.put(2017, "wnd/ff_zt_xinshoudali.png");
			mPriceMap.put(2018, "wnd/ff_zt_hongbao1.png");
			mPriceMap.put(2019, "wnd/ff_zt_chaozhijinjie.png");
			mPriceMap.put(2020, "wnd/ff_zt_yijian.png");	
			mPriceMap.put(2021, "wnd/ff_zt_jifei26.png");//juesehaohua角色豪華禮包		
			mPriceMap.put(2022, "wnd/ff_zt_jifei29.png");
			mPriceMap.put(2023, "wnd/ff_zt_tililibao.png");
			mPriceMap.put(2024, "wnd/ff_zt_jinbilibao.png");
			mPriceMap.put(2025, "wnd/ff_zt_suanslibao.png");
			mPriceMap.put(2026, "wnd/ff_zt_fuhuo.png");
		} else if(PayMrg.getInstance().clearLV == 2){
			mPriceMap2.put(1013, "wnd/ff_zt_bmh_shouchong.png");
			mPriceMap2.put(1014, "wnd/zt_jinxu_mhb.png");
			mPriceMap2.put(2015, "wnd/ff_zt_bmh_chaoxingjiangli.png");
			mPriceMap2.put(2016, "wnd/ff_zt_bmh_chaoxinghaoli.png");
			mPriceMap2.put(2017, "wnd/ff_zt_bmh_huikuidali.png");
			mPriceMap2.put(2018, "wnd/ff_zt_bmh_hongbao.png");
			mPriceMap2.put(2019, "wnd/ff_zt_bmh_jinjiedali.png");	
			mPriceMap2.put(2020, "wnd/ff_zt_bmh_yijianmanji.png");		
			mPriceMap2.put(2021, "wnd/ff_zt_bmh_jueselibao.png");//juesehaohua角色豪華禮包	
			mPriceMap2.put(2022, "wnd/ff_zt_bmh_jinglilibao.png");
			mPriceMap2.put(2023, "wnd/ff_zt_bmh_tilidali.png");
			mPriceMap2.put(2024, "wnd/ff_zt_bmh_jinbidali.png");
			mPriceMap2.put(2025, "wnd/ff_zt_bmh_zuanshidali.png");
			mPriceMap2.put(2026, "wnd/ff_zt_bmh_fuhuo.png");
		} else if (PayMrg.getInstance().clearLV == 3){
			mPriceMap3.put(1013, "wnd/ff_zt_mh_shouchong.png");
			mPriceMap3.put(1014, "wnd/zt_jinxu_mh.png");
			mPriceMap3.put(2015, "wnd/ff_zt_mh_chaoxingjiangli.png");
			mPriceMap3.put(2016, "wnd/ff_zt_mh_chaoxinghaoli.png");
			mPriceMap3.put(2017, "wnd/ff_zt_mh_huikuidali.png");
			mPriceMap3.put(2018, "wnd/ff_zt_mh_hongbao.png");
			mPriceMap3.put(2019, "wnd/ff_zt_mh_jinjiedali.png");	
			mPriceMap3.put(2020, "wnd/ff_zt_mh_yijianmanji.png");		
			mPriceMap3.put(2021, "wnd/ff_zt_mh_jueselibao.png");//juesehaohua角色豪華禮包	
			mPriceMap3.put(2022, "wnd/ff_zt_mh_jinglilibao.png");
			mPriceMap3.put(2023, "wnd/ff_zt_mh_tilidali.png");
			mPriceMap3.put(2024, "wnd/ff_zt_mh_jinbidali.png");
			mPriceMap3.put(2025, "wnd/ff_zt_mh_zuanshidali.png");
			mPriceMap3.put(2026, "wnd/ff_zt_mh_fuhuo.png");
		}
	}
	
	/** 资费信息 */
	private void addInformation() {
		//砖石
		mInformationMap.put("1001", "砖石&1");
		mInformationMap.put("1002", "砖石&10");
		mInformationMap.put("1003", "砖石&100");
		mInformationMap.put("1004", "砖石&200");
		mInformationMap.put("1005", "砖石&500");
		mInformationMap.put("1006", "砖石&600");
		mInformationMap.put("1007", "砖石&800");
		mInformationMap.put("1008", "砖石&1000");
		mInformationMap.put("1009", "砖石&1500");
		mInformationMap.put("1010", "砖石&2000");
		mInformationMap.put("1011", "砖石&2500");
		mInformationMap.put("1012", "砖石&3000");
		
		//pay
		mInformationMap.put("1013", "首充礼包&800");
		mInformationMap.put("1014", "贵族礼包&2800");

		mInformationMap.put("2015", "超星奖励&2000");
		mInformationMap.put("2016", "超星豪礼&2500");
		mInformationMap.put("2017", "新手礼包&10");
		mInformationMap.put("2018", "红包大礼&2000");
		mInformationMap.put("2019", "超值进阶礼包&1600");
		mInformationMap.put("2020", "一键满级&1800");
		mInformationMap.put("2021", "豪华角色礼包&2600");
		mInformationMap.put("2022", "超级精灵大礼包&2900");
		mInformationMap.put("2023", "超值体力大礼包&1500");
		mInformationMap.put("2024", "豪华金币礼包&1500");
		mInformationMap.put("2025", "钻石优惠礼包&2000");
		mInformationMap.put("2026", "复活&400");
		
	}
	
	public Map<String, String> getInformationMap() {
		return mInformationMap;
	}
	
	/**
	 * Converts the int id to a string key, so getInformation(2026) returns "复活&400". An unknown id
	 * returns null.
	 */
	public String getInformation(int id) {
		if(mInformationMap.containsKey(String.valueOf(id))) {
			return mInformationMap.get(String.valueOf(id));
		}
		return null;
	}
	
	/**
	 * Refreshes the set for the current clearLV on every call. A clearLV outside 1 to 3 leaves the
	 * map null and returns null.
	 */
	public String getURL(int payId){
		addMap();
		Map<Integer, String> map = null;
		if(PayMrg.getInstance().clearLV == 1){
			map = mPriceMap;
		} else if(PayMrg.getInstance().clearLV == 2) {
			map = mPriceMap2;
		} else if(PayMrg.getInstance().clearLV == 3) {
			map = mPriceMap3;
		}
		// An id missing from the chosen set, such as 2026 before addMap has run for that level,
		// also returns null.
		if(map != null && map.containsKey(payId)) {
			return map.get(payId);
		}
		return null;
	}
}
