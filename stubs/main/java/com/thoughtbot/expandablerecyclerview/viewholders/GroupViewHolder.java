// Small replacement written for this app (the served thoughtbot expandablerecyclerview 1.0 is built on the old support RecyclerView), not the library's code.
package com.thoughtbot.expandablerecyclerview.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Holder of a group row; the adapter calls expand() or collapse() when a tap toggles the group. */
public abstract class GroupViewHolder extends RecyclerView.ViewHolder {

    public GroupViewHolder(View itemView) {
        super(itemView);
    }

    public void expand() {
    }

    public void collapse() {
    }
}
