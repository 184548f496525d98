/*
 * Runs a socket server and an HTTP server on the given ports; start launches HTTP plus an accept
 * loop giving each client its own thread, and stop closing the socket ends that loop through its
 * IOException. Each client first gets a time line, then every items line adds to that user's
 * totals under the synchronized addItems and is answered with all totals in id order, each
 * followed by a comma. /login stores each query in mLoginLog; /channel rereads the settings file
 * per request.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the game server, on this machine. Socket: sends "time MS" on connect; takes
 * "items USER ID:COUNT,...", adds them to that player's totals and answers "goods ID:TOTAL,...".
 * HTTP: /login logs each login line; /channel serves the channel settings from its own file.
 * Start: GameServer [socketPort httpPort settingsFile], by default 8090 8091 stubs/server/channel.txt.
 */
public class GameServer {

    public final List<String> mLoginLog = Collections.synchronizedList(new ArrayList<String>());
    private final Map<String, Map<Integer, Integer>> mGoodsMap = new HashMap<String, Map<Integer, Integer>>();
    private final ServerSocket mServerSocket;
    private final HttpServer mHttpServer;

    public GameServer(int socketPort, int httpPort, final File settingsFile) throws IOException {
        mServerSocket = new ServerSocket(socketPort);
        mHttpServer = HttpServer.create(new InetSocketAddress(httpPort), 0);
        mHttpServer.createContext("/login", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String line = exchange.getRequestURI().getQuery();
                mLoginLog.add(line);
                System.out.println("login " + line);
                answer(exchange, new byte[0]);
            }
        });
        mHttpServer.createContext("/channel", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange, Files.readAllBytes(settingsFile.toPath()));
            }
        });
    }

    public int getSocketPort() {
        return mServerSocket.getLocalPort();
    }

    public int getHttpPort() {
        return mHttpServer.getAddress().getPort();
    }

    public void start() {
        mHttpServer.start();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (true) {
                        final Socket client = mServerSocket.accept();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                serve(client);
                            }
                        }).start();
                    }
                } catch (IOException e) {
                    System.out.println("socket server stopped");
                }
            }
        }).start();
    }

    public void stop() throws IOException {
        mHttpServer.stop(0);
        mServerSocket.close();
    }

    private void serve(Socket client) {
        try {
            PrintWriter out = new PrintWriter(client.getOutputStream(), true);
            out.println("time " + System.currentTimeMillis());
            BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), "UTF-8"));
            String line;
            while ((line = in.readLine()) != null) {
                String[] arr = line.split(" ");
                if (arr[0].equals("items") && arr.length == 3)
                    out.println("goods " + addItems(arr[1], arr[2]));
            }
        } catch (IOException e) {
            System.out.println("client gone");
        }
    }

    private synchronized String addItems(String user, String items) {
        Map<Integer, Integer> goods = mGoodsMap.get(user);
        if (goods == null) {
            goods = new TreeMap<Integer, Integer>();
            mGoodsMap.put(user, goods);
        }
        for (String item : items.split(",")) {
            String[] kv = item.split(":");
            int id = Integer.parseInt(kv[0]);
            goods.put(id, (goods.containsKey(id) ? goods.get(id) : 0) + Integer.parseInt(kv[1]));
        }
        StringBuilder totals = new StringBuilder();
        for (Map.Entry<Integer, Integer> total : goods.entrySet())
            totals.append(total.getKey()).append(':').append(total.getValue()).append(',');
        return totals.toString();
    }

    private static void answer(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    public static void main(String[] args) throws IOException {
        GameServer server = args.length == 3
                ? new GameServer(Integer.parseInt(args[0]), Integer.parseInt(args[1]), new File(args[2]))
                : new GameServer(8090, 8091, new File("stubs/server/channel.txt"));
        server.start();
        System.out.println("game server: socket " + server.getSocketPort() + ", http " + server.getHttpPort());
    }
}
