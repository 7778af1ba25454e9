// Stand-in for CommonTitleBar (com.wuhenzhizao.titlebar.widget), not served by any registry: a 48dp bar with a
// back-arrow ImageButton on the left and a centred title (android:text in XML sets it). The bar's colour lives
// in its children's own background drawables, so fading those (ProductDetailActivity) fades the whole bar.
package com.wuhenzhizao.titlebar.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

public class CommonTitleBar extends FrameLayout {
    private final TextView centerTextView;
    private final ImageButton leftImageButton;

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        setMinimumHeight((int) (48 * dp));
        centerTextView = new TextView(context);
        centerTextView.setGravity(Gravity.CENTER);
        centerTextView.setTextSize(18);
        centerTextView.setTextColor(0xFF333333);
        centerTextView.setSingleLine(true);
        centerTextView.setPadding((int) (56 * dp), 0, (int) (56 * dp), 0);
        // Reads android:text; the real CommonTitleBar takes its title from its own centerText
        // attribute.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        centerTextView.setText(a.getText(0));
        a.recycle();
        addView(centerTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        Path arrow = new Path();
        arrow.moveTo(15f, 5f);
        arrow.lineTo(8f, 12f);
        arrow.lineTo(15f, 19f);
        ShapeDrawable icon = new ShapeDrawable(new PathShape(arrow, 24f, 24f));
        icon.getPaint().setColor(0xFF333333);
        icon.getPaint().setStyle(Paint.Style.STROKE);
        icon.getPaint().setStrokeWidth(2.5f);
        icon.setIntrinsicWidth((int) (24 * dp));
        icon.setIntrinsicHeight((int) (24 * dp));
        // The back button shows once a screen gives it an action; bars without one (the tab pages) have none.
        leftImageButton = new ImageButton(context) {
            @Override
            public void setOnClickListener(OnClickListener l) {
                super.setOnClickListener(l);
                setVisibility(VISIBLE);
            }
        };
        leftImageButton.setVisibility(GONE);
        leftImageButton.setImageDrawable(icon);
        addView(leftImageButton, new LayoutParams((int) (48 * dp), LayoutParams.MATCH_PARENT, Gravity.START));

        // A colour given by android:background moves to the children; the default bar is white.
        int color = getBackground() instanceof ColorDrawable ? ((ColorDrawable) getBackground()).getColor() : Color.WHITE;
        setBackground(null);
        setBackgroundColor(color);
    }

    /** Colours the bar by colouring each child's own background, keeping each one's current alpha. */
    @Override
    public void setBackgroundColor(int color) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int alpha = child.getBackground() instanceof ColorDrawable ? child.getBackground().getAlpha() : 255;
            ColorDrawable bg = new ColorDrawable(color);
            bg.setAlpha(alpha);
            child.setBackground(bg);
        }
    }

    public ImageButton getLeftImageButton() {
        return leftImageButton;
    }

    public TextView getCenterTextView() {
        return centerTextView;
    }
}
