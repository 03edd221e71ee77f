/*
 * RecyclerView view holder whose item view is a bare FrameLayout. create builds that layout to
 * fill the parent both ways (-1 is MATCH_PARENT), gives it an id from ViewIdGenerator and turns
 * off its own state saving, and getLayout casts itemView back to FrameLayout.
 */
package com.sydaren.mobile.impl;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class FrameViewHolder extends RecyclerView.ViewHolder {
    public FrameViewHolder(FrameLayout frameLayout) {
        super(frameLayout);
    }

    public static FrameViewHolder create(ViewGroup viewGroup) {
        FrameLayout frameLayout = new FrameLayout(viewGroup.getContext());
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        frameLayout.setId(ViewIdGenerator.generate());
        frameLayout.setSaveEnabled(false);
        return new FrameViewHolder(frameLayout);
    }

    public FrameLayout getLayout() {
        return (FrameLayout) this.itemView;
    }
}
