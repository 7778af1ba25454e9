// Stand-in for XPopup's core.BottomPopupView (com.lxj.xpopup), not served by any registry: a popup shown at the bottom, full width.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

public abstract class BottomPopupView extends BasePopupView {
    public BottomPopupView(Context context) {
        super(context);
        gravity = Gravity.BOTTOM;
    }
}
