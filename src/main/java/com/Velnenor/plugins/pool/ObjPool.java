/*
 * Stores released objects in one stack per exact class; getObj pops the latest and resets display
 * objects before handing them out.
 */
package com.Velnenor.plugins.pool;

import com.Velnenor.plugins.display.Sprite_m;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * Keeps released objects by class; a display object is cleaned as it is handed out again.
 */
public class ObjPool {

    private static ObjPool mInstance;
    private final ObjectMap<Class<?>, Array<Object>> mPoolMap = new ObjectMap<Class<?>, Array<Object>>();

    public static ObjPool getInstance() {
        if (mInstance == null)
            mInstance = new ObjPool();
        return mInstance;
    }

    public void addPool(Object obj) {
        // Keyed by runtime class, so a SeriesSprite is never handed out as a Sprite_m; adding one
        // object twice stores it twice.
        Array<Object> list = mPoolMap.get(obj.getClass());
        if (list == null) {
            list = new Array<Object>();
            mPoolMap.put(obj.getClass(), list);
        }
        list.add(obj);
    }

    /**
     * Returns a pooled object of exactly this class, or null when none is left.
     */
    public <T> T getObj(Class<T> type) {
        Array<Object> list = mPoolMap.get(type);
        if (list == null || list.size == 0)
            return null;
        // Last in, first out.
        Object obj = list.pop();
        if (obj instanceof Sprite_m)
            ((Sprite_m) obj).clean();
        return type.cast(obj);
    }
}
