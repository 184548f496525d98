/*
 * Reads data/coin.xml once, on the first getInstance call, into a map from pack id to its rewards.
 * phoneGame.buyHandle looks this map up after a paid purchase.
 */
package com.Velnenor.phoneGame.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.XmlReader;

import java.util.HashMap;
import java.util.Map;

/**
 * The packs of "data/coin.xml", each &lt;coin id="2015" items="1:500,2:3"/&gt; with goods id:count.
 */
public class CoinMag {

    private static CoinMag mInstance;
    private final Map<Integer, CoinData> mCoinMap = new HashMap<Integer, CoinData>();

    public static CoinMag getInstance() {
        if (mInstance == null)
            mInstance = new CoinMag();
        return mInstance;
    }

    private CoinMag() {
        XmlReader.Element data = new XmlReader().parse(Gdx.files.internal("data/coin.xml"));
        for (XmlReader.Element item : data.getChildrenByName("coin")) {
            CoinData coin = new CoinData();
            for (String goods : item.get("items").split(","))
                coin.mJiangli.put(Integer.parseInt(goods.split(":")[0]), Integer.parseInt(goods.split(":")[1]));
            // A repeated pack id replaces the earlier pack.
            mCoinMap.put(item.getIntAttribute("id"), coin);
        }
    }

    public CoinData getDataByID(int id) {
        // Returns null for an id that is not in the file.
        return mCoinMap.get(id);
    }
}
