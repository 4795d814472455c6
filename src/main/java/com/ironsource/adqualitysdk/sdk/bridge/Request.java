package com.ironsource.adqualitysdk.sdk.bridge;

// A fetch of a URL whose body is cached under a key; counts its aborted attempts.
public final class Request {
    private static final int MAX_ATTEMPTS = 3;
    private final String url;
    private final String key;
    private int aborted = 0;

    public Request(String url, String key) {
        this.url = url;
        this.key = key;
    }

    public String getUrl() {
        return url;
    }

    public String getKey() {
        return key;
    }

    public synchronized void abort() {
        aborted++;
    }

    public synchronized boolean canRetry() {
        return aborted < MAX_ATTEMPTS;
    }

    // Two values that belong together.
    public static final class Pair {
        public final String first;
        public final String second;

        public Pair(String first, String second) {
            this.first = first;
            this.second = second;
        }
    }
}
