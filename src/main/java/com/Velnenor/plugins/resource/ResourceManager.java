/*
 * Caches sounds and textures by asset path, so each file loads once and every caller shares the
 * same object. getAudioM returns the same instance as getInstance.
 */
package com.Velnenor.plugins.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * Loads sounds and textures from the assets once and keeps them by path.
 */
public class ResourceManager {

    private static ResourceManager mInstance;
    private final ObjectMap<String, Sound> mSoundMap = new ObjectMap<String, Sound>();
    private final ObjectMap<String, Texture> mTextureMap = new ObjectMap<String, Texture>();

    public static ResourceManager getInstance() {
        if (mInstance == null)
            mInstance = new ResourceManager();
        return mInstance;
    }

    public static ResourceManager getAudioM() {
        return getInstance();
    }

    public Sound getSoundFromAssets(String path) {
        Sound sound = mSoundMap.get(path);
        if (sound == null) {
            // Loading is lazy, on first request; a missing file throws and nothing is stored.
            sound = Gdx.audio.newSound(Gdx.files.internal(path));
            mSoundMap.put(path, sound);
        }
        return sound;
    }

    public Texture getTexture(String path) {
        Texture texture = mTextureMap.get(path);
        if (texture == null) {
            // Creating a Texture needs the GL context, so this runs on the render thread; cached
            // textures are never disposed here.
            texture = new Texture(Gdx.files.internal(path));
            mTextureMap.put(path, texture);
        }
        return texture;
    }
}
