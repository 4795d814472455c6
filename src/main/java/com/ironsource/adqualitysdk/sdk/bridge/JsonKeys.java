/*
 * Holds seventeen string constants, each a JSON field name whose value is its camel-case spelling.
 * Because they are static final String literals, they are compile-time constants, inlined into
 * callers and visible only within this package.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

// Keys of the JSON objects the bridge builds and reads.
final class JsonKeys {
    static final String PRESERVED_KEY = "preservedKey";
    static final String removedKey = "removedKey";
    static final String TAGS = "tags";
    static final String STORED_CATEGORY = "storedCategory";
    static final String NAME = "name";
    static final String URL = "url";
    static final String TARGET_ID = "targetId";
    static final String PROPERTIES = "properties";
    static final String MODEL = "model";
    static final String NETWORK_NAME = "networkName";
    static final String TIMEZONE = "timezone";
    static final String COUNTRY = "country";
    static final String CARRIER = "carrier";
    static final String OS_VERSION = "osVersion";
    static final String CONNECTION_TYPE = "connectionType";
    static final String LOCALE = "locale";
    static final String APP_VERSION = "appVersion";

    /**
     * The private constructor means no instance is ever made; the class only groups the constants.
     */
    private JsonKeys() {
    }
}
