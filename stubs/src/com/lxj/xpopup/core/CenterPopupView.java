// Stand-in for XPopup's core.CenterPopupView (com.lxj.xpopup), not served by any registry: a popup shown in the centre.
package com.lxj.xpopup.core;

import android.content.Context;

public abstract class CenterPopupView extends BasePopupView {
    public CenterPopupView(Context context) {
        super(context);
    }
}
