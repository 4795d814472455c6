package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * Decides whether a field found by a search holds the client looked for.
 */
public interface ClientFilter {

    boolean matches(ClientHolder clientHolder);
}
