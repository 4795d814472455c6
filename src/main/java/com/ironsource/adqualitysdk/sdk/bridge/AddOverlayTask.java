/*
 * Adds a full-size overlay (-1, i.e. MATCH_PARENT, both ways) to parent when run, then registers
 * the layout listener on parent, removing it first so it is never attached twice.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

final class AddOverlayTask extends Task {
    private ViewGroup parent;
    private RelativeLayout overlay;
    private View.OnLayoutChangeListener listener;

    public AddOverlayTask(ViewGroup parent, RelativeLayout overlay, View.OnLayoutChangeListener listener) {
        this.parent = parent;
        this.overlay = overlay;
        this.listener = listener;
    }

    @Override
    public final void run() {
        parent.addView(overlay, new ViewGroup.LayoutParams(-1, -1));
        parent.removeOnLayoutChangeListener(listener);
        parent.addOnLayoutChangeListener(listener);
    }
}
