/*
 * Tests the pay windows and PayMrg's choice of pop-ups under the channel set up by channel(),
 * which BuyTest reuses. channel() puts the game on the map screen, turns the sale and every bought
 * flag off, sets pay state 1, and registers the thirteen PACKS ids in slots 0 to 12 with SDK codes
 * "P"+id. pays counts PhoneSDK pay lines in TestGame.LOG, so tests compare a count before and
 * after a tap, never an absolute number. popped runs a call on the game thread, reports the
 * windows left on the cap layer and hides them, so each call starts from an empty layer.
 */
package com.Velnenor.phoneGame.UI.pay;

import com.Velnenor.phoneGame.GameValue;
import com.Velnenor.phoneGame.TestGame;
import com.Velnenor.phoneGame.UI.activityPacks.FirstPackWnd;
import com.Velnenor.phoneGame.UI.activityPacks.NobleWnd;
import com.Velnenor.phoneGame.UI.fight.FlyGoods;
import com.Velnenor.phoneGame.UI.pay.wnd.FeedbackWnd;
import com.Velnenor.phoneGame.UI.pay.wnd.FullLlevelWnd;
import com.Velnenor.phoneGame.UI.pay.wnd.JinBiWnd;
import com.Velnenor.phoneGame.UI.pay.wnd.LuxuryLeadWnd;
import com.Velnenor.phoneGame.UI.pay.wnd.SuperAdvancedWnd;
import com.Velnenor.phoneGame.UI.pay.wnd.SuperElfWnd;
import com.Velnenor.phoneGame.UI.pay.wnd.TiLiWnd;
import com.Velnenor.phoneGame.UI.pay.wnd.ZuanShiWnd;
import com.Velnenor.phoneGame.UI.xuanGuan.SceneChangeWnd;
import com.Velnenor.phoneGame.data.LeadDataMgr;
import com.Velnenor.phoneGame.data.LeadFashionDataMgr;
import com.Velnenor.phoneGame.data.RoleDataMgr;
import com.Velnenor.phoneGame.gameState.SceneChangeState;
import com.Velnenor.phoneGame.net.HttpSender;
import com.Velnenor.phoneGame.phoneGame;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UIWnd;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.resource.ResourceManager;
import com.Velnenor.plugins.utils.TimerManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.ObjectMap;
import org.junit.Before;
import org.junit.Test;
import sdk.PhoneSDK;

import java.util.LinkedHashMap;
import java.util.Map;

import static com.Velnenor.phoneGame.TestGame.field;
import static com.Velnenor.phoneGame.TestGame.onGame;
import static com.Velnenor.phoneGame.TestGame.setField;
import static com.Velnenor.phoneGame.TestGame.tap;
import static com.Velnenor.phoneGame.TestGame.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class PayWndTest {

    /**
     * Index is the slot passed to addPayLiBaoList: slot 0 holds 1013 and slot 12 holds 2025.
     */
    static final int[] PACKS = { 1013, 1014, 2015, 2016, 2017, 2018, 2019, 2020, 2021, 2022, 2023, 2024, 2025 };
    /**
     * A singleton shared by every test; channel() resets the state these tests depend on.
     */
    private final PayMrg pay = PayMrg.getInstance();

    /** A map screen, the channel's pay slots, no sale, nothing bought and nothing pops unasked. */
    @Before
    public void channel() throws Exception {
        TestGame.start();
        onGame(() -> {
            phoneGame.getInstance().setScreen(SceneChangeState.getInstance());
            pay.isShenHe = false;
            pay.clearLV = 1;
            // An empty list means no sale window; the flag only follows on the game's timer, hence
            // the wait at the end.
            HttpSender.paySepTimes = "";
            GameValue.mChannelID = "desktop";
            GameValue.isBuyOne = 0;
            GameValue.isLQXinShou = false;
            setField(LeadDataMgr.getInstance(), "mIsFull", false);
            setField(LeadFashionDataMgr.getInstance(), "mIsAllLock", false);
            setField(RoleDataMgr.getInstance(), "mIsGetJingLing", false);
            // Under state 1 a pay call is logged but, as BuyTest shows, the pack isn't granted;
            // tests switch to 0 around one tap to make a payment go through.
            PhoneSDK.setPayState(1);
            pay.mPayLiBaoList.clear();
            for (int i = 0; i < PACKS.length; i++) {
                pay.addPayLiBaoList(i, PACKS[i]);
                // The SDK code is what the pay log line names, so pays matches on "P"+id.
                pay.addPaySDKList(PACKS[i], "P" + PACKS[i]);
            }
        });
        waitFor(() -> !pay.isSepTime);
    }

    static boolean gesturesOn() {
        // Identity lookup (the true flag) of the map window's own gesture listener; pay windows
        // remove it while open and put it back on close.
        return SceneChangeWnd.getInstance().getListeners().contains(field(SceneChangeWnd.getInstance(), "mGestureListener"), true);
    }

    public static int pays(int id) {
        int count = 0;
        for (String line : TestGame.LOG)
            count += line.startsWith("PhoneSDK: pay P" + id) ? 1 : 0;
        return count;
    }

    /** Runs the call and names the windows it opened, closing them. */
    private String popped(Runnable call) throws Exception {
        return onGame(() -> {
            call.run();
            String names = "";
            // Copied to an array because hide detaches the window from the children being walked.
            for (Actor actor : UIManager.getInstance().getCapLay().getChildren().toArray()) {
                if (actor instanceof UIWnd) {
                    names += actor.getClass().getSimpleName() + " ";
                    ((UIWnd) actor).hide();
                }
            }
            // Names are space-separated in layer order; "" when nothing opened.
            return names.trim();
        });
    }

    @Test
    public void eachWindowShowsItsPriceAndBuysAndClosesWithItsId() throws Exception {
        // Each window paired with the pack id it pays for.
        Object[][] windows = { { FeedbackWnd.getInstance(), 2017 }, { FullLlevelWnd.getInstance(), 2020 },
                { JinBiWnd.getInstance(), 2024 }, { LuxuryLeadWnd.getInstance(), 2021 },
                { SuperAdvancedWnd.getInstance(), 2019 }, { SuperElfWnd.getInstance(), 2022 },
                { TiLiWnd.getInstance(), 2023 }, { ZuanShiWnd.getInstance(), 2025 },
                { FirstPackWnd.getInstance(), 1013 }, { NobleWnd.getInstance(), 1014 } };
        // PayTwoBtn's buy and close sprites are shared and moved into whichever window is shown.
        final Sprite_m buy = field(PayTwoBtn.getInstance(), "_mBtnGou");
        final Sprite_m close = field(PayTwoBtn.getInstance(), "_mBtnGb");
        for (Object[] row : windows) {
            final UIWnd wnd = (UIWnd) row[0];
            final int id = (Integer) row[1];
            // clearLV 1 to 3 each selects its own price image, which must be the texture
            // getURL(id) gives for that level.
            for (int lv = 1; lv <= 3; lv++) {
                final int clearLV = lv;
                onGame(() -> {
                    pay.clearLV = clearLV;
                    int paid = pays(id);
                    wnd.show();
                    assertSame(UIManager.getInstance().getCapLay(), wnd.getParent());
                    assertSame(ResourceManager.getInstance().getTexture(PayPrice.getInstance().getURL(id)),
                            field(wnd.getChildByName("money"), "mTexture"));
                    assertFalse(gesturesOn() || wnd.getChildByName("btnColse").isVisible());
                    // FirstPackWnd has no finger field, so the buy button is tapped twice instead;
                    // either way two pay lines are expected.
                    Actor finger = wnd instanceof FirstPackWnd ? buy : field(wnd, "finger");
                    tap(finger);
                    tap(buy);
                    assertEquals(paid + 2, pays(id));
                    tap(close);
                    assertTrue(wnd.getParent() == null && gesturesOn());

                    // With isShenHe the buy button is left out and the window's own btnColse is
                    // shown instead.
                    pay.isShenHe = true;
                    wnd.show();
                    assertTrue(buy.getParent() == null && wnd.getChildByName("btnColse").isVisible());
                    tap(wnd.getChildByName("btnColse"));
                    assertNull(wnd.getParent());
                    pay.isShenHe = false;
                });
            }
        }
        onGame(() -> {
            // For the ty_test channel at clearLV 3 the price is hidden.
            GameValue.mChannelID = "ty_test";
            pay.clearLV = 3;
            JinBiWnd.getInstance().show();
            assertFalse(JinBiWnd.getInstance().getChildByName("money").isVisible());
            JinBiWnd.getInstance().hide();
        });
    }

    @Test
    public void eachPopUpOpensTheWindowOfItsSlotWhenIsLQLiBaoAllows() throws Exception {
        // slots[i] is put in pop i for i from 1; entry 0 is never used, and pop 14 gets 2028.
        int[] slots = { 0, 1013, 1014, 2023, 2024, 2022, 2021, 2025, 2020, 2025, 2024, 2023, 2017, 2019, 2028 };
        onGame(() -> {
            for (int i = 1; i < slots.length; i++)
                pay.addPopList(i, slots[i]);
            // firstGame and index 0 start the pop sequence from its beginning; maxScene 1 lets
            // nothing open.
            setField(pay, "firstGame", true);
            pay.index = 0;
            GameValue.maxScene = 1;
        });
        assertEquals("", popped(pay::showMainLiBao));
        onGame(() -> GameValue.maxScene = 2);
        // isShenHe suppresses the pop-up but is reset inside the same call.
        assertEquals("", popped(() -> { pay.isShenHe = true; pay.showMainLiBao(); pay.isShenHe = false; }));
        // With firstChange set at maxScene 2, the calls open FirstPackWnd then NobleWnd, and then
        // nothing until maxScene is raised.
        assertEquals("FirstPackWnd", popped(() -> { pay.firstChange = true; pay.showMainLiBao(); }));
        assertEquals("NobleWnd", popped(pay::showMainLiBao));
        assertEquals("", popped(pay::showMainLiBao));
        onGame(() -> GameValue.maxScene = 6);
        assertEquals("JinBiWnd", popped(pay::showMainLiBao));
        assertEquals("TiLiWnd", popped(pay::showMainLiBao));
        assertEquals("JinBiWnd", popped(pay::showMainLiBao));
        onGame(() -> GameValue.maxScene = 11);
        assertEquals("ZuanShiWnd", popped(pay::showMainLiBao));
        assertEquals("FullLlevelWnd", popped(pay::showMainLiBao));

        // Choices 1 to 3 open TiLiWnd, ZuanShiWnd and JinBiWnd; choice 4 opens none.
        assertEquals("TiLiWnd ZuanShiWnd JinBiWnd", popped(() -> { pay.showTLZSJB(1); pay.showTLZSJB(2); pay.showTLZSJB(3); pay.showTLZSJB(4); }));
        assertEquals("SuperElfWnd LuxuryLeadWnd FeedbackWnd", popped(() -> { pay.showPetLiBao(); pay.showLeadLiBao(); pay.showGuideFirst(); }));
        onGame(() -> RoleDataMgr.getInstance().setRoleSave("lv", 3));
        // resultFirst opens nothing at role level 3 and SuperAdvancedWnd from level 4.
        assertEquals("", popped(pay::resultFirst));
        onGame(() -> RoleDataMgr.getInstance().setRoleSave("lv", 4));
        assertEquals("SuperAdvancedWnd", popped(pay::resultFirst));
        assertEquals("FeedbackWnd", popped(() -> {
            // The welcome entry reuses FeedbackWnd with its own icon image.
            pay.entenFirstWelcome();
            assertSame(ResourceManager.getInstance().getTexture("wnd/ff_huanyinglibao.png"),
                    field(FeedbackWnd.getInstance().getChildByName("IconBg"), "mTexture"));
        }));
        assertEquals("", popped(() -> {
            pay.isShenHe = true;
            pay.showPetLiBao(); pay.showLeadLiBao(); pay.showGuideFirst(); pay.resultFirst(); pay.entenFirstWelcome();
            pay.isShenHe = false;
        }));
        assertEquals("", popped(() -> {
            // These flags are left set when the test ends; channel() turns them back off before
            // the next test.
            GameValue.isBuyOne = 1;
            PayMrg.isOpenGuiZu = false;
            LeadDataMgr.getInstance().setFull();
            LeadFashionDataMgr.getInstance().unlockAll();
            RoleDataMgr.getInstance().setGetJingLing();
            GameValue.isLQXinShou = true;
            for (int id : new int[] { 1013, 1014, 2017, 2020, 2021, 2022, 2027, 2028 })
                pay.popLiBaoWnd(id, false);
            PayMrg.isOpenGuiZu = true;
            pay.mPayLiBaoList.remove("pay11");
            pay.popLiBaoWnd(2024, false);
        }));
        onGame(() -> assertTrue(pay.isLQLiBao(2024) && !pay.isLQLiBao(1013) && !pay.isLQLiBao(2027)));
    }

    @Test
    public void closingDuringTheSaleBuysOnceAndSavesIt() throws Exception {
        onGame(() -> {
            // The window covers every day and every minute, and the server time is set to now, so
            // the sale is on once the timer has run.
            HttpSender.paySepTimes = "1_7&00:00-23:59";
            GameValue.mCurrServerTime = System.currentTimeMillis();
            pay.isBuySepPay = false;
        });
        waitFor(() -> pay.isSepTime);
        final Sprite_m close = field(PayTwoBtn.getInstance(), "_mBtnGb");
        final int paid = pays(2024);
        final int paid2017 = pays(2017);
        onGame(() -> {
            pay.isShenHe = true;
            JinBiWnd.getInstance().show();
            // During the sale, closing JinBiWnd buys pack 2024 once and sets isBuySepPay.
            tap(close);
            assertTrue(JinBiWnd.getInstance().getParent() == null && pay.isBuySepPay);
            assertEquals(paid + 1, pays(2024));
            pay.isBuySepPay = false;
            // Cleared in memory and reloaded: true again shows that the flag was saved when the
            // close bought it.
            GameValue.getInstance().loadPreferencesData();
            assertTrue(pay.isBuySepPay);
        });
        onGame(() -> {
            JinBiWnd.getInstance().show();
            // With isBuySepPay already set, this close buys nothing.
            tap(close);
            // 2027 opens FeedbackWnd, whose close button starts hidden and only shows later.
            pay.popLiBaoWnd(2027, false);
            assertFalse(close.isVisible());
        });
        waitFor(close::isVisible);
        onGame(() -> {
            tap(close);
            assertNull(FeedbackWnd.getInstance().getParent());
            // Closing FeedbackWnd pays for neither 2024 nor 2017.
            assertEquals(paid + 1, pays(2024));
            assertEquals(paid2017, pays(2017));
        });
    }

    @Test
    public void slotsAndTheSaleBuyComeBackAfterARestart() throws Exception {
        onGame(() -> {
            pay.addPopList(3, 2023);
            pay.isBuySepPay = true;
            // Saves the slot and the flag, then clears both in memory, so the reload has to bring
            // them back.
            GameValue.getInstance().savePreferencesData();
            pay.mPayPopMap.clear();
            pay.mPayLiBaoList.clear();
            pay.isBuySepPay = false;
            GameValue.getInstance().loadPreferencesData();
            assertEquals(2023, pay.getPop(3));
            // isShow(2025) shows the pay list from channel() came back too.
            assertTrue(pay.isShow(2025) && pay.isBuySepPay);
        });
    }

    @Test
    public void everyPackHasNameAndPriceAndATitleImagePerClearLV() throws Exception {
        onGame(() -> {
            for (int id : new int[] { 1001, 1012, 1013, 1014, 2015, 2016, 2017, 2018, 2019, 2020, 2021, 2022, 2023, 2024, 2025, 2026 })
                assertTrue(PayPrice.getInstance().getInformation(id).matches(".+&\\d+"));
            for (int lv = 1; lv <= 4; lv++) {
                pay.clearLV = lv;
                for (int id = 2015; id <= 2026; id++)
                    assertTrue(lv == 4 ? PayPrice.getInstance().getURL(id) == null
                            : Gdx.files.internal(PayPrice.getInstance().getURL(id)).exists());
            }
            pay.clearLV = 1;
            GameValue.mChannelID = "ty_test";
            // The ty_test channel switches 2015 to its own image.
            assertEquals("wnd/ff_zt_jifei20_ty.png", PayPrice.getInstance().getURL(2015));
            assertNull(PayPrice.getInstance().getURL(2027));
            assertNull(PayPrice.getInstance().getInformation(2027));

            // Insertion order keeps the three goods in a fixed order.
            Map<Integer, Integer> goods = new LinkedHashMap<Integer, Integer>();
            goods.put(1, 100);
            goods.put(2, 3);
            goods.put(3, 50);
            int flying = UIManager.getInstance().getCapLay().getChildren().size;
            // popWP adds one flying actor at once and schedules two more under the timers
            // popYaoshi1 at 400 and popYaoshi2 at 800.
            pay.popWP(goods);
            assertEquals(flying + 1, UIManager.getInstance().getCapLay().getChildren().size);
            ObjectMap<String, Object> timers = field(TimerManager.getInstance(), "mTimerMap");
            assertEquals(400, (int) field(timers.get("popYaoshi1"), "mDelay"));
            assertEquals(800, (int) field(timers.get("popYaoshi2"), "mDelay"));
        });
        // Ends once both timers have fired and the last actor on the layer is a FlyGoods.
        waitFor(() -> UIManager.getInstance().getCapLay().getChildren().peek() instanceof FlyGoods
                && field(TimerManager.getInstance(), "mTimerMap").toString().indexOf("popYaoshi") < 0);
    }
}
