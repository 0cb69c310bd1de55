/*
 * Wraps one RecyclerView row and finds its children by id, returned cast to whatever View subtype
 * the caller assigns them to.
 */
package com.mirevio.commonlib.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 通用 ViewHolder
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public View getItemView() {
        return itemView;
    }

    public <T extends View> T getView(int id) {
        return itemView.findViewById(id);
    }
}
