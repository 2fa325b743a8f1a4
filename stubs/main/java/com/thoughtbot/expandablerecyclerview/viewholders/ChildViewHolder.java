// Small replacement written for this app (the served thoughtbot expandablerecyclerview 1.0 is built on the old support RecyclerView), not the library's code.
package com.thoughtbot.expandablerecyclerview.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Holder of an item row inside an expanded group. */
public abstract class ChildViewHolder extends RecyclerView.ViewHolder {

    public ChildViewHolder(View itemView) {
        super(itemView);
    }
}
