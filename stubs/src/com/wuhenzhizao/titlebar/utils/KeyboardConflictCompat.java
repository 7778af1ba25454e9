// Stand-in for CommonTitleBar's utils.KeyboardConflictCompat (com.wuhenzhizao.titlebar), not served by any
// registry: in a window with a translucent status bar or full screen, where adjustResize does nothing,
// it shrinks the content to the visible area while the soft keyboard is up.
package com.wuhenzhizao.titlebar.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class KeyboardConflictCompat {
    private KeyboardConflictCompat() {}

    public static void assistWindow(Window window) {
        int flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        if ((window.getAttributes().flags & flags) == 0) return; // adjustResize already works here
        ViewGroup content = window.getDecorView().findViewById(android.R.id.content);
        final View child = content.getChildAt(0);
        if (child == null) return;
        content.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect visible = new Rect();
            child.getWindowVisibleDisplayFrame(visible);
            int[] at = new int[2];
            child.getLocationInWindow(at);
            int height = Math.min(visible.bottom - at[1], content.getHeight());
            if (height > 0 && child.getLayoutParams().height != height) {
                child.getLayoutParams().height = height;
                child.requestLayout();
            }
        });
    }
}
