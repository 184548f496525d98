/*
 * Checks the welcome window: the scene it builds, the two enterGameOrMain paths, the more-games
 * and about buttons, and hide/show with sprite pooling. Each test gets a freshly shown window from
 * TestGame with more games, about and test mode switched on. SCENE names the window's private
 * actor fields, read through field. While shown, each must hang on UIManager's top layer; after
 * hide, each must be detached or null.
 */
package com.Velnenor.phoneGame.UI;

import com.Velnenor.phoneGame.GameValue;
import com.Velnenor.phoneGame.UI.pay.PayMrg;
import com.Velnenor.phoneGame.UI.weighting.Weighting;
import com.Velnenor.phoneGame.data.GuanDataMgr;
import com.Velnenor.phoneGame.data.RoleDataMgr;
import com.Velnenor.phoneGame.TestGame;
import com.Velnenor.phoneGame.phoneGame;
import com.Velnenor.phoneGame.gameState.GameingState;
import com.Velnenor.phoneGame.gameState.SceneChangeState;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.display.Sprite_m;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Actor;
import org.junit.Before;
import org.junit.Test;

import static com.Velnenor.phoneGame.TestGame.field;
import static com.Velnenor.phoneGame.TestGame.onGame;
import static com.Velnenor.phoneGame.TestGame.tap;
import static com.Velnenor.phoneGame.TestGame.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class WelcomeWndTest {

    private WelcomeWnd wnd;
    /**
     * Field names of the scene's actors; each name is also the assertion message, so a failure
     * names the actor.
     */
    private static final String[] SCENE = { "_mBG", "_mMcYun1", "_mMcYun2", "_mMcYun3", "_mMcYun4", "_mMcYun5",
            "_mMcYun6", "_mMcLogo", "_mBtnStart", "_mJiaQuan", "_mKeFu", "_mMoreGame", "_mAboutGame" };

    @Before
    public void showWelcome() throws Exception {
        TestGame.start();
        onGame(() -> {
            // Both flags are needed for _mMoreGame and _mAboutGame to be part of the scene.
            PayMrg.setOpenMoreGame = true;
            PayMrg.setAboutGame = true;
            GameValue.mIsTest = true;
        });
        wnd = TestGame.showWelcome();
    }

    @Test
    public void startPlaysTheLogoOutAndBuildsTheScene() throws Exception {
        onGame(() -> {
            for (String name : SCENE)
                assertSame(name, UIManager.getInstance().getTopLay(), ((Actor) field(wnd, name)).getParent());
            // The same nine-zero name is sent in NetTest's login line.
            assertEquals("000000000", GameValue.mUserName);
            assertNotNull(SelUseNameWnd.getInstance().getParent());
        });
    }

    @Test
    public void newGameSavesLevelOneAndContinueOnlyLoads() throws Exception {
        onGame(() -> {
            // Clears the screen so that the state reached later comes from this call.
            phoneGame.getInstance().setScreen(null);
            GuanDataMgr.getInstance().mCurrGuanId = 7;
            // Path 2 only loads: the level set just before stays 7, and the loading window opens
            // on the way to SceneChangeState.
            wnd.enterGameOrMain(2);
            assertEquals(7, GuanDataMgr.getInstance().mCurrGuanId);
            assertNotNull(PagLadingWnd.getInstance().getParent());
        });
        leadsTo(SceneChangeState.getInstance());

        // A new welcome window is needed because the first path removed the scene.
        wnd = TestGame.showWelcome();
        onGame(() -> {
            wnd.enterGameOrMain(1);
            GuanDataMgr.getInstance().mCurrGuanId = 7;
            RoleDataMgr.getInstance().setRoleSave("lv", 1);
            // Reloading the preferences after the in-memory level was set to 7 gives back 1,
            // showing that enterGameOrMain(1) saved level one; role 1's level reads 3 after the
            // reload.
            GameValue.getInstance().loadPreferencesData();
            assertEquals(1, GuanDataMgr.getInstance().mCurrGuanId);
            assertEquals(3, RoleDataMgr.getInstance().getroleLVMap(1).intValue());
        });
        leadsTo(GameingState.getInstance());
    }

    /** Once the loading window has shown, the welcome scene is gone and the screen is the state. */
    private void leadsTo(final Screen state) throws Exception {
        // The background is captured before the wait, because after the switch the field itself
        // may be cleared.
        final Actor bg = onGame(() -> field(wnd, "_mBG"));
        waitFor(() -> phoneGame.getInstance().getGameState() == state);
        onGame(() -> {
            assertNull(PagLadingWnd.getInstance().getParent());
            assertNull(bg.getParent());
        });
    }

    @Test
    public void moreGamesCallsTheSdkAndAboutClosesWithItsButton() throws Exception {
        onGame(() -> {
            // Both buttons are tapped in the same game step; more games only calls the SDK, and
            // about opens Weighting.
            tap(field(wnd, "_mMoreGame"));
            tap(field(wnd, "_mAboutGame"));
        });
        waitFor(() -> Weighting.getInstance().getParent() != null);
        assertTrue(TestGame.LOG.contains("PhoneSDK: more games"));
        // The close button is tapped only after Weighting's opening actions have run out.
        waitFor(() -> Weighting.getInstance().getActions().size == 0);
        onGame(() -> tap(Weighting.getInstance().getChildByName("btnClose")));
        onGame(() -> assertNull(Weighting.getInstance().getParent()));
    }

    @Test
    public void hideClearsTheSceneAndPoolsItsSprites() throws Exception {
        onGame(() -> {
            // showBtnStart(false) only hides the button; hide below detaches it.
            wnd.showBtnStart(false);
            assertFalse(((Actor) field(wnd, "_mBtnStart")).isVisible());
            // Kept before hide so that pool identity can be checked afterwards.
            Sprite_m health = field(wnd, "_mJiaQuan");
            wnd.hide();
            for (String name : SCENE)
                assertTrue(name, field(wnd, name) == null || ((Actor) field(wnd, name)).getParent() == null);
            assertNull(SelUseNameWnd.getInstance().getParent());
            boolean pooled = false;
            // The pool's order isn't assumed: the released health sprite has to be among the next
            // six it hands out.
            for (int i = 0; i < 6; i++)
                pooled |= Sprite_m.getSprite_m() == health;
            assertTrue(pooled);
            // Shown again inside the same step, so the logo sequence starts over.
            wnd.show();
        });
        // Shown again, the scene takes a health notice from the pool once more.
        waitFor(() -> field(wnd, "_mMcLogoSy") == null);
        onGame(() -> assertSame(UIManager.getInstance().getTopLay(), ((Actor) field(wnd, "_mJiaQuan")).getParent()));
    }
}
