/*
 * Exercises engine pieces through TestGame: each test does its work inside onGame, which hands
 * back the lambda's value, then waits or sleeps on the test thread and checks the strings that
 * listeners, taps and timers appended to the shared events list. The tests check clip event order
 * and pooling after auto clean, that a pooled Sprite_m comes back reset, that delMc pools a clip
 * only once, and timer repeat counts.
 */
package com.Velnenor.plugins;

import com.Velnenor.phoneGame.TestGame;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.display.MovieClip;
import com.Velnenor.plugins.display.MovieClipManager;
import com.Velnenor.plugins.display.MovieClipSafe;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.eventHandle.Event;
import com.Velnenor.plugins.pool.ObjPool;
import com.Velnenor.plugins.utils.TimerManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import org.junit.Before;
import org.junit.Test;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static com.Velnenor.phoneGame.TestGame.onGame;
import static com.Velnenor.phoneGame.TestGame.tap;
import static com.Velnenor.phoneGame.TestGame.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class EngineTest {

    /**
     * Filled from work run inside onGame but read directly on the test thread at the end of the
     * timer test, so a list that tolerates concurrent access is used.
     */
    private final List<String> events = new CopyOnWriteArrayList<String>();

    /**
     * JUnit builds a new instance for each test method, so every test starts with an empty events
     * list.
     */
    @Before
    public void start() throws Exception {
        TestGame.start();
    }

    @Test
    public void rangeSendsItsLabelsThenPlayedAndAutoCleanPoolsTheClip() throws Exception {
        final MovieClip mc = onGame(() -> {
            // Each entry records the event type, its data and the clip's current frame; the
            // expected string asks for one playing event at frame 70 and Played with null data at
            // frame 72 for the one-pass range 66 to 72.
            MovieClip clip = MovieClipManager.getInstance().getMovieClip("BeginPage1", false,
                    (Event e) -> events.add(e.getType() + " " + e.getData() + " " + ((MovieClip) e.getTarget()).getCurrFrame()));
            clip.goToAndPlay(66, 72, false);
            UIManager.getInstance().getTipLay().addActor(clip);
            return clip;
        });
        // Auto clean takes the finished clip off its parent, so a null parent marks the end of the
        // range.
        waitFor(() -> mc.getParent() == null);
        assertEquals("[MC_PlayingEvent play 70, MC_Played null 72]", events.toString());
        // Asking for a different name and loop flag still returns the same object, so the cleaned
        // clip went back to a pool that getMovieClip draws from regardless of name.
        onGame(() -> assertSame(mc, MovieClipManager.getInstance().getMovieClip("FlipMC", true)));
    }

    @Test
    public void loopKeepsPlayingAndAutoCleanOffKeepsTheClip() throws Exception {
        final MovieClip[] mc = onGame(() -> {
            // Only the non-looping clip may report Played, once, and with auto clean off it must
            // still be on the tip layer afterwards.
            MovieClip loop = MovieClipManager.getInstance().getMovieClip("FlipMC", true, (Event e) -> events.add(e.getType()));
            MovieClip kept = MovieClipManager.getInstance().getMovieClip("FlipMC", false, (Event e) -> events.add(e.getType()));
            kept.setIsAutoClean(false);
            UIManager.getInstance().getTipLay().addActor(loop);
            UIManager.getInstance().getTipLay().addActor(kept);
            return new MovieClip[] { loop, kept };
        });
        // The fixed one-second wait assumes one FlipMC pass ends within it.
        Thread.sleep(1000);
        onGame(() -> {
            assertEquals("[MC_Played]", events.toString());
            assertSame(UIManager.getInstance().getTipLay(), mc[0].getParent());
            assertSame(UIManager.getInstance().getTipLay(), mc[1].getParent());
            // Neither clip removes itself, so both are taken off by hand.
            mc[0].remove();
            mc[1].remove();
        });
    }

    @Test
    public void pooledSpriteStartsCleanAndDelMcPoolsOnce() throws Exception {
        onGame(() -> {
            Sprite_m sprite = Sprite_m.getSprite_m("global/bt_gb.png");
            sprite.addEventListener("TouchDown", e -> events.add("touch"));
            sprite.addAction(Actions.forever(Actions.rotateBy(1)));
            sprite.setName("old");
            sprite.setColor(Color.RED);
            sprite.setScale(2);
            sprite.setVisible(false);
            // The sprite goes back dirtied; the no-argument getSprite_m must return that same
            // object reset to visible, no actions, no name, white and scale 1.
            ObjPool.getInstance().addPool(sprite);
            Sprite_m again = Sprite_m.getSprite_m();
            assertSame(sprite, again);
            assertTrue(again.isVisible() && again.getActions().size == 0 && again.getName() == null);
            assertEquals(Color.WHITE, again.getColor());
            assertEquals(1, again.getScaleX(), 0);
            again.setSize(10, 10);
            UIManager.getInstance().getTipLay().addActor(again);
            // The reset must also drop the TouchDown listener, so this tap must leave events
            // empty.
            tap(again);
            again.remove();
            assertEquals("[]", events.toString());

            final MovieClip mc = MovieClipManager.getInstance().getMovieClip("FlipMC", true);
            UIManager.getInstance().getTipLay().addActor(mc);
            // The anonymous subclass reaches delMc from its initializer; deleting one clip twice
            // and then null must not throw.
            new MovieClipSafe() {
                {
                    delMc(mc);
                    delMc(mc);
                    delMc(null);
                }
            };
            // The first request gets the deleted clip back and the second a new one, so the two
            // delMc calls pooled it only once.
            assertSame(mc, MovieClipManager.getInstance().getMovieClip("FlipMC", true));
            assertNotSame(mc, MovieClipManager.getInstance().getMovieClip("FlipMC", true));
        });
    }

    @Test
    public void timerCallsCountTimesAndStopsWhenRemoved() throws Exception {
        onGame(() -> {
            // The three calls must see getCurrentCount 2, 1 and 0.
            TimerManager.getInstance().addTimer("count", data -> events.add("count " + data.getCurrentCount()), 3, 100);
            // This timer removes itself by name inside its first call, so despite its count of 5
            // it must add just one entry.
            TimerManager.getInstance().addTimer("stop", data -> {
                events.add("stop");
                TimerManager.getInstance().removeTime("stop");
            }, 5, 100);
        });
        Thread.sleep(1000);
        assertTrue(events.toString(), events.containsAll(java.util.Arrays.asList("count 2", "count 1", "count 0")));
        // Four entries are three count calls plus one stop, which shows that removal from inside a
        // callback takes effect.
        assertEquals(4, events.size());
    }
}
