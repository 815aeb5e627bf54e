// Part of the stand-in for the app's backend API (used by runs and tests because the real server can't be had).
package stubserver;

import com.sun.net.httpserver.*;

import java.io.*;
import java.net.*;
import java.util.concurrent.*;

/**
 * The backend stand-in, in-process or on its own. Bound to 127.0.0.1 only. The app's Retrofit base URL
 * is {@link #baseUrl()}; the session token travels in the request header "accessToken".
 */
public final class StubServer {
    private final HttpServer http;
    private final ExecutorService pool;
    private final State state;

    private StubServer(HttpServer http, ExecutorService pool, State state) {
        this.http = http;
        this.pool = pool;
        this.state = state;
    }

    /** Starts on the given port (0 = any free port) with the state freshly read from seed.json. */
    public static StubServer start(int port) {
        HttpServer http;
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException("cannot bind 127.0.0.1:" + port, e);
        }
        State st = new State("http://127.0.0.1:" + http.getAddress().getPort() + "/");
        Router r = new Router(st);
        AuthApi auth = new AuthApi(r, st);
        new HomeApi(r, st);
        new ShopApi(r, st);
        new PayApi(r, st);
        new MallApi(r, st);
        new OldApi(r, st, auth);
        new ProfileApi(r, st);
        new OldShopPayApi(r, st);
        st.reset(null);
        ExecutorService pool = Executors.newFixedThreadPool(4, task -> {
            Thread t = new Thread(task, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.createContext("/", r);
        http.setExecutor(pool);
        http.start();
        return new StubServer(http, pool, st);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return state.baseUrl;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS code made for this phone, or null. */
    public String smsCode(String phone) {
        synchronized (state) {
            State.Sms s = state.sms.get(phone);
            return s == null ? null : s.code();
        }
    }

    /** Forgets everything (accounts, tokens, codes, bookings, orders, files) and re-reads seed.json. */
    public void reset() {
        state.reset(null);
    }

    /**
     * Like {@link #reset()}, with top-level keys of seed.json replaced by those of the given JSON,
     * e.g. {@code reset("{\"version\": {...}}")}; "{base}" in it stands for the base URL.
     */
    public void reset(String seedPatchJson) {
        state.reset(seedPatchJson);
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[stub-server] listening on " + s.baseUrl());
    }
}
