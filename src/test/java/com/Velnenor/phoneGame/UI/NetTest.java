/*
 * Drives the welcome window's start button against the test game's server and checks what starting
 * does: the login, the channel settings written to the settings file, the manhua pages and the
 * sale flag following paySepTimes. Before each test, the level is set to 9 and the screen is
 * cleared, so later seeing level 1 and GameingState proves the start path ran. Work on game
 * objects goes through onGame. Anything the game does later is polled with waitFor.
 */
package com.Velnenor.phoneGame.UI;

import com.Velnenor.phoneGame.GameValue;
import com.Velnenor.phoneGame.TestGame;
import com.Velnenor.phoneGame.phoneGame;
import com.Velnenor.phoneGame.gameState.GameingState;
import com.Velnenor.phoneGame.UI.pay.PayMrg;
import com.Velnenor.phoneGame.data.GuanDataMgr;
import com.Velnenor.phoneGame.net.HttpSender;
import com.Velnenor.plugins.display.MovieClip;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import org.junit.Before;
import org.junit.Test;
import server.GameServer;

import java.nio.file.Files;
import java.util.Calendar;

import static com.Velnenor.phoneGame.TestGame.field;
import static com.Velnenor.phoneGame.TestGame.onGame;
import static com.Velnenor.phoneGame.TestGame.tap;
import static com.Velnenor.phoneGame.TestGame.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class NetTest {

    /**
     * One server per test, from TestGame; its mLoginLog is shared across tests, so counts are
     * taken relative to a baseline.
     */
    private GameServer server;
    private WelcomeWnd wnd;

    @Before
    public void startServerAndWelcome() throws Exception {
        // Must run before server() and onGame, which need the running game.
        TestGame.start();
        server = TestGame.server();
        onGame(() -> {
            // Level 9 is a marker: a new game resets it to 1, while the manhua test expects 9 to
            // survive until the last page.
            GuanDataMgr.getInstance().mCurrGuanId = 9;
            // Drops the screen an earlier test left, so the later wait for GameingState can't pass
            // before this start has run.
            phoneGame.getInstance().setScreen(null);
        });
        wnd = TestGame.showWelcome();
    }

    private void tapStart(String config) throws Exception {
        // Overwrites the whole settings file, so keys from an earlier test never carry over; the
        // file is written before any tap reaches the button.
        Files.write(TestGame.settings.toPath(), config.getBytes("UTF-8"));
        final Actor start = onGame(() -> field(wnd, "_mBtnStart"));
        // A second tap within the press counts once; one once the first has gone through lands on
        // what lies under the button.
        onGame(() -> {
            tap(start);
            tap(start);
        });
        // The disabled state shows the first tap was taken; the third tap must wait for it, or it
        // would be counted as part of the same press.
        waitFor(() -> start.getTouchable() == Touchable.disabled);
        onGame(() -> tap(start));
    }

    @Test
    public void startConnectsLogsInAndAppliesTheChannelSettings() throws Exception {
        // Baseline so the test expects exactly one more login, whatever earlier tests logged.
        int logins = server.mLoginLog.size();
        // With the pop map empty, getPop(2) returning -1 shows that only the Pop1 key filled a
        // slot.
        onGame(() -> PayMrg.getInstance().mPayPopMap.clear());
        GameValue.isOpenLogin = true;
        // Each key maps to one assertion below: Pop1=1013 gives getPop(1)=1013, pay3=2017 makes
        // 2017 shown, sdk2017=P2017 sets its SDK code, clearLV=2, isShenHe=0 gives false, and
        // manhua=0 skips the pages.
        tapStart("manhua=0\nisShenHe=0\nclearLV=2\npaySepTimes=1_7&00:00-23:59\nPop1=1013\npay3=2017\nsdk2017=P2017\n");
        waitFor(() -> phoneGame.getInstance().getGameState() == GameingState.getInstance());
        GameValue.isOpenLogin = false;
        onGame(() -> {
            assertNull(NetLoadingWnd.getInstance().getParent());
            // The loading window is detached again, but its Y is left at 120.
            assertEquals(120, NetLoadingWnd.getInstance().getY(), 0);
            assertEquals(1, GuanDataMgr.getInstance().mCurrGuanId);
            assertEquals(1013, PayMrg.getInstance().getPop(1));
            assertEquals(-1, PayMrg.getInstance().getPop(2));
            assertTrue(PayMrg.getInstance().isShow(2017));
            assertEquals("P2017", PayMrg.getInstance().getPaySDK(2017));
            assertEquals(2, PayMrg.getInstance().clearLV);
            assertFalse(PayMrg.getInstance().isShenHe);
            assertEquals("1_7&00:00-23:59", HttpSender.paySepTimes);
        });
        assertEquals(logins + 1, server.mLoginLog.size());
        // The login line carries the nine-zero user name and the desktop channel.
        assertEquals("user=000000000&channel=desktop", server.mLoginLog.get(logins));
        // The server time arrives after the login, so it is polled rather than asserted.
        waitFor(() -> GameValue.mCurrServerTime > 0);
    }

    @Test
    public void comicTurnsEachPageAfterItsPlayFrameAndStartsTheNewGame() throws Exception {
        // manhua=1 makes the start button open the four BeginPage pages before the game.
        tapStart("manhua=1\n");
        for (int page = 1; page <= 4; page++) {
            final String name = "BeginPage" + page;
            // Each page is identified by its actor name, BeginPage1 to BeginPage4.
            waitFor(() -> wnd.manhua != null && name.equals(wnd.manhua.getName()));
            final int before = page - 1;
            onGame(() -> {
                // A tap while the page is still playing leaves the page count unchanged; for page
                // 1 it stays 0.
                tap(wnd.manhua);
                assertEquals(before, wnd.page);
            });
            // The count advances on its own once the page reaches its play frame.
            waitFor(() -> wnd.page == before + 1);
            final MovieClip hand = onGame(() -> wnd._mShouZhiMc);
            onGame(() -> {
                assertTrue(hand.isVisible());
                // The level stays 9 through the pages; only the end of the last page starts the
                // new game at level 1.
                assertEquals(9, GuanDataMgr.getInstance().mCurrGuanId);
                tap(wnd.manhua);
                // The second tap both hides the hand and clears pageIsTouch.
                assertFalse(hand.isVisible() || wnd.pageIsTouch);
            });
        }
        waitFor(() -> phoneGame.getInstance().getGameState() == GameingState.getInstance());
        onGame(() -> assertEquals(1, GuanDataMgr.getInstance().mCurrGuanId));
    }

    @Test
    public void saleFollowsTheWindowsOfPaySepTimesEachSecond() throws Exception {
        // Today at 12:00:00 local time, used as the game's server time.
        Calendar noon = Calendar.getInstance();
        noon.set(Calendar.HOUR_OF_DAY, 12);
        noon.set(Calendar.MINUTE, 0);
        noon.set(Calendar.SECOND, 0);
        onGame(() -> GameValue.mCurrServerTime = noon.getTimeInMillis());
        // Maps Calendar's Sunday=1 to Saturday=7 onto Monday=1 to Sunday=7: Monday 2 gives
        // (2+5)%7+1 = 1, and Sunday 1 gives (1+5)%7+1 = 7.
        int today = (noon.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
        // Each string covers noon: a window ending at 12:00 still holds at 12:00, a single day
        // with a range starting at 12:00, and a ';' list whose second entry is a today_today day
        // range around noon.
        String[] on = { "1_7&11:00-12:00", today + "&12:00-13:00", "1_7&09:00-10:00;" + today + "_" + today + "&11:59-12:01" };
        // None covers noon: an empty list, a window starting at 12:01, and tomorrow all day, where
        // (7%7)+1 wraps Sunday to Monday.
        String[] off = { "", "1_7&12:01-13:00", (today % 7 + 1) + "&00:00-23:59" };
        for (int i = 0; i < on.length; i++) {
            // The flag is recomputed on the game's timer, not when the string changes, so both
            // states are waited for.
            HttpSender.paySepTimes = on[i];
            waitFor(() -> PayMrg.getInstance().isSepTime);
            HttpSender.paySepTimes = off[i];
            waitFor(() -> !PayMrg.getInstance().isSepTime);
        }
        // Set just before the window's end, the time runs on by the game's clock and the sale ends.
        onGame(() -> {
            // Time and window are set in one game-thread step, so no check sees the new window
            // with the old time. 12:00:58 still falls in the window ending 12:00; a few seconds
            // later it no longer does.
            GameValue.mCurrServerTime = noon.getTimeInMillis() + 58000;
            HttpSender.paySepTimes = "1_7&11:00-12:00";
        });
        waitFor(() -> PayMrg.getInstance().isSepTime);
        waitFor(() -> !PayMrg.getInstance().isSepTime);
    }
}
