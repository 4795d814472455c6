package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.View;

/**
 * Hears of views attached to and detached from windows.
 */
public interface ViewAttachCallback {

    void onViewAttached(View view);

    void onViewDetached(View view);
}
