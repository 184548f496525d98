/*
 * Plays short sounds fetched through the resource manager, plus one looping welcome music track
 * that is created on first use.
 */
package com.Velnenor.phoneGame.audio;

import com.Velnenor.plugins.resource.ResourceManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;

public class AudioPlayer {

    private static AudioPlayer mInstance;
    /**
     * Created on the first playWelBgMusic and kept afterwards. stop leaves it allocated, so a
     * later play starts it again.
     */
    private Music mWelBgMusic;

    public static AudioPlayer getInstance() {
        if (mInstance == null)
            mInstance = new AudioPlayer();
        return mInstance;
    }

    public void playSound(String path) {
        // Each call fetches the sound through the resource manager and starts a new playback.
        ResourceManager.getAudioM().getSoundFromAssets(path).play();
    }

    public void playWelBgMusic() {
        if (mWelBgMusic == null) {
            mWelBgMusic = Gdx.audio.newMusic(Gdx.files.internal("audio/welBg.mp3"));
            mWelBgMusic.setLooping(true);
        }
        mWelBgMusic.play();
    }

    public void stopWelBgMusic() {
        // A stop before any play is skipped, because the music does not exist yet.
        if (mWelBgMusic != null)
            mWelBgMusic.stop();
    }
}
