/*
 * Sends GET requests to the game server's HTTP address, for two calls: a login log whose reply is
 * ignored, and a channel settings fetch. The settings reply arrives on a network thread, so it is
 * handed to the render thread with postRunnable. There it updates PayMrg and the static fields
 * here, hides the net loading window and lets the welcome window enter the game. Failures are only
 * logged; the loading window is hidden only when a reply arrives.
 */
package com.Velnenor.phoneGame.net;

import com.Velnenor.phoneGame.GameValue;
import com.Velnenor.phoneGame.UI.NetLoadingWnd;
import com.Velnenor.phoneGame.UI.WelcomeWnd;
import com.Velnenor.phoneGame.UI.pay.PayMrg;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.net.HttpRequestBuilder;

/**
 * The game server's HTTP side, at GameValue.mHttpUrl: the login log and the channel settings.
 */
public class HttpSender {

    private static HttpSender mInstance;
    /**
     * Set from the manhua line of the channel settings, and 0 until such a reply arrives.
     */
    public static int manhua = 0;
    /**
     * The raw text of the paySepTimes line, kept unparsed.
     */
    public static String paySepTimes = "";

    public static HttpSender getInstance() {
        if (mInstance == null)
            mInstance = new HttpSender();
        return mInstance;
    }

    public void sendLoginLog() {
        // Only a failure is acted on, by logging it. A reply or a cancel does nothing.
        send("login?user=" + GameValue.mUserName + "&channel=" + GameValue.mChannelID, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
            }

            @Override
            public void failed(Throwable t) {
                Gdx.app.error("HttpSender", "login log", t);
            }

            @Override
            public void cancelled() {
            }
        });
    }

    /**
     * Applies the channel's settings on the render thread, then closes the net loading window and
     * enters the game.
     */
    public void getChannelConfig() {
        send("channel?id=" + GameValue.mChannelID, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                // The body is read into text here, and only that text is passed on to the render
                // thread.
                final String config = httpResponse.getResultAsString();
                // Posted so the UI and PayMrg changes run on libGDX's render thread rather than on
                // the thread that delivers this callback.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        setChannelConfig(config);
                        NetLoadingWnd.getInstance().hide();
                        WelcomeWnd.getInstance().enterGame();
                    }
                });
            }

            @Override
            public void failed(Throwable t) {
                Gdx.app.error("HttpSender", "channel config", t);
            }

            @Override
            public void cancelled() {
            }
        });
    }

    /**
     * One "key=value" a line: manhua, paySepTimes, isShenHe (1 on), clearLV, PopN=pack id,
     * payN=pack id and sdkID=the pack's SDK code.
     */
    private void setChannelConfig(String config) {
        // For the text "clearLV=5\nPop2=1013\nsdk1013=X", clearLV becomes 5, then addPopList(2,
        // 1013) and addPaySDKList(1013, "X") are called.
        for (String line : config.split("\n")) {
            // Trimming drops a trailing \r from CRLF lines, and the limit of 2 keeps any further =
            // inside the value.
            String[] kv = line.trim().split("=", 2);
            // Lines without = are skipped. A non-number where a number is expected throws
            // NumberFormatException and ends the loop.
            if (kv.length != 2)
                continue;
            // Exact names are checked before the prefixes, and the order matters: paySepTimes
            // would otherwise match the pay prefix.
            if (kv[0].equals("manhua")) {
                manhua = Integer.parseInt(kv[1]);
            } else if (kv[0].equals("paySepTimes")) {
                paySepTimes = kv[1];
            } else if (kv[0].equals("isShenHe")) {
                PayMrg.getInstance().isShenHe = kv[1].equals("1");
            } else if (kv[0].equals("clearLV")) {
                PayMrg.getInstance().clearLV = Integer.parseInt(kv[1]);
            } else if (kv[0].startsWith("Pop")) {
                PayMrg.getInstance().addPopList(Integer.parseInt(kv[0].substring(3)), Integer.parseInt(kv[1]));
            } else if (kv[0].startsWith("pay")) {
                PayMrg.getInstance().addPayLiBaoList(Integer.parseInt(kv[0].substring(3)), Integer.parseInt(kv[1]));
            } else if (kv[0].startsWith("sdk")) {
                PayMrg.getInstance().addPaySDKList(Integer.parseInt(kv[0].substring(3)), kv[1]);
            }
        }
    }

    private void send(String path, Net.HttpResponseListener listener) {
        // Every request is a GET to mHttpUrl plus the path, so mHttpUrl must end with a slash, as
        // its default does.
        Gdx.net.sendHttpRequest(new HttpRequestBuilder().newRequest().method(Net.HttpMethods.GET)
                .url(GameValue.mHttpUrl + path).build(), listener);
    }
}
