/*
 * One pack's rewards: goods id mapped to count, kept in the order the items were listed.
 */
package com.Velnenor.phoneGame.data;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One pack: the count of each goods id it gives.
 */
public class CoinData {

    public Map<Integer, Integer> mJiangli = new LinkedHashMap<Integer, Integer>();
}
