/*
 * Moves work off the render thread and back: addAsynTask starts one thread per task, and
 * connectSocket starts one reader thread per connection. Results reach game code only through
 * Gdx.app.postRunnable, so handles and callbacks run where scene2d may be touched. SocketConfig
 * must run before connectSocket, which reads the address and handle from its fields.
 */
package com.Velnenor.plugins.module;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.net.Socket;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Runs async tasks and holds the socket to the game server. Both hand their results to the render
 * thread.
 */
public class ModuleMag {

    private static ModuleMag mInstance;
    private ISocketTaskHandle mSocketHandle;
    private String mIP;
    private int mPort;
    private Socket mSocket;

    public static ModuleMag getInstance() {
        if (mInstance == null)
            mInstance = new ModuleMag();
        return mInstance;
    }

    public void addAsynTask(final AsynTask task) {
        // A new thread per task, with no reuse; if handle throws, callBack is never posted.
        new Thread(new Runnable() {
            @Override
            public void run() {
                task.handle();
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        task.callBack();
                    }
                });
            }
        }).start();
    }

    public void SocketConfig(ISocketTaskHandle handle, String ip, int port) {
        mSocketHandle = handle;
        mIP = ip;
        mPort = port;
    }

    /**
     * Connects at once; each line read after that goes to the handle on the render thread.
     */
    public void connectSocket() {
        try {
            // The null hints mean default socket settings; a failed connect throws a runtime
            // exception, caught below, and leaves mSocket as it was.
            mSocket = Gdx.net.newClientSocket(Net.Protocol.TCP, mIP, mPort, null);
        } catch (RuntimeException e) {
            Gdx.app.error("ModuleMag", "no game server at " + mIP + ":" + mPort, e);
            return;
        }
        // The reader keeps its own reference, so a later connect does not change the socket this
        // thread reads.
        final Socket socket = mSocket;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
                    String line;
                    // readLine returns null when the server closes the stream, ending the thread
                    // quietly; a reset ends it through the catch.
                    while ((line = in.readLine()) != null) {
                        // Copied to a final so the posted runnable sees this line and not a later
                        // one.
                        final String msg = line;
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                mSocketHandle.onSocketHandle(msg);
                            }
                        });
                    }
                } catch (IOException e) {
                    Gdx.app.error("ModuleMag", "socket closed", e);
                }
            }
        }).start();
    }

    public void sendSocket(String msg) {
        if (mSocket == null)
            return;
        try {
            // Runs on the caller's thread; the newline ends the line, and text is UTF-8 like
            // incoming lines. Nothing is written until a connect succeeds.
            mSocket.getOutputStream().write((msg + "\n").getBytes("UTF-8"));
        } catch (IOException e) {
            Gdx.app.error("ModuleMag", "send failed", e);
        }
    }
}
