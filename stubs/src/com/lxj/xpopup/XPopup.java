// Stand-in for XPopup (com.lxj.xpopup), not served by any registry: only the Builder calls the app makes.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;

public class XPopup {
    private XPopup() {}

    public static class Builder {
        private boolean touchOutside = true, backPressed = true;

        /** The popup carries its own context; this one is only taken for the call form. */
        public Builder(Context context) {}

        public Builder dismissOnTouchOutside(boolean dismiss) { touchOutside = dismiss; return this; }

        public Builder dismissOnBackPressed(boolean dismiss) { backPressed = dismiss; return this; }

        public BasePopupView asCustom(BasePopupView popup) {
            popup.dismissOnTouchOutside = touchOutside;
            popup.dismissOnBackPressed = backPressed;
            return popup;
        }
    }
}
