/*
 * Plugs into ItemTouchHelper and hands each move, selection, end of interaction and dismiss to the
 * adapter through ItemTouchHelperContract, which applies them to the rows.
 */
package com.app.rtt.settings;

import android.content.Context;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag to reorder the top sheet rows. Drags start only from a row's handle (through
 * StartDragListener), and row 0 (the account balance) cannot be dragged.
 */
public class ItemMoveCallback extends ItemTouchHelper.Callback {
    private final ItemTouchHelperContract adapter;

    public ItemMoveCallback(Context context, ItemTouchHelperContract adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Returning false means a long press starts nothing, so a drag starts only through an
        // explicit startDrag call.
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // With no movement flags, the first row cannot be picked up at all.
        if (viewHolder.getBindingAdapterPosition() == 0)
            return makeMovementFlags(0, 0);
        // Other rows move only up and down, with no swipe direction.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        adapter.onRowMoved(viewHolder.getBindingAdapterPosition(), target.getBindingAdapterPosition());
        // Returning true tells ItemTouchHelper that the move was made, so it keeps tracking the
        // dragged row at its new position.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        adapter.onItemDismiss(viewHolder.getBindingAdapterPosition());
    }

    /**
     * Here and in clearView the holder is cast to SetTopParamsActivity.ParamsAdapter.ViewHolder,
     * so the list must use that holder type.
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // The holder is null when the drag ends (idle state).
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE)
            adapter.onRowSelected((SetTopParamsActivity.ParamsAdapter.ViewHolder) viewHolder);
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // The adapter is told only after super has reset the row's view, once the drag has ended.
        adapter.onRowClear((SetTopParamsActivity.ParamsAdapter.ViewHolder) viewHolder);
    }

    public interface ItemTouchHelperContract {
        void onRowMoved(int fromPosition, int toPosition);

        void onRowSelected(SetTopParamsActivity.ParamsAdapter.ViewHolder myViewHolder);

        void onRowClear(SetTopParamsActivity.ParamsAdapter.ViewHolder myViewHolder);

        void onItemDismiss(int position);
    }
}
