/*
 * Reads one key from a CacheStore on the thread that runs this task, and passes the value to a
 * ValueListener on the main thread. The value is captured before posting, so the listener gets
 * what was read during execute.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

final class GetValueTask extends Task {
    private CacheStore cache;
    private String key;
    final CacheStore.ValueListener listener;

    GetValueTask(CacheStore cache, String key, CacheStore.ValueListener listener) {
        this.cache = cache;
        this.key = key;
        this.listener = listener;
    }

    @Override
    public final void execute() {
        final String value = cache.getValue(key);
        MainThreadPoster.runOnMainThread(new Task() {
            @Override
            public final void execute() {
                listener.onValue(value);
            }
        });
    }
}
