/*
 * Shared harness for tests: start() boots the game once per JVM and waits until the welcome window
 * has its start button. onGame moves code onto the game thread and waits up to 10 s for it, and
 * waitFor polls a condition there every 10 ms for up to 20 s. server() starts a local GameServer
 * on free ports and points GameValue at it. tap fires a touchDown at an actor's centre, and the
 * reflection helpers read and write private fields, superclass ones included.
 */
package com.Velnenor.phoneGame;

import com.badlogic.gdx.ApplicationLogger;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.Velnenor.phoneGame.UI.WelcomeWnd;
import com.Velnenor.plugins.UI.UIManager;

import server.GameServer;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Starts phoneGame once in the headless backend, over a no-op GL, with each frame 0.05 s long; runs
 * test code on the game thread.
 */
public class TestGame {

    /**
     * Collects every log and error line; a copy-on-write list lets tests read it while the game
     * thread writes.
     */
    public static final List<String> LOG = new CopyOnWriteArrayList<String>();
    public static File settings;
    private static boolean started;
    private static GameServer server;

    /**
     * Synchronized with the flag, so concurrent tests boot only one application.
     */
    public static synchronized void start() throws Exception {
        if (started)
            return;
        started = true;
        // Removes a preferences file left by an earlier run in the directory set below, so each
        // run starts with no saved state.
        new File(System.getProperty("user.home"), ".prefs-phoneGame-test/phoneGame").delete();
        // Set before the application starts, which creates the game on its own thread; any GL call
        // answers 1, true, an empty string or null by return type.
        Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[] { GL20.class },
                (proxy, method, args) -> {
                    // Integer queries read 1, so compile and link status pass, but active uniform
                    // and attribute counts read 0, so shader setup finds nothing to look up.
                    if (method.getName().startsWith("glGet") && method.getName().endsWith("iv"))
                        ((IntBuffer) args[2]).put(0, (Integer) args[1] == GL20.GL_ACTIVE_UNIFORMS
                                || (Integer) args[1] == GL20.GL_ACTIVE_ATTRIBUTES ? 0 : 1);
                    Class<?> type = method.getReturnType();
                    return type == int.class ? (Object) 1 : type == boolean.class ? (Object) true : type == String.class ? "" : null;
                });
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        config.preferencesDirectory = ".prefs-phoneGame-test/";
        // The headless application runs its own loop thread, which calls the game's create and
        // render.
        new HeadlessApplication(phoneGame.getInstance(), config);
        // Replaced after start, so every frame reports 0.05 s: timers advance 50 ms and clips 1.5
        // frames a tick on any machine.
        Gdx.graphics = new MockGraphics() {
            @Override
            public float getDeltaTime() {
                return 0.05f;
            }
        };
        Gdx.app.setApplicationLogger(new ApplicationLogger() {
            public void log(String tag, String message) { LOG.add(tag + ": " + message); }
            public void log(String tag, String message, Throwable e) { LOG.add(tag + ": " + message); }
            public void error(String tag, String message) { LOG.add(tag + ": " + message); }
            // Errors keep the exception text, so tests can match on the cause.
            public void error(String tag, String message, Throwable e) { LOG.add(tag + ": " + message + " " + e); }
            public void debug(String tag, String message) { }
            public void debug(String tag, String message, Throwable e) { }
        });
        // The start button field is set once the welcome window is built, which marks the game as
        // ready.
        waitFor(() -> field(WelcomeWnd.getInstance(), "_mBtnStart") != null);
    }

    /** The game server stand-in on free ports of this machine, with the game pointed at it. */
    public static synchronized GameServer server() throws Exception {
        if (server == null) {
            settings = File.createTempFile("channel", ".txt");
            // Port 0 lets the system pick free ports, read back after start.
            server = new GameServer(0, 0, settings);
            server.start();
            // GameValue fields are changed in place, so any later connect or request from the game
            // goes to this server.
            GameValue.mServerProt = server.getSocketPort();
            GameValue.mHttpUrl = "http://localhost:" + server.getHttpPort() + "/";
        }
        return server;
    }

    /** Runs the code on the game thread and rethrows what it throws. */
    public static <T> T onGame(final Callable<T> code) throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        // Slot 0 holds the result, slot 1 whatever was thrown.
        final Object[] result = new Object[2];
        Gdx.app.postRunnable(() -> {
            try {
                result[0] = code.call();
            } catch (Throwable t) {
                result[1] = t;
            }
            done.countDown();
        });
        // The loop runs the runnable at its next frame; if the game thread is blocked, this fails
        // after 10 s instead of hanging.
        if (!done.await(10, TimeUnit.SECONDS))
            throw new AssertionError("game thread stuck");
        // Errors such as failed assertions are rethrown with their own type, so failures inside
        // read as test failures.
        if (result[1] instanceof Error)
            throw (Error) result[1];
        if (result[1] != null)
            throw (Exception) result[1];
        @SuppressWarnings("unchecked")
        T value = (T) result[0];
        return value;
    }

    public static void onGame(final Runnable code) throws Exception {
        onGame(() -> {
            code.run();
            return null;
        });
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        // Each check runs on the game thread, so the condition sees the state between frames.
        while (!onGame(condition)) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            // Frames keep running between checks.
            Thread.sleep(10);
        }
    }

    /** Touches the stage at the actor's centre, as a finger would; call on the game thread. */
    public static void tap(Actor actor) {
        Stage stage = UIManager.getInstance().getStage();
        // The centre in stage coordinates: a 100 by 50 actor at stage 20,30 is touched at 70,55.
        Vector2 point = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        InputEvent event = new InputEvent();
        event.setStage(stage);
        event.setType(InputEvent.Type.touchDown);
        event.setStageX(point.x);
        event.setStageY(point.y);
        // hit finds the topmost touchable actor at that point, which is another actor if one
        // covers this one; the event then bubbles up from it.
        stage.hit(point.x, point.y, true).fire(event);
    }

    /** A new welcome screen, as after a restart, shown until its logo has played out. */
    public static WelcomeWnd showWelcome() throws Exception {
        final WelcomeWnd wnd = onGame(() -> {
            // Clearing the singleton makes getInstance build a fresh window.
            Field instance = WelcomeWnd.class.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
            com.Velnenor.phoneGame.UI.PagLadingWnd.getInstance().hide();
            WelcomeWnd.getInstance().show();
            return WelcomeWnd.getInstance();
        });
        // Polled on the game thread, so the window has advanced frames by the time this returns.
        waitFor(() -> field(wnd, "_mMcLogoSy") == null);
        return wnd;
    }

    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) {
        try {
            return (T) declared(owner, name).get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static void setField(Object owner, String name, Object value) {
        try {
            declared(owner, name).set(owner, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Field declared(Object owner, String name) throws NoSuchFieldException {
        // Walks from the runtime class up, so private fields of a base class are found; the
        // nearest declaration wins when names repeat.
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        // Thrown only after Object itself has been searched.
        throw new NoSuchFieldException(name);
    }
}
