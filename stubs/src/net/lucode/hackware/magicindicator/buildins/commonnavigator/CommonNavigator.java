// Stand-in for MagicIndicator's CommonNavigator (net.lucode.hackware.magicindicator), not served by any registry:
// lays out the adapter's title views in a row (evenly in adjust mode, else at their own width) and tells them
// when they are selected, deselected, entered or left.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

public class CommonNavigator extends FrameLayout {
    private boolean adjustMode;
    private CommonNavigatorAdapter adapter;
    private final List<IPagerTitleView> titles = new ArrayList<>();
    private int selected;

    public CommonNavigator(Context context) {
        super(context);
    }

    public boolean getAdjustMode() {
        return adjustMode;
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    public CommonNavigatorAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        if (getParent() != null) build();
    }

    /** Builds the title row; called when the navigator is attached to a MagicIndicator. */
    public void build() {
        removeAllViews();
        titles.clear();
        if (adapter == null) return;
        // Plain row: unlike the real CommonNavigator, non-adjust mode does not scroll
        // horizontally.
        LinearLayout row = new LinearLayout(getContext());
        for (int i = 0; i < adapter.getCount(); i++) {
            IPagerTitleView title = adapter.getTitleView(getContext(), i);
            titles.add(title);
            row.addView((View) title, adjustMode
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // getIndicator() is not drawn: the app's adapter returns null (no indicator line).
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        selected = Math.min(selected, Math.max(titles.size() - 1, 0));
        for (int i = 0; i < titles.size(); i++) {
            if (i == selected) titles.get(i).onSelected(i, titles.size());
            else titles.get(i).onDeselected(i, titles.size());
        }
    }

    public void onPageScrolled(int position, float offset) {
        int n = titles.size();
        if (offset <= 0f || position + 1 >= n) return;
        // Always left-to-right here; the real one derives the direction from the scroll.
        titles.get(position).onLeave(position, n, offset, true);
        titles.get(position + 1).onEnter(position + 1, n, offset, true);
    }

    public void onPageSelected(int position) {
        int n = titles.size();
        if (position == selected || position < 0 || position >= n) return;
        if (selected < n) titles.get(selected).onDeselected(selected, n);
        selected = position;
        titles.get(position).onSelected(position, n);
    }
}
