/*
 * Runs the game's welcome screen as a single shared instance. show() preloads sounds and starts
 * the first 30 frames of a logo clip, while an AsynTask fetches the welcome clips' data. update(),
 * polled by the caller, plays the rest of the logo only once both are done. When the logo's last
 * frame arrives, playEnterGame builds the clouds, background, start button and optional sprites. A
 * start tap connects the socket, and enterGame() then either walks four comic pages or goes
 * straight to enterGameOrMain(1). hide() needs the background and the sprite from playLogoSY to
 * exist, so it belongs after playEnterGame.
 */
package com.Velnenor.phoneGame.UI;

import com.Velnenor.phoneGame.GameValue;
import com.Velnenor.phoneGame.UI.pay.PayMrg;
import com.Velnenor.phoneGame.UI.weighting.Weighting;
import com.Velnenor.phoneGame.audio.AudioPlayer;
import com.Velnenor.phoneGame.data.GuanDataMgr;
import com.Velnenor.phoneGame.data.RoleDataMgr;
import com.Velnenor.phoneGame.net.HttpSender;
import com.Velnenor.phoneGame.net.ProManager;
import com.Velnenor.phoneGame.phoneGame;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.display.MovieClip;
import com.Velnenor.plugins.display.MovieClipManager;
import com.Velnenor.plugins.display.MovieClipSafe;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.display.TextFieldMag;
import com.Velnenor.plugins.eventHandle.Event;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.eventHandle.TouchEvent;
import com.Velnenor.plugins.module.AsynTask;
import com.Velnenor.plugins.module.ModuleMag;
import com.Velnenor.plugins.pool.ObjPool;
import com.Velnenor.plugins.resource.ResourceManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class WelcomeWnd extends MovieClipSafe {

    /**
     * Read only by playLogoSY: while false, a TianYi build shows the "mcLogo_sy_ty" logo. Nothing
     * in this class sets it.
     */
    public static boolean isPlayTYLogo = false;
    private static WelcomeWnd mInstance;
    private Sprite_m _mAboutGame;
    private Sprite_m _mBG;
    private MovieClip _mBtnStart;
    private Sprite_m _mJiaQuan;
    private Sprite_m _mKeFu;
    private MovieClip _mMcBG;
    private MovieClip _mMcLead;
    private MovieClip _mMcLeadCao;
    private MovieClip _mMcLogo;
    private MovieClip _mMcLogoSy;
    private MovieClip _mMcShuYe;
    private MovieClip _mMcYun1;
    private MovieClip _mMcYun2;
    private MovieClip _mMcYun3;
    private MovieClip _mMcYun4;
    private MovieClip _mMcYun5;
    private MovieClip _mMcYun6;
    private Sprite_m _mMoreGame;
    MovieClip _mShouZhiMc;
    /**
     * Set to true by onPlayCallBack at logo frame 30 and cleared by update() once it has started
     * the rest of the logo.
     */
    private Boolean _mFlashFinish;
    /**
     * Set by the AsynTask callback; update() waits on this flag together with _mFlashFinish.
     */
    private Boolean _mIsWelLoaded;
    private Sprite_m banQuan;
    private IEventCallBack<Event> onPageMCEvent;
    MovieClip manhua;
    /**
     * True only while the current comic page may take a tap; a tap clears it so repeated touches
     * advance one page at most.
     */
    boolean pageIsTouch;
    /**
     * Counts the comic pages that have begun playing, 1 to 4; enterGame resets it to 0 before page
     * 1.
     */
    int page;
    private AsynTask _mTask;
    private IEventCallBack<Event> onPlayCallBack;
    private IEventCallBack<TouchEvent> onTouchDown;

    /**
     * Creates the window lazily on first use and then returns the same object, so all callers
     * share its flags and clips.
     */
    public static WelcomeWnd getInstance() {
        if (mInstance == null)
            mInstance = new WelcomeWnd();

        return mInstance;
    }

    private WelcomeWnd() {
        _mFlashFinish = false;
        _mIsWelLoaded = false;
        pageIsTouch = false;
        page = 0;

        onPageMCEvent = new IEventCallBack<Event>() {
            @Override
            public void onEventCallBack(Event event) {
                // Page clips report "play" and "end" through this listener. After BeginPage1's
                // "play", page is 1, and the "end" that follows creates BeginPage2, and so on up
                // to BeginPage4.
                if (event.getType().equals("MC_PlayingEvent")) {
                    if (event.getData().equals("play")) {
                        // The hand clip is made once on the tip layer and reused for every page;
                        // later pages only show it again.
                        if (_mShouZhiMc == null) {
                            _mShouZhiMc = MovieClipManager.getInstance().getMovieClip("FlipMC", true);
                            _mShouZhiMc.setScale(0.8f);
                            _mShouZhiMc.setPosition(480, 55);
                            UIManager.getInstance().getTipLay().addActor(_mShouZhiMc);
                        }
                        pageIsTouch = true;
                        page++;
                        _mShouZhiMc.setVisible(true);
                    } else if (event.getData().equals("end")) {
                        // The finished page is dropped before its successor is made, so manhua
                        // always names the page currently on screen.
                        delMc(manhua);
                        if (page == 1) {
                            manhua = createPageMC("BeginPage2");
                        } else if (page == 2) {
                            manhua = createPageMC("BeginPage3");
                        } else if (page == 3) {
                            manhua = createPageMC("BeginPage4");
                        }

                        pageIsTouch = true;
                    }
                }
            }
        };

        // handle() fetches the data for the clips playEnterGame later creates; callBack() supplies
        // one of update()'s two conditions.
        _mTask = new AsynTask(null) {
            @Override
            public void handle() {
                MovieClipManager.getInstance().getMCXmlData("WelLeadCao");
                MovieClipManager.getInstance().getMCXmlData("WelYunMC1");
                MovieClipManager.getInstance().getMCXmlData("WelYunMC2");
                MovieClipManager.getInstance().getMCXmlData("WelYunMC3");
                MovieClipManager.getInstance().getMCXmlData("WelYunMC4");
                MovieClipManager.getInstance().getMCXmlData("WelYunMC5");
                MovieClipManager.getInstance().getMCXmlData("WelYunMC6");
                MovieClipManager.getInstance().getMCXmlData("WelBG");
                MovieClipManager.getInstance().getMCXmlData("WelBtnStart");
                MovieClipManager.getInstance().getMCXmlData("WelGuang");
                MovieClipManager.getInstance().getMCXmlData("WelLead");
                MovieClipManager.getInstance().getMCXmlData("WelShuYe");
            }

            @Override
            public void callBack() {
                _mIsWelLoaded = true;
            }
        };
        onPlayCallBack = new IEventCallBack<Event>() {
            public void onEventCallBack(Event event) {
                // The logo clip is played in two parts. Frame 30 ends the part started by
                // playLogoSY, and the last frame ends the part started by update().
                if (event.getTarget().equals(_mMcLogoSy)) {
                    MovieClip mc = (MovieClip) event.getTarget();
                    if (mc.getCurrFrame() == 30) {
                        _mFlashFinish = true;
                    } else if (mc.getCurrFrame() == mc.getTotalFrame()) {

                        // The field is nulled after removal so that no stale reference to the
                        // finished logo remains.
                        delMc(_mMcLogoSy);
                        _mMcLogoSy = null;

                        playEnterGame();
                    }
                }
            }
        };

        onTouchDown = new IEventCallBack<TouchEvent>() {
            @Override
            public void onEventCallBack(final TouchEvent event) {
                // Every branch reacts to the touched actor, since the button, the comic pages and
                // the two optional sprites all share this listener.
                if (event.getTarget() == _mBtnStart) {
                    AudioPlayer.getInstance().playSound("audio/click.mp3");

                    // The press effect takes 0.2 s: 0.1 s shrinking to 85% and 0.1 s back to full
                    // size. The real action runs only after it.
                    _mBtnStart.addAction(Actions.sequence(Actions.scaleTo(0.85f, 0.85f, 0.1f), Actions.scaleTo(1.0f, 1.0f, 0.1f), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            // The two conditions exclude each other, so enter() runs at most once
                            // per tap. With login enabled it runs only if the SDK login returns
                            // true. A second tap within the press finds enter() already run.
                            if (!_mBtnStart.isTouchable())
                                return;
                            if (GameValue.isOpenLogin && phoneGame.getInstance().SDKAccoutLogin()) {
                                enter();
                            }
                            if (!GameValue.isOpenLogin) {
                                enter();
                            }
                        }
                    })));
                } else if (event.getTarget() == manhua) {
                    // The name check ties a tap to the counter. With page at 2, only a clip named
                    // "BeginPage2" responds, so a tap on a page being replaced does nothing.
                    if (pageIsTouch && manhua.getName().equals("BeginPage" + page)) {
                        pageIsTouch = false;
                        _mShouZhiMc.setVisible(false);
                        // The fourth page is the last, so its tap leaves the comic for level 1.
                        if (page == 4) {
                            enterGameOrMain(1);
                        } else {
                            // Plays frames 73 to 102 of the tapped page. The next page is created
                            // only when the clip later sends "end".
                            manhua.goToAndPlay(73, 102, false);
                        }
                    }

                } else if (event.getTarget() == _mMoreGame) {
                    _mMoreGame.addAction(Actions.sequence(Actions.scaleTo(0.85f, 0.85f, 0.1f), Actions.scaleTo(1.0f, 1.0f, 0.1f), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            phoneGame.getInstance().moreGame();
                        }
                    })));
                } else if (event.getTarget() == _mAboutGame) {
                    _mAboutGame.addAction(Actions.sequence(Actions.scaleTo(0.85f, 0.85f, 0.1f), Actions.scaleTo(1.0f, 1.0f, 0.1f), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            Weighting.getInstance().show();
                        }
                    })));
                }
            }
        };

        // The bitmap font is set up here, before any window can show text.
        TextFieldMag.getInstance().init("font/font.fnt", "font/font.png");

        // The health notice sprite exists only when quanXian is set; playEnterGame takes it again
        // once delMC has pooled it.
        if (GameValue.quanXian)
            _mJiaQuan = Sprite_m.getSprite_m("global/jiankangyouxi.png");
    }

    /**
     * Each call restarts the sequence: both flags are cleared, a new logo clip is made and the
     * loading task is queued again.
     */
    public void show() {
        ResourceManager.getAudioM().getSoundFromAssets("audio/LOGO_Pop.mp3");
        ResourceManager.getAudioM().getSoundFromAssets("audio/BeginBnt_Pop.mp3");
        ResourceManager.getAudioM().getSoundFromAssets("audio/click.mp3");
        ResourceManager.getAudioM().getSoundFromAssets("audio/dialog.mp3");
        ResourceManager.getAudioM().getSoundFromAssets("audio/Leaf_Join.mp3");
        ResourceManager.getAudioM().getSoundFromAssets("audio/Leaf_Leave.mp3");

        _mFlashFinish = false;
        _mIsWelLoaded = false;
        playLogoSY();
        ModuleMag.getInstance().addAsynTask(_mTask);

        // A missing or empty device id falls back to a fixed string, so mUserName is never null or
        // empty.
        String imei = phoneGame.getInstance().getIMEI();
        if (imei == null || imei.isEmpty())
            imei = "000000000";

        GameValue.mUserName = imei;
    }

    /**
     * Must run only after playLogoSY and playEnterGame, since it uses _mBG and banQuan without a
     * null check. banQuan is hidden here, not removed.
     */
    public void hide() {
        _mBG.remove();
        ObjPool.getInstance().addPool(_mBG);

        delMC();
        SelUseNameWnd.getInstance().hide();
        banQuan.setVisible(false);
    }

    /**
     * Each sprite is removed, returned to the pool and nulled, so a second call skips it. The
     * clips go through delMc.
     */
    private void delMC() {

        if (_mJiaQuan != null) {
            _mJiaQuan.remove();
            ObjPool.getInstance().addPool(_mJiaQuan);
            _mJiaQuan = null;
        }
        if (_mKeFu != null) {
            _mKeFu.remove();
            ObjPool.getInstance().addPool(_mKeFu);
            _mKeFu = null;
        }
        if (_mMoreGame != null) {
            _mMoreGame.remove();
            ObjPool.getInstance().addPool(_mMoreGame);
            _mMoreGame = null;

        }
        if (_mAboutGame != null) {
            _mAboutGame.remove();
            ObjPool.getInstance().addPool(_mAboutGame);
            _mAboutGame = null;

        }

        delMc(manhua);
        delMc(_mMcBG);

        delMc(_mMcYun1);
        delMc(_mMcYun2);
        delMc(_mMcYun3);
        delMc(_mMcYun4);
        delMc(_mMcYun5);
        delMc(_mMcYun6);
        delMc(_mBtnStart);

        delMc(_mMcLead);
        delMc(_mMcLeadCao);
        delMc(_mMcShuYe);
        delMc(_mMcLogo);

        delMc(_mShouZhiMc);
    }

    /**
     * In the comic path _mBG is kept and tinted black as the backdrop for the pages, while
     * everything else from the welcome scene is cleared.
     */
    public void enterGame() {

        if (HttpSender.manhua == 1) {
            delMC();

            _mBG.setColor(Color.BLACK);

            // page restarts at 0 so BeginPage1's "play" event brings it to 1, matching the name
            // check in the tap handler.
            pageIsTouch = false;
            page = 0;
            manhua = createPageMC("BeginPage1");
        } else {
            enterGameOrMain(1);
        }

        SelUseNameWnd.getInstance().hide();
    }

    private MovieClip createPageMC(String name) {
        // Frames 1 to 70 play first. Auto clean is off, so the page stays until delMc removes it,
        // and its name is what the tap handler compares.
        MovieClip mc = MovieClipManager.getInstance().getMovieClip(name, false, onPageMCEvent);
        mc.goToAndPlay(1, 70, false);

        mc.setIsAutoClean(false);
        mc.addEventListener("TouchDown", onTouchDown);
        UIManager.getInstance().getTopLay().addActor(mc);

        mc.setTouchable(Touchable.enabled);
        mc.setPosition(269, 482);

        mc.setName(name);
        return mc;
    }

    private void playLogoSY() {
        String name = "mcLogo_sy";
        // A TianYi build uses the alternative logo unless isPlayTYLogo is set.
        if (!isPlayTYLogo && PayMrg.getInstance().isTianYi()) {
            name = "mcLogo_sy_ty";
        }
        _mMcLogoSy = MovieClipManager.getInstance().getMovieClip(name, false, onPlayCallBack);

        // Only the first 30 frames play here; update() continues from frame 30 once loading is
        // done.
        _mMcLogoSy.goToAndPlay(1, 30, false);
        _mMcLogoSy.setIsAutoClean(false);
        _mMcLogoSy.setPosition(UIManager.UILayWidth * 0.5f, UIManager.UILayHeight * 0.5f);
        UIManager.getInstance().getTopLay().addActor(_mMcLogoSy);

        banQuan = Sprite_m.getSprite_m("zt2.png");
        banQuan.setPosition(100, 100);
        UIManager.getInstance().getTopLay().addActor(banQuan);
    }

    /**
     * Starts the rest of the logo only when loading and the first segment have both finished.
     * Clearing the flag makes this fire once, even though the caller keeps polling. If loading
     * ends after frame 30, the next poll starts it.
     */
    public void update() {
        if (_mIsWelLoaded && _mFlashFinish) {
            _mMcLogoSy.goToAndPlay(30, _mMcLogoSy.getTotalFrame(), false);

            _mFlashFinish = false;
        }
    }

    /**
     * Called from onPlayCallBack when the logo clip reaches its last frame, so it runs only after
     * the clips it uses have been loaded.
     */
    private void playEnterGame() {
        AudioPlayer.getInstance().playWelBgMusic();

        _mBG = Sprite_m.getSprite_m("global/ks_tian.png");
        UIManager.getInstance().getTopLay().addActor(_mBG);
        _mBG.setPosition(0, 0);

        // Six cloud clips at fixed layer coordinates; the negative x values start some of them
        // partly off the left edge.
        _mMcYun1 = createMC("WelYunMC1", -253, 1148, true);
        _mMcYun2 = createMC("WelYunMC2", 415, 498, true);
        _mMcYun3 = createMC("WelYunMC3", -210, 673, true);
        _mMcYun4 = createMC("WelYunMC4", 291, 737, true);
        _mMcYun5 = createMC("WelYunMC5", 364, 870, true);
        _mMcYun6 = createMC("WelYunMC6", -393, 1049, true);

        _mMcLead = createMC("WelLead", 264.85f, 9, true);
        _mMcBG = createMC("WelBG", 264.85f, 9, true);
        _mMcLeadCao = createMC("WelLeadCao", 264.85f, 9, true);
        _mMcShuYe = createMC("WelShuYe", -179.4f, 949.8f, true);
        // The logo is neither auto-cleaned nor made touchable, so it stays on screen and takes no
        // touches.
        _mMcLogo = createMC(getLogoName(), 288, 835, false);
        _mMcLogo.setIsAutoClean(false);

        _mMcLogo.setTouchable(Touchable.disabled);
        _mBtnStart = createMC("WelBtnStart", 276.25f, 228, true);
        _mBtnStart.addEventListener("TouchDown", onTouchDown);

        AudioPlayer.getInstance().playSound("audio/LOGO_Pop.mp3");
        AudioPlayer.getInstance().playSound("audio/BeginBnt_Pop.mp3");

        // The sprite may already exist from the constructor; it is made again here only if delMC
        // has released it.
        if (GameValue.quanXian) {
            if (_mJiaQuan == null)
                _mJiaQuan = Sprite_m.getSprite_m("global/jiankangyouxi.png");
            UIManager.getInstance().getTopLay().addActor(_mJiaQuan);
            _mJiaQuan.setPosition(100, 40);
        }
        if (PayMrg.getInstance().isTianYi()) {
            _mKeFu = Sprite_m.getSprite_m("wnd/tianyidh.png");
            _mKeFu.setPosition(120, 0);
        } else {
            _mKeFu = Sprite_m.getSprite_m("wnd/hskefu.png");
            UIManager.getInstance().getTopLay().addActor(_mKeFu);
            _mKeFu.setPosition(20, 0);
        }


        // Both optional sprites exist only when their PayMrg flag is on, and they reuse
        // onTouchDown, so delMC must null-check them.
        if (PayMrg.setOpenMoreGame)
        {
            _mMoreGame = Sprite_m.getSprite_m("global/g3.png");
            UIManager.getInstance().getTopLay().addActor(_mMoreGame);
            _mMoreGame.setPosition(370, 910);
            _mMoreGame.addEventListener("TouchDown", onTouchDown);
        }

        if (PayMrg.setAboutGame) {
            _mAboutGame = Sprite_m.getSprite_m("global/g4.png");
            UIManager.getInstance().getTopLay().addActor(_mAboutGame);
            _mAboutGame.setPosition(20, 900);
            _mAboutGame.addEventListener("TouchDown", onTouchDown);
        }

        // In test mode a user-name window appears over the welcome scene; hide() and enterGame()
        // close it.
        if (GameValue.mIsTest)
            SelUseNameWnd.getInstance().show();
    }

    private String getLogoName() {
        if (PayMrg.getInstance().isTianYi())
            return "LoGoMc2";
        return "LoGoMc";
    }

    /**
     * playBack is passed straight to MovieClipManager; every clip made here goes on the top layer
     * at the given position.
     */
    private MovieClip createMC(String name, float x, float y, boolean playBack) {
        MovieClip mc = MovieClipManager.getInstance().getMovieClip(name, playBack);
        mc.setPosition(x, y);
        UIManager.getInstance().getTopLay().addActor(mc);
        return mc;
    }

    public void showBtnStart(boolean bool) {
        _mBtnStart.setVisible(bool);
    }

    private void enter() {
        // Disabling the button first makes any press animation still pending return at its
        // isTouchable check, so the connection starts only once.
        _mBtnStart.setTouchable(Touchable.disabled);
        // The socket must be configured with server address, port and handler before connectSocket
        // is called.
        ModuleMag.getInstance().SocketConfig(ProManager.getInstance().mSocketTaskHandle, GameValue.mServerIP,
                GameValue.mServerProt);
        ModuleMag.getInstance().connectSocket(); // 连接scoket

        // The loading indicator sits centred horizontally at a height of 120.
        NetLoadingWnd.getInstance().showLoading(UIManager.UILayWidth * 0.5f, 120);
        HttpSender.getInstance().sendLoginLog();
        HttpSender.getInstance().getChannelConfig();


    }

    /**
     * startId 1 starts a new run: level 1, the role's "lv" save entry set to 3, and preferences
     * saved before the loading window opens with (5, 7). startId 2 opens it with (5, 1). Any other
     * value only stops the welcome music.
     */
    public void enterGameOrMain(int startId) {
        AudioPlayer.getInstance().stopWelBgMusic();

        if (startId == 1) {
            GuanDataMgr.getInstance().mCurrGuanId = 1;
            RoleDataMgr.getInstance().setRoleSave("lv", 3);
            GameValue.getInstance().savePreferencesData();

            PagLadingWnd.getInstance().showWnd(5, 7);
        } else if (startId == 2) {
            PagLadingWnd.getInstance().showWnd(5, 1);
        }

    }
}
