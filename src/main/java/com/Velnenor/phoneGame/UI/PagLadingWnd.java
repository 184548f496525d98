/*
 * Singleton window on the tip layer that carries the move from the welcome screen into the game.
 * showWnd records the target screen and shows the window. onShow then hides the welcome window and
 * this window, and sets the game's screen to the chosen state.
 */
package com.Velnenor.phoneGame.UI;

import com.Velnenor.phoneGame.phoneGame;
import com.Velnenor.phoneGame.gameState.GameingState;
import com.Velnenor.phoneGame.gameState.SceneChangeState;
import com.Velnenor.plugins.UI.UILayFixType;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UIShowType;
import com.Velnenor.plugins.UI.UIWnd;

/**
 * The loading window shown on the way from the welcome screen (5) into the game: a level (7) or the
 * level map (1).
 */
public class PagLadingWnd extends UIWnd {

    private static PagLadingWnd mInstance;
    /**
     * Target taken from showWnd. The value 7 selects GameingState, and any other value selects
     * SceneChangeState.
     */
    private int mTo;

    public static PagLadingWnd getInstance() {
        if (mInstance == null)
            mInstance = new PagLadingWnd();
        return mInstance;
    }

    private PagLadingWnd() {
        super(UIManager.getInstance().getTipLay(), "PagLadingWnd", UIShowType.SCALE, UILayFixType.Custom, false);
    }

    /**
     * from is neither stored nor read; only to decides where onShow leads.
     */
    public void showWnd(int from, int to) {
        // Stored before show() so that onShow, which reads it, finds this call's target.
        mTo = to;
        show();
    }

    /** Once shown, the welcome scene is cleared, the window closes and the state that mTo names starts. */
    @Override
    protected void onShow() {
        WelcomeWnd.getInstance().hide();
        hide();
        phoneGame.getInstance().setScreen(mTo == 7 ? GameingState.getInstance() : SceneChangeState.getInstance());
    }
}
