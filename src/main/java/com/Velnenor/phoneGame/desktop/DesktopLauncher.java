/*
 * Starts the game on the desktop through libGDX's LWJGL3 backend, in a 540 by 960 window titled
 * phoneGame, using the single phoneGame instance.
 */
package com.Velnenor.phoneGame.desktop;

import com.Velnenor.phoneGame.phoneGame;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

public class DesktopLauncher {

    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("phoneGame");
        config.setWindowedMode(540, 960);
        new Lwjgl3Application(phoneGame.getInstance(), config);
    }
}
