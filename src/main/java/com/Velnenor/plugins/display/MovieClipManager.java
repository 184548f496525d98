/*
 * Caches parsed clip data by name and builds clips from it, reusing a pooled MovieClip before
 * making a new one. All clips of one name share a single parsed element, so it must be treated as
 * read-only.
 */
package com.Velnenor.plugins.display;

import com.Velnenor.plugins.eventHandle.Event;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.pool.ObjPool;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.XmlReader;

/**
 * Reads each clip's data file "mc/NAME.xml" once: its frame count, size, optional image, labelled
 * frames and named slots, for example
 * &lt;mc frames="102" width="540" height="960"&gt;&lt;label frame="70" name="play"/&gt;&lt;slot name="box" x="0" y="0"/&gt;&lt;/mc&gt;
 */
public class MovieClipManager {

    private static MovieClipManager mInstance;
    private final ObjectMap<String, XmlReader.Element> mXmlMap = new ObjectMap<String, XmlReader.Element>();

    public static MovieClipManager getInstance() {
        if (mInstance == null)
            mInstance = new MovieClipManager();
        return mInstance;
    }

    /**
     * Also called off the render thread by the welcome preload.
     */
    public synchronized XmlReader.Element getMCXmlData(String name) {
        // The lock covers lookup and store together, so two threads asking for one name parse it
        // only once.
        XmlReader.Element data = mXmlMap.get(name);
        if (data == null) {
            // A missing file throws here with nothing cached, so a later call tries again.
            data = new XmlReader().parse(Gdx.files.internal("mc/" + name + ".xml"));
            mXmlMap.put(name, data);
        }
        return data;
    }

    public MovieClip getMovieClip(String name, boolean loop) {
        return getMovieClip(name, loop, null);
    }

    /**
     * The clip plays all its frames once, or loops when loop is true.
     */
    public MovieClip getMovieClip(String name, boolean loop, IEventCallBack<Event> callBack) {
        // Only an exact MovieClip comes back from the pool, already cleaned.
        MovieClip mc = ObjPool.getInstance().getObj(MovieClip.class);
        if (mc == null)
            mc = new MovieClip();
        // init may create a texture, which libGDX allows only on the GL thread, unlike the data
        // read above.
        mc.init(getMCXmlData(name), loop, callBack);
        return mc;
    }
}
