/*
 * Passes each touch event it sees to the overlay manager, then returns the standard interception
 * result, so recording does not change how the event is routed.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

final class TouchInterceptLayout extends RelativeLayout {

    private OverlayManager manager;

    public TouchInterceptLayout(OverlayManager manager, Context context) {
        super(context);
        this.manager = manager;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        OverlayManager.dispatchTouch(manager, event);
        return super.onInterceptTouchEvent(event);
    }
}
