/*
 * Lets the user reorder the top sheet parameters by dragging and switch each one on or off, then
 * hands the result to TrackerPathViewModel for saving. On create the activity asks the view model
 * for the parameters. When they arrive it rebuilds a list shared with ParamsAdapter, puts a
 * synthetic account balance row first, and sets the header switch. Drags start from each row's
 * handle, pass through StartDragListener into the ItemTouchHelper, and ParamsAdapter.onRowMoved
 * reorders the shared list in place. Every pause sends that list and the switch state to
 * saveParams, and a completed update changes the activity result to RESULT_OK.
 */
package com.app.rtt.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.rtt.location.TrackerPathViewModel;
import com.app.rtt.settings.dao.TopSheetParam;
import com.app.rtt.viewer.App_Application;
import com.app.rtt.viewer.Commons;
import com.app.rtt.viewer.databinding.SetTopParamsActivityLayoutBinding;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.play.core.splitcompat.SplitCompat;
import com.lgt.updater.R;
import com.lib.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Screen for reordering the top sheet parameters and toggling which ones are shown. Row 0 is
 * always the account balance entry (itemName PARAM_ACCOUNT), which cannot be dragged.
 */
public class SetTopParamsActivity extends AppCompatActivity
        implements StartDragListener {
    private SetTopParamsActivityLayoutBinding binding;
    private MaterialToolbar toolbar;
    private ParamsAdapter paramsAdapter;
    /**
     * This is the same instance the adapter holds, so clearing and refilling it in the load
     * observer changes the adapter's data directly. Once data has loaded, index 0 is the account
     * row.
     */
    private ArrayList<TopSheetParam> topSheetParams;
    private TrackerPathViewModel viewModel;
    private ItemTouchHelper touchHelper;
    @Override
    protected void attachBaseContext(Context base) {
        // The base context is wrapped by setLocale first. SplitCompat.installActivity then makes
        // code and resources from installed on-demand modules reachable from this activity.
        super.attachBaseContext(Commons.ContextUtils.setLocale(base));
        SplitCompat.installActivity(this);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SetTopParamsActivityLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        viewModel = new ViewModelProvider(this).get(TrackerPathViewModel.class);
        topSheetParams = new ArrayList<>();
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(v -> finish());

        binding.paramRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The activity itself is the StartDragListener, so handle touches in the adapter come back
        // to requestDrag and into touchHelper.
        paramsAdapter = new ParamsAdapter(topSheetParams,this);
        // The callback receives the adapter so that drag gestures are reported back through
        // onRowMoved.
        ItemTouchHelper.Callback callback = new ItemMoveCallback(this,paramsAdapter);
        touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(binding.paramRecyclerView);
        binding.paramRecyclerView.setAdapter(paramsAdapter);

        viewModel.getTopSheetParamsData().observe(this, data -> {
            if(data!=null) {
                // The list is rebuilt from scratch on each delivery, so a repeated emission never
                // duplicates rows.
                topSheetParams.clear();
                boolean isAccountBalanceShown = App_Application.getInstance().getSettings()
                        .getBoolean("account_balance_visibility", false);
                // The account row is not part of the loaded data. Its shown flag is read from
                // preferences on each load and defaults to hidden when the key is absent.
                TopSheetParam accountBalance = new TopSheetParam(0L, 0,
                        "account", TopSheetParam.PARAM_ACCOUNT, 0, isAccountBalanceShown);
                topSheetParams.add(accountBalance);
                topSheetParams.addAll(data);
                paramsAdapter.notifyDataSetChanged();
                // With no loaded parameters the switch keeps its current state. Otherwise the
                // first item's header flag sets the single switch.
                if(data.size() != 0) {
                    binding.showHeadersSwitch.setChecked(data.get(0).isHeaderShow());
                }
            }
            // The progress indicator is hidden even when data is null, so it never stays up after
            // a delivery.
            binding.progress.setVisibility(View.GONE);
        });
        binding.progress.setVisibility(View.VISIBLE);
        viewModel.getTopSheetParams(false);
        viewModel.getUpdateParamsComplete().observe(this,data->{
            if(data!=null&&data){
                setResult(RESULT_OK);
            }
        });
        // This is the default result. LiveData dispatches only once the activity is started, so
        // this line runs before the update observer can change the result to RESULT_OK when a save
        // completes.
        setResult(RESULT_CANCELED);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // This hands over the shared list in its current order, the account row at index 0
        // included (saveParams leaves it out), together with the header switch state. It runs on
        // every pause, not only on exit.
        viewModel.saveParams(paramsAdapter.getParamArrayList(),binding.showHeadersSwitch.isChecked());
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The title is set again on every resume, after the toolbar has become the support action
        // bar.
        toolbar.setTitle(com.app.rtt.viewer.R.string.pref_params_view_title);
    }

    @Override
    public void requestDrag(RecyclerView.ViewHolder viewHolder) {
        touchHelper.startDrag(viewHolder);
    }

    @Override
    public void requestSwipe(RecyclerView.ViewHolder viewHolder) {
        // ItemMoveCallback decides whether swipes are enabled; onItemDismiss does nothing with a
        // swiped row.
        touchHelper.startSwipe(viewHolder);
    }
    public class ParamsAdapter extends RecyclerView.Adapter<ParamsAdapter.ViewHolder>
            implements ItemMoveCallback.ItemTouchHelperContract {

        private ArrayList<TopSheetParam> paramArrayList;
        private final StartDragListener mStartDragListener;
        public ArrayList<TopSheetParam> getParamArrayList() {
            return paramArrayList;
        }
        // pass arraylist in constructor.
        public ParamsAdapter(ArrayList<TopSheetParam> list, StartDragListener startDragListener) {
            this.paramArrayList = list;
            mStartDragListener = startDragListener;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // this method is called when new view holder is created

            View view = LayoutInflater.from(parent.getContext()).inflate(com.app.rtt.viewer.R.layout.dictionary_item, parent, false);

            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The label text comes from the parameter itself, resolved against the application
            // context.
            holder.title.setText(paramArrayList.get(position).getParamString(getApplicationContext()));
            if(paramArrayList.get(position).getItemName() == TopSheetParam.PARAM_ACCOUNT){
                boolean isAccountBalanceShown = App_Application.getInstance().getSettings()
                        .getBoolean("account_balance_visibility", false);
                // For the account row, the checkbox shows the stored preference rather than the
                // item's own flag. The click handlers below write both, keeping them in step.
                holder.itemCheck.setChecked(isAccountBalanceShown);
            } else holder.itemCheck.setChecked(paramArrayList.get(position).isShown());
            Logger.d("ParamsAdapter", "Shown state for position " + position +
                    " is " + paramArrayList.get(position).isShown(), false);
            // Listeners are replaced on every bind, so recycled holders never keep a previous
            // row's handlers. Returning true consumes every touch on the handle, and only
            // ACTION_DOWN starts the drag.
            holder.dragButton.setOnTouchListener((v,event)->{
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mStartDragListener.requestDrag(holder);
                }
                return true;
            });
            holder.cardView.setOnClickListener(v->{
                // The position is read at click time because the bound position goes stale once
                // rows are dragged. A click flips isShown, and for the account row the new value
                // is also committed to preferences synchronously.
                boolean isChecked = !paramArrayList.get(holder.getBindingAdapterPosition()).isShown();
                paramArrayList.get(holder.getBindingAdapterPosition()).setShown(isChecked);
                if(paramArrayList.get(holder.getBindingAdapterPosition()).getItemName() == TopSheetParam.PARAM_ACCOUNT) {
                    App_Application.getInstance().getSettings().edit()
                            .putBoolean("account_balance_visibility", isChecked).commit();
                }
                // A click on the card does not toggle the checkbox itself, so the checkbox is set
                // here by hand.
                holder.itemCheck.setChecked(isChecked);
            });
            holder.itemCheck.setOnClickListener(v->{
                // The checkbox already toggles its own checked state on click, so only the model
                // and the preference are updated.
                boolean isChecked = !paramArrayList.get(holder.getBindingAdapterPosition()).isShown();
                paramArrayList.get(holder.getBindingAdapterPosition()).setShown(isChecked);
                if(paramArrayList.get(holder.getBindingAdapterPosition()).getItemName() == TopSheetParam.PARAM_ACCOUNT) {
                    App_Application.getInstance().getSettings().edit()
                            .putBoolean("account_balance_visibility", isChecked).commit();
                }
            });

            if(paramArrayList.get(position).getItemName() == TopSheetParam.PARAM_ACCOUNT){
                // The account row gets no handle, so no drag can start from it. INVISIBLE keeps
                // the handle's space so that row stays aligned with the others.
                holder.dragButton.setVisibility(View.INVISIBLE);
            } else holder.dragButton.setVisibility(View.VISIBLE);
        }
        @Override
        public int getItemCount() {
            return paramArrayList.size();
        }
        @Override
        public void onRowMoved(int fromPosition, int toPosition) {
            // The first row (account balance) stays in place
            int newToPosition = toPosition>0 ? toPosition: 1;
            // Moving down walks the item forward one swap at a time. For example, moving from 1 to
            // 3 swaps (1,2) and then (2,3), shifting the old rows 2 and 3 up by one.
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(paramArrayList, i, i + 1);
                }
            } else {
                // Moving up stops at index 1. For example, moving from 3 to 0 gives newToPosition
                // 1, which swaps (3,2) and then (2,1).
                for (int i = fromPosition; i > newToPosition; i--) {
                    Collections.swap(paramArrayList, i, i - 1);
                }
            }
            // The notification reports the clamped target, so from 3 to 0 it becomes
            // notifyItemMoved(3,1), matching the list.
            notifyItemMoved(fromPosition, newToPosition);
        }
        @Override
        public void onRowSelected(ViewHolder myViewHolder) {

        }
        @Override
        public void onRowClear(ViewHolder myViewHolder) {

        }

        @Override
        public void onItemDismiss(int position) {
        }
        // Declaring Your View and Variables
        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView title;
            /**
             * This is the drag handle, found under the more_button id and hidden for the account
             * row.
             */
            private ImageView dragButton;
            private CardView cardView;
            private MaterialCheckBox itemCheck;
            public ViewHolder(View itemView) {
                super(itemView);
                // Each view is looked up once per holder, so later rebinds only set text, checked
                // state, visibility and listeners.
                title = itemView.findViewById(com.app.rtt.viewer.R.id.title);
                dragButton = itemView.findViewById(com.app.rtt.viewer.R.id.more_button);
                cardView = itemView.findViewById(com.app.rtt.viewer.R.id.item_card);
                itemCheck = itemView.findViewById(com.app.rtt.viewer.R.id.item_check);
            }
        }
    }
}
