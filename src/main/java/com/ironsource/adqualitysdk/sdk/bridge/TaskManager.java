package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.ArrayList;
import java.util.List;

// Fetches URLs on the worker thread and caches their bodies; fetches asked for before ready() wait.
public final class TaskManager {
    private static final long RETRY_DELAY_MS = 5000;
    // The app's secret, which with an answer's key makes the key of an encrypted answer.
    private static volatile String secret;
    private final DataLoader connectivity;
    private final CacheStore cache;
    private final List<Runnable> pending = new ArrayList<>();
    private final TaskCallback readyCallback = new ReadyCallback(this);
    private boolean ready = false;

    public TaskManager(DataLoader connectivity, CacheStore cache, String appSecret) {
        this.connectivity = connectivity;
        this.cache = cache;
        secret = appSecret;
    }

    // Fetches the URL and hands its body, cached under the key, to the callback on the main thread.
    public void fetch(String url, String key, ResponseCallback callback) {
        final Request request = new Request(url, key);
        synchronized (readyCallback) {
            if (!ready) {
                pending.add(() -> dispatch(this, request, callback));
                return;
            }
        }
        dispatch(this, request, callback);
    }

    // Marks the manager ready and runs the fetches that waited for it.
    public void ready() {
        synchronized (readyCallback) {
            ready = true;
        }
        readyCallback.onComplete();
    }

    // Fetches the request again after a pause, while it has attempts left.
    public void retry(Request request, ResponseCallback callback) {
        if (request.canRetry()) {
            MainThreadPoster.postToWorkerDelayed(
                    new FetchTask(this, request.getUrl(), request, request.getKey(), callback), RETRY_DELAY_MS);
        }
    }

    static void dispatch(TaskManager manager, Request request, ResponseCallback callback) {
        MainThreadPoster.postToWorker(
                new FetchTask(manager, request.getUrl(), request, request.getKey(), callback));
    }

    static DataLoader getConnectivity(TaskManager manager) {
        return manager.connectivity;
    }

    static CacheStore getCache(TaskManager manager) {
        return manager.cache;
    }

    static List<Runnable> getPending(TaskManager manager) {
        return manager.pending;
    }

    static String getSecret() {
        return secret;
    }
}
