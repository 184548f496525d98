/*
 * The libGDX Game singleton that drives the whole program. create sets up the UI, loads saved data
 * and shows the welcome window. Each frame updates the timers and the welcome window and lets the
 * current screen render. It then clears the frame and acts and draws the UI stage. Purchases go
 * out through buyItem to the phone SDK and come back through buyHandle. buyHandle requests the
 * pack's goods from the server, applies the pack's own effect and saves all preferences.
 */
package com.Velnenor.phoneGame;

import com.Velnenor.phoneGame.UI.WelcomeWnd;
import com.Velnenor.phoneGame.UI.activityPacks.FirstPackWnd;
import com.Velnenor.phoneGame.UI.activityPacks.NobleWnd;
import com.Velnenor.phoneGame.UI.pay.PayMrg;
import com.Velnenor.phoneGame.UI.pay.PayPrice;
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
import com.Velnenor.phoneGame.data.CoinMag;
import com.Velnenor.phoneGame.data.LeadDataMgr;
import com.Velnenor.phoneGame.data.LeadFashionDataMgr;
import com.Velnenor.phoneGame.data.RoleDataMgr;
import com.Velnenor.phoneGame.net.ProSender;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.utils.TimerManager;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;

import java.util.Map;

import sdk.PhoneSDK;

/**
 * The game: one instance, from getInstance(). Its screen is the game state.
 */
public class phoneGame extends Game {

    private static phoneGame mInstance;

    public static phoneGame getInstance() {
        if (mInstance == null)
            mInstance = new phoneGame();
        return mInstance;
    }

    /**
     * Private, so the only instance is the one from getInstance, which DesktopLauncher hands to
     * the backend.
     */
    private phoneGame() {
    }

    @Override
    public void create() {
        // UIManager is set up first, because every window here is built on one of its layers.
        // Preferences are loaded before the welcome window shows.
        UIManager.getInstance().init();
        GameValue.getInstance().loadPreferencesData();
        WelcomeWnd.getInstance().show();
    }

    @Override
    public void render() {
        float delta = Gdx.graphics.getDeltaTime();
        // Timers advance by the frame's elapsed seconds before anything renders.
        TimerManager.getInstance().update(delta);
        WelcomeWnd.getInstance().update();
        // Game.render forwards to the current screen's render.
        super.render();
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        UIManager.getInstance().getStage().act(delta);
        UIManager.getInstance().getStage().draw();
    }

    @Override
    public void resize(int width, int height) {
        // The true argument recentres the camera on the new size.
        UIManager.getInstance().getStage().getViewport().update(width, height, true);
    }

    public Screen getGameState() {
        return getScreen();
    }

    public String getIMEI() {
        return PhoneSDK.getIMEI();
    }

    public boolean SDKAccoutLogin() {
        return PhoneSDK.login();
    }

    public void moreGame() {
        PhoneSDK.moreGame();
    }

    /**
     * Hands the pack's SDK code, name and price to the pay SDK; its answer goes to buyHandle.
     */
    public void buyItem(int payId) {
        // getInformation returns "name&price". For "Gold&600" the SDK gets the name Gold and the
        // price 600. Text without & or with a non-number price throws here.
        String[] info = PayPrice.getInstance().getInformation(payId).split("&");
        // PhoneSDK.pay's return value becomes the state, so only a return of 0 grants goods in
        // buyHandle.
        buyHandle(payId, PhoneSDK.pay(PayMrg.getInstance().getPaySDK(payId), info[0], Integer.parseInt(info[1])));
    }

    /**
     * State 0 is paid: the pack's goods go to the server and its own state changes; any other
     * state grants nothing.
     */
    public void buyHandle(int payId, int state) {
        // Any other state returns before anything is sent, changed or saved.
        if (state != 0)
            return;
        // A pay id missing from data/coin.xml gives null here, and the field access throws a
        // NullPointerException.
        Map<Integer, Integer> jiangli = CoinMag.getInstance().getDataByID(payId).mJiangli;
        // Copies the rewards into {goods id, count} pairs in the file's order. For example, items
        // "1:500,2:3" becomes {{1,500},{2,3}}.
        int[][] itemArr = new int[jiangli.size()][];
        int i = 0;
        for (Map.Entry<Integer, Integer> item : jiangli.entrySet())
            itemArr[i++] = new int[] { item.getKey(), item.getValue() };
        ProSender.getInstance().sendGetItems(itemArr);

        // Pay ids not listed here still send their goods and save, with no extra effect.
        switch (payId) {
        case 1013:
            // Marks the first pack as bought. The save at the end stores this flag.
            GameValue.isBuyOne = 1;
            FirstPackWnd.getInstance().hide();
            break;
        case 1014:
            NobleWnd.getInstance().hide();
            break;
        case 2015:
        case 2016:
            StarAwardLiBao.getInstance().severCallBack();
            break;
        case 2017:
        case 2027:
        case 2028:
            GameValue.isLQXinShou = true;
            FeedbackWnd.getInstance().hide();
            break;
        case 2018:
            HongBaoWnd.getInstance().payGetBack();
            break;
        case 2019:
            SuperAdvancedWnd.getInstance().hide();
            break;
        case 2020:
            LeadDataMgr.getInstance().setFull();
            FullLlevelWnd.getInstance().hide();
            break;
        case 2021:
            LeadFashionDataMgr.getInstance().unlockAll();
            LuxuryLeadWnd.getInstance().hide();
            break;
        case 2022:
            RoleDataMgr.getInstance().setGetJingLing();
            SuperElfWnd.getInstance().hide();
            break;
        case 2023:
            TiLiWnd.getInstance().hide();
            break;
        case 2024:
            JinBiWnd.getInstance().hide();
            break;
        case 2025:
            ZuanShiWnd.getInstance().hide();
            break;
        }
        // Runs after the switch, so the flags it set are stored with everything else.
        GameValue.getInstance().savePreferencesData();
    }
}
