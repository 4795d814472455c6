package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.View;

/**
 * Decides whether a view is accepted.
 */
public interface ViewClickFilter {

    boolean accept(View view);
}
