package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * An object that a script creates and hands on; scripts reach its public members by name.
 */
public final class TimerHelper {
}
