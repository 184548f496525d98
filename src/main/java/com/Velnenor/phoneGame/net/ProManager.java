/*
 * Parses text messages from the game socket, which arrive through the ISocketTaskHandle field. It
 * writes the results into GameValue's server time or GoodsEnum's counts. Messages are split on
 * single spaces, and any other command is ignored.
 */
package com.Velnenor.phoneGame.net;

import com.Velnenor.phoneGame.GameValue;
import com.Velnenor.phoneGame.UI.GoodsEnum;
import com.Velnenor.plugins.module.ISocketTaskHandle;

/**
 * Takes the game server's lines: "time MS" sets the server time, "goods ID:TOTAL,..." the goods
 * held.
 */
public class ProManager {

    private static ProManager mInstance;

    public static ProManager getInstance() {
        if (mInstance == null)
            mInstance = new ProManager();
        return mInstance;
    }

    public ISocketTaskHandle mSocketTaskHandle = new ISocketTaskHandle() {
        @Override
        public void onSocketHandle(String msg) {
            String[] arr = msg.split(" ");
            if (arr[0].equals("time")) {
                GameValue.mCurrServerTime = Long.parseLong(arr[1]);
            } else if (arr[0].equals("goods") && arr.length > 1) {
                for (String goods : arr[1].split(",")) {
                    String[] item = goods.split(":");
                    // For "goods 1:500,2:3", goods 1 is set to 500 and goods 2 to 3, replacing any
                    // earlier counts.
                    GoodsEnum.getInstance().setGoodsId1(Integer.parseInt(item[0]), Integer.parseInt(item[1]));
                }
            }
        }
    };
}
