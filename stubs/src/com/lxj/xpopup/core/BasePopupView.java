// Stand-in for XPopup's core.BasePopupView (com.lxj.xpopup), not served by any registry: inflates the
// subclass's layout, calls onCreate() once, and shows it over a dimmed full-screen Dialog.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {
    /** Set by XPopup.Builder. */
    public boolean dismissOnTouchOutside = true, dismissOnBackPressed = true;
    int gravity = Gravity.CENTER;
    private Dialog dialog;
    private boolean created;

    public BasePopupView(Context context) {
        super(context);
        // Taps on the popup itself must not reach the shade behind it.
        setClickable(true);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xFFFFFFFF);
        bg.setCornerRadius(12 * getResources().getDisplayMetrics().density);
        setBackground(bg);
    }

    protected abstract int getImplLayoutId();

    /** Called once, after the layout is inflated, so findViewById works. */
    protected void onCreate() {}

    public BasePopupView show() {
        if (dialog != null && dialog.isShowing()) return this;
        if (!created) {
            created = true;
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
            onCreate();
        }
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
        FrameLayout shade = new FrameLayout(getContext());
        shade.setBackgroundColor(0x80000000);
        shade.setOnClickListener(v -> { if (dismissOnTouchOutside) dismiss(); });
        int width = gravity == Gravity.BOTTOM ? LayoutParams.MATCH_PARENT
                : (int) (getResources().getDisplayMetrics().widthPixels * 0.85f);
        shade.addView(this, new LayoutParams(width, LayoutParams.WRAP_CONTENT, gravity));
        dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(shade);
        dialog.setCancelable(dismissOnBackPressed);
        dialog.show();
        return this;
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }
}
