package com.ironsource.adqualitysdk.sdk.bridge;

import java.lang.reflect.Field;

/**
 * Gives the fields of an object that a client search looks into.
 */
public interface FieldProvider {

    Field[] getFields(Object obj);
}
