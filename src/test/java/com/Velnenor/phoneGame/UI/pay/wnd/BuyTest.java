/*
 * Checks that buying grants goods only when the payment goes through, against the server reached
 * over a socket. Setup reuses PayWndTest's channel, gives each test a new player name with zero
 * gold, and opens the connection once per class. Under pay state 1 a buy tap only logs the pay;
 * switching to state 0 around one tap completes it, and the goods come back over the connection.
 * That is why gold and goods are polled with waitFor.
 */
package com.Velnenor.phoneGame.UI.pay.wnd;

import com.Velnenor.phoneGame.GameValue;
import com.Velnenor.phoneGame.OffLineValue;
import com.Velnenor.phoneGame.TestGame;
import com.Velnenor.phoneGame.UI.GoodsEnum;
import com.Velnenor.phoneGame.UI.activityPacks.FirstPackWnd;
import com.Velnenor.phoneGame.UI.fight.FlyGoods;
import com.Velnenor.phoneGame.UI.pay.PayMrg;
import com.Velnenor.phoneGame.UI.pay.PayTwoBtn;
import com.Velnenor.phoneGame.UI.pay.PayWndTest;
import com.Velnenor.phoneGame.UI.result.ResWinWnd;
import com.Velnenor.phoneGame.data.GuanDataMgr;
import com.Velnenor.phoneGame.gameState.GameingState;
import com.Velnenor.phoneGame.net.ProManager;
import com.Velnenor.phoneGame.phoneGame;
import com.Velnenor.phoneGame.scene.GameWorldScene;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UIWnd;
import com.Velnenor.plugins.display.MovieClip;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.module.ModuleMag;
import com.Velnenor.plugins.resource.ResourceManager;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import org.junit.Before;
import org.junit.Test;
import sdk.PhoneSDK;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.Velnenor.phoneGame.TestGame.field;
import static com.Velnenor.phoneGame.TestGame.onGame;
import static com.Velnenor.phoneGame.TestGame.tap;
import static com.Velnenor.phoneGame.TestGame.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class BuyTest {

    /**
     * Static because JUnit makes a new instance per test; the socket is configured and connected
     * once for all of them.
     */
    private static boolean connected;
    private final PayMrg pay = PayMrg.getInstance();

    /**
     * The pay windows' channel, connected to the game server stand-in as the start button does, for
     * a new player who holds no goods.
     */
    @Before
    public void connect() throws Exception {
        // A fresh PayWndTest instance runs its @Before setup directly.
        new PayWndTest().channel();
        TestGame.server();
        // A name from nanoTime makes each test a new player on the server.
        GameValue.mUserName = "player" + System.nanoTime();
        GoodsEnum.getInstance().setGoodsId1(GoodsEnum.JINBI, 0);
        if (!connected) {
            connected = true;
            onGame(() -> {
                // Sets the socket up with ProManager's handler and the game's server address
                // before connecting.
                ModuleMag.getInstance().SocketConfig(ProManager.getInstance().mSocketTaskHandle, GameValue.mServerIP, GameValue.mServerProt);
                ModuleMag.getInstance().connectSocket();
            });
        }
    }

    private static int gold() {
        return GoodsEnum.getGoodsId(GoodsEnum.JINBI);
    }

    @Test
    public void buyingGrantsThePackOnlyWhenPaid() throws Exception {
        // Rows are window, pack id, expected gold and expected goods 3, as running totals within
        // the test: FeedbackWnd raises gold from 5000 to 6000, and LuxuryLeadWnd raises goods 3
        // from 100 to 300.
        final Object[][] windows = { { FirstPackWnd.getInstance(), 1013, 5000, 100 }, { FeedbackWnd.getInstance(), 2017, 6000, 100 },
                { FullLlevelWnd.getInstance(), 2020, 8000, 100 }, { LuxuryLeadWnd.getInstance(), 2021, 8000, 300 },
                { SuperElfWnd.getInstance(), 2022, 8000, 600 }, { JinBiWnd.getInstance(), 2024, 18000, 600 } };
        final Sprite_m buy = field(PayTwoBtn.getInstance(), "_mBtnGou");
        for (final Object[] row : windows) {
            final UIWnd wnd = (UIWnd) row[0];
            final int id = (Integer) row[1];
            onGame(() -> {
                wnd.show();
                tap(buy);
                // The unpaid tap keeps the window open and the pack still available.
                assertTrue(wnd.getParent() != null && pay.isLQLiBao(id));
                PhoneSDK.setPayState(0);
                tap(buy);
                PhoneSDK.setPayState(1);
                assertNull(wnd.getParent());
                // After paying, only 2024 stays available to buy again.
                assertEquals(id == 2024, pay.isLQLiBao(id));
            });
            waitFor(() -> gold() == (Integer) row[2] && GoodsEnum.getGoodsId(3) == (Integer) row[3]);
        }
    }

    @Test
    public void redPacketGivesTwoFreeOpeningsThenThePaidOne() throws Exception {
        final HongBaoWnd hb = HongBaoWnd.getInstance();
        onGame(() -> {
            // Level 1 is needed for checkHBOut to allow the red packet.
            GuanDataMgr.getInstance().mCurrGuanId = 1;
            assertTrue(pay.checkHBOut());
            phoneGame.getInstance().setScreen(GameingState.getInstance());
            hb.show();
            // Showing the red packet suspends the game world until it closes.
            assertTrue((Boolean) field(GameWorldScene.getInstance(), "mIsSuspend"));
        });
        waitFor(() -> field(hb, "_mIsInit"));
        final MovieClip open = onGame(() -> field(hb, "_mMcOpen"));
        final int paid = PayWndTest.pays(2018);
        for (int time = 1; time <= 3; time++) {
            // Openings 1 and 2 are free and count up; the third stays at 2 and offers the paid
            // opening. The first round taps twice and still counts once.
            final int expected = Math.min(time, 2);
            waitFor(() -> open.getCurrFrame() == 1);
            onGame(() -> {
                tap(open);
                if (expected == 1)
                    tap(open);
                assertEquals(expected, (int) field(hb, "_mGetTime"));
                // After the second free opening, the shared buy button moves into the red packet
                // window.
                assertEquals(expected == 2, ((Actor) field(PayTwoBtn.getInstance(), "_mBtnGou")).getParent() == hb);
            });
        }
        // The free openings give 600 gold; the third tap only logged one pay because state is 1.
        waitFor(() -> gold() == 600);
        assertEquals(paid + 1, PayWndTest.pays(2018));

        final Set<Object> flown = new HashSet<Object>();
        onGame(() -> {
            PhoneSDK.setPayState(0);
            tap(open);
            PhoneSDK.setPayState(1);
        });
        // Three different goods images must fly before the window closes; the set collects across
        // polls.
        waitFor(() -> collectFlights(UIManager.getInstance().getCapLay(), flown) && hb.getParent() == null && flown.size() == 3);
        waitFor(() -> gold() == 2600);
        onGame(() -> {
            assertFalse((Boolean) field(GameWorldScene.getInstance(), "mIsSuspend"));
            // Reopening 2018 keeps the opening count at 2.
            pay.popLiBaoWnd(2018, false);
            assertEquals(2, (int) field(hb, "_mGetTime"));
            tap(field(PayTwoBtn.getInstance(), "_mBtnGb"));
            assertNull(hb.getParent());
            pay.mPayLiBaoList.remove("pay5");
            // Removing "pay5" from the pay list makes checkHBOut refuse.
            assertFalse(pay.checkHBOut());
        });
        // The two pay lines come from the third round's tap and the paid tap; closing adds none.
        assertEquals(paid + 2, PayWndTest.pays(2018));
    }

    /**
     * Hides first, so each call builds the window from scratch; returns the boxes it offers.
     */
    private List<Integer> showStar(final Map<Integer, Integer> goods) throws Exception {
        return onGame(() -> {
            StarAwardLiBao.getInstance().hide();
            pay.showStarLiBao(goods);
            return field(StarAwardLiBao.getInstance(), "LiBaoList");
        });
    }

    @Test
    public void freeBoxesSplitOneGoodsAndPaidBoxesFollowOffLevelOne() throws Exception {
        onGame(() -> {
            GuanDataMgr.getInstance().mCurrGuanId = 5;
            pay.isShenHe = true;
        });
        // Under isShenHe only free boxes: 7 of goods 1 splits 1, 1, 5 over three boxes, 2 splits
        // 1, 1 over two, 0 gives none, and two goods get one box each.
        assertEquals("[1, 2, 3]", showStar(Collections.singletonMap(1, 7)).toString());
        assertEquals("{1={1=1}, 2={1=1}, 3={1=5}}", field(StarAwardLiBao.getInstance(), "LiBaoMap").toString());
        assertEquals("[1, 2]", showStar(Collections.singletonMap(1, 2)).toString());
        assertEquals("{1={1=1}, 2={1=1}}", field(StarAwardLiBao.getInstance(), "LiBaoMap").toString());
        assertEquals("[]", showStar(Collections.singletonMap(1, 0)).toString());
        Map<Integer, Integer> several = new HashMap<Integer, Integer>();
        several.put(1, 5);
        several.put(2, 3);
        assertEquals("[1, 2]", showStar(several).toString());
        assertEquals("{1={1=5}, 2={2=3}}", field(StarAwardLiBao.getInstance(), "LiBaoMap").toString());

        onGame(() -> pay.isShenHe = false);
        String paid = showStar(Collections.singletonMap(1, 7)).toString();
        // Without isShenHe, paid box 4, box 5 or both follow the free ones.
        assertTrue(paid, paid.matches("\\[1, 2, 3, (4|5|4, 5|5, 4)]"));
        onGame(() -> OffLineValue.isOffLine = true);
        final int gold = gold();
        // Offline with no goods, the boxes grant gold straight away: 250, or 750 when the first
        // two boxes are 1 and 2.
        List<Integer> boxes = showStar(new HashMap<Integer, Integer>());
        OffLineValue.isOffLine = false;
        int golden = boxes.get(0) == 1 && boxes.get(1) == 2 ? 250 + 500 : 250;
        assertEquals(gold + golden, gold());
        onGame(() -> StarAwardLiBao.getInstance().hide());
    }

    @Test
    public void starBoxesOpenInTurnAndThePaidOnesOnlyWhenPaid() throws Exception {
        final StarAwardLiBao star = StarAwardLiBao.getInstance();
        final MCFingerBtnProbe finger = new MCFingerBtnProbe(star);
        onGame(() -> GuanDataMgr.getInstance().mCurrGuanId = 5);
        final List<Integer> boxes = showStar(Collections.singletonMap(1, 7));
        for (final int box : boxes) {
            waitFor(finger::ready);
            // Box b pays pack 2011+b, so box 4 pays 2015.
            final int paid = PayWndTest.pays(2011 + box);
            onGame(() -> {
                tap(finger.get());
                // A paid box's first tap only logs the pay and leaves the finger ready; the state
                // 0 tap opens it.
                if (box >= 4) {
                    assertEquals(paid + 1, PayWndTest.pays(2011 + box));
                    assertTrue(finger.ready());
                    PhoneSDK.setPayState(0);
                    tap(finger.get());
                    PhoneSDK.setPayState(1);
                }
                assertFalse(finger.ready());
                // An opened box leaves a FlyGoods or a MovieClip as the window's last child.
                assertTrue(star.getChildren().peek() instanceof FlyGoods || star.getChildren().peek() instanceof MovieClip);
            });
        }
        // The last box is a paid one: both of its goods fly out before the window closes.
        final Set<Object> flown = new HashSet<Object>();
        waitFor(() -> collectFlights(star, flown) && star.getParent() == null);
        assertEquals(2, flown.size());
        onGame(() -> {
            for (Actor child : star.getChildren())
                assertFalse(child instanceof FlyGoods);
        });

        onGame(() -> {
            GuanDataMgr.getInstance().mCurrGuanId = 1;
            // With JinBiWnd in pop 13 and the win window shown, closing the star window ends on
            // JinBiWnd.
            pay.addPopList(13, 2024);
            ResWinWnd.getInstance().show();
        });
        Map<Integer, Integer> three = new HashMap<Integer, Integer>();
        for (int id = 1; id <= 3; id++)
            three.put(id, 2);
        assertEquals("[1, 2, 3]", showStar(three).toString());
        waitFor(finger::ready);
        // Closing a free box while others remain shows the next box's goods in the row.
        onGame(() -> {
            tap(star.getChildByName("btnColse"));
            Map<Integer, Sprite_m> row = field(star, "_mNameSpMap");
            // Entry 0 of the row now shows the next box's image.
            assertSame(ResourceManager.getInstance().getTexture("wnd/ff_zt_2.png"), field(row.get(0), "mTexture"));
            tap(finger.get());
        });
        waitFor(finger::ready);
        onGame(() -> {
            tap(star.getChildByName("btnColse"));
            assertNull(star.getParent());
            assertNull(ResWinWnd.getInstance().getParent());
            assertSame(UIManager.getInstance().getCapLay(), JinBiWnd.getInstance().getParent());
            JinBiWnd.getInstance().hide();
        });
    }

    /** Adds the image of each goods now flying in the group to flown; always true. */
    private static boolean collectFlights(Group group, Set<Object> flown) {
        for (Actor actor : group.getChildren())
            if (actor instanceof FlyGoods)
                flown.add(field(actor, "mTexture"));
        return true;
    }

    /** The star window's finger, ready when shown and no box is opening. */
    private static class MCFingerBtnProbe {
        private final Group star;

        MCFingerBtnProbe(Group star) {
            this.star = star;
        }

        Actor get() {
            // Looked up on each call, so a replaced finger is still found.
            return field(star, "finger");
        }

        boolean ready() {
            return get().isVisible() && star.getParent() != null;
        }
    }
}
