package com.ironsource.adqualitysdk.sdk.bridge;

// The target an event payload is about, known by its id.
final class Target {
    private final int id;

    private Target(int id) {
        this.id = id;
    }

    static Target fromId(int id) {
        return new Target(id);
    }

    int getId() {
        return id;
    }
}
