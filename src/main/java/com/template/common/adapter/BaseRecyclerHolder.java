/*
 * A ViewHolder whose getView returns whatever view type the caller asks for; setText goes through
 * it.
 */
package com.template.common.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class BaseRecyclerHolder extends RecyclerView.ViewHolder {

    public BaseRecyclerHolder(View itemView) {
        super(itemView);
    }

    /**
     * The cast is unchecked: a wrong type fails only where the caller uses the result, and a
     * missing id yields null.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        return (T) itemView.findViewById(id);
    }

    public void setText(int id, String text) {
        TextView textView = getView(id);
        textView.setText(text);
    }
}
