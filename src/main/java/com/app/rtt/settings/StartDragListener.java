/*
 * Lets a RecyclerView row ask its host to begin dragging or swiping it.
 */
package com.app.rtt.settings;

import androidx.recyclerview.widget.RecyclerView;

public interface StartDragListener {
    void requestDrag(RecyclerView.ViewHolder viewHolder);

    void requestSwipe(RecyclerView.ViewHolder viewHolder);
}
