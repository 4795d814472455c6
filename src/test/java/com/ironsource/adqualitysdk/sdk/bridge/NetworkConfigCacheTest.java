/*
 * Exercises the network receiver, loaders, CacheStore and Crypto against a local HttpServer. The
 * server listens on a free loopback port, records each request as method, path and body in hits,
 * and always answers 200 with a small JSON body. Connectivity is never detected for real: a test
 * runs ConnectedTask or DisconnectedTask directly on a ConnectivityCheckTask. Work posted to the
 * worker runs only when idleWorker drains its looper. So each test drives the order of calls
 * itself: request, idle, report a connection, idle, then assert what the server saw.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetworkConfigCacheTest {

    // "<method> <path> <body>" of each request the server got
    private final List<String> hits = Collections.synchronizedList(new ArrayList<String>());
    private HttpServer server;
    private String base;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Port 0 lets the system pick a free port, and binding to loopback keeps the server local.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream in = new ByteArrayOutputStream();
            try (InputStream body = exchange.getRequestBody()) {
                // The whole body is read before answering, so the POST body can be recorded.
                body.transferTo(in);
            }
            hits.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " "
                    + in.toString("UTF-8"));
            byte[] answer = "{\"a\":1}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        // The URL uses the port that was actually bound, read back from the server.
        base = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Runs everything queued on the worker looper, where loads and fetches do their work.
     */
    private static void idleWorker() {
        shadowOf(MainThreadPoster.getWorkerHandler().getLooper()).idle();
    }

    // What the receiver's broadcast task does on finding a connected network.
    private void reportConnected(NetworkReceiver receiver) {
        new ConnectedTask(new ConnectivityCheckTask(receiver, new Intent(), context)).run();
    }

    @Test
    public void listenersHearTheConnectionUntilRemoved() {
        NetworkReceiver receiver = new NetworkReceiver(context);
        final int[] heard = new int[2];
        ConnectionListener first = () -> heard[0]++;
        ConnectionListener second = () -> heard[1]++;
        receiver.addListener(first);
        receiver.addListener(second);

        // One connected report calls each registered listener once and marks the receiver
        // connected.
        reportConnected(receiver);
        assertTrue(receiver.isConnected());
        assertEquals(1, heard[0]);
        assertEquals(1, heard[1]);

        // A disconnect clears the connected flag without calling any listener.
        new DisconnectedTask(new ConnectivityCheckTask(receiver, new Intent(), context)).run();
        assertFalse(receiver.isConnected());
        assertEquals(1, heard[0]);

        receiver.removeListener(first);
        // After removal only the second listener counts the new connection.
        reportConnected(receiver);
        assertEquals(1, heard[0]);
        assertEquals(2, heard[1]);
        receiver.unregister();
    }

    @Test
    public void offlineLoadWaitsAndPostsParamsOnceConnected() throws Exception {
        DataLoader loader = new DataLoader(context);
        final List<String> outcome = new ArrayList<>();
        EventConfig config = new EventConfig() {
            @Override
            public void onSuccess(Response response) {
                outcome.add("success");
            }

            @Override
            public void onFailure(Response response, String message) {
                outcome.add("failure");
            }
        };
        JSONObject params = new JSONObject().put("id", 7);

        // The loader's receiver is new and has not yet seen a connection, so the load waits and
        // the server gets nothing.
        loader.loadData(base + "/load", params, config);
        idleWorker();
        assertTrue(hits.isEmpty());

        // The load stops after the post, at LoadTask's debug line (hidden strings).
        reportConnected(loader.getConnector());
        idleWorker();
        // The params are sent as the POST body, as JSON text.
        assertEquals(Collections.singletonList("POST /load {\"id\":7}"), hits);

        // The waiting listener was removed: a later connection loads nothing more.
        reportConnected(loader.getConnector());
        idleWorker();
        assertEquals(1, hits.size());
        loader.getConnector().unregister();
    }

    @Test
    public void fetchWaitsForReadyAndConnectionThenGetsTheUrl() {
        DataLoader loader = new DataLoader(context);
        TaskManager manager = new TaskManager(loader, new CacheStore(context, "fetch.db", "values"), "secret");
        final List<String> bodies = new ArrayList<>();

        // Before ready is called the fetch is only queued, even after idling the worker.
        manager.fetch(base + "/config", "config", (key, body) -> bodies.add(key + "=" + body));
        idleWorker();
        assertTrue(hits.isEmpty());

        // Ready but offline: the request waits for the connection.
        manager.ready();
        idleWorker();
        assertTrue(hits.isEmpty());

        // Fetched once connected; the job stops at the charset check in FetchTask (hidden strings).
        reportConnected(loader.getConnector());
        idleWorker();
        // A GET carries no body, so the recorded line ends with the space after the path.
        assertEquals(Collections.singletonList("GET /config "), hits);

        // Fetches made once ready and online go out at once.
        manager.fetch(base + "/other", "other", (key, body) -> bodies.add(key));
        idleWorker();
        assertEquals("GET /other ", hits.get(1));
        loader.getConnector().unregister();
    }

    @Test
    public void cacheStoreKeepsOverwritesAndRemovesValues() {
        CacheStore store = new CacheStore(context, "cache.db", "values");
        store.putValue("ad.one", "1");
        store.putValue("ad.two", "2");
        store.putValue("other", "x");
        assertEquals("1", store.getValue("ad.one"));
        assertEquals("x", store.getValue("other"));

        store.putValue("ad.one", "11");
        assertEquals("11", store.getValue("ad.one"));
        // getIntValue parses the stored "11"; a missing key gives 0.
        assertEquals(11, store.getIntValue("ad.one"));
        assertEquals(0, store.getIntValue("missing"));

        // getParams matches by key prefix, so "other" is left out, and the second argument caps
        // the count: 10 gives both "ad." entries, 1 gives one.
        assertEquals(2, store.getParams("ad.", 10).size());
        assertEquals(1, store.getParams("ad.", 1).size());

        store.removeValue("ad.two");
        assertNull(store.getValue("ad.two"));
        // A new store on the same database and table still sees the value, so values are persisted
        // rather than held in memory.
        assertEquals("11", new CacheStore(context, "cache.db", "values").getValue("ad.one"));
    }

    @Test
    public void decryptOpensWhatTheServerEncrypted() throws Exception {
        // The AES key is the SHA-256 of the secret followed by the key id, "secret" + "k1", which
        // matches decrypt's second and first arguments.
        byte[] key = MessageDigest.getInstance("SHA-256").digest("secretk1".getBytes(StandardCharsets.UTF_8));
        // The 16-byte IV is made distinct by one nonzero byte and is handed to decrypt
        // Base64-encoded, like the content.
        byte[] iv = new byte[16];
        iv[3] = 9;
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        String content = Base64.encodeToString(cipher.doFinal("{\"on\":true}".getBytes(StandardCharsets.UTF_8)),
                Base64.NO_WRAP);

        // decrypt returns the plaintext as a string when the key id and secret match those used to
        // encrypt.
        assertEquals("{\"on\":true}",
                Crypto.decrypt("k1", "secret", content, Base64.encodeToString(iv, Base64.NO_WRAP)));
        try {
            // Another key id derives another key, and decrypt reports the failure as an
            // IllegalArgumentException.
            Crypto.decrypt("k2", "secret", content, Base64.encodeToString(iv, Base64.NO_WRAP));
            throw new AssertionError("a wrong key must not decrypt");
        } catch (IllegalArgumentException expected) {
            // bad padding under the wrong key
        }
    }
}
