/*
 * Builds the item request text and hands it to ModuleMag, which sends it on the socket.
 */
package com.Velnenor.phoneGame.net;

import com.Velnenor.phoneGame.GameValue;
import com.Velnenor.plugins.module.ModuleMag;

public class ProSender {

    private static ProSender mInstance;

    public static ProSender getInstance() {
        if (mInstance == null)
            mInstance = new ProSender();
        return mInstance;
    }

    /**
     * Asks the server for goods, each item {id, count}: "items USER ID:COUNT,...".
     */
    public void sendGetItems(int[][] itemArr) {
        StringBuilder msg = new StringBuilder("items " + GameValue.mUserName + " ");
        for (int[] item : itemArr)
            msg.append(item[0]).append(':').append(item[1]).append(',');
        ModuleMag.getInstance().sendSocket(msg.toString());
    }
}
