/*
 * Shows the report files held by the activity-scoped FinanceViewModel in a list and lets the user
 * select files to share or delete. Selection state lives in the view model as the fileSelectMode
 * flag and the fileSelected set of adapter positions, so the adapter and these handlers read and
 * change the same state. Each emission of the history-files LiveData builds a new adapter. Any
 * change to the files ends by calling getFiles(mode) again, and the new list comes back through
 * that same observer.
 */
package com.app.rtt.finances;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.rtt.viewer.R;
import com.app.rtt.viewer.databinding.HistoryFragmentLayoutBinding;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.lib.customtools.CustomTools;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HistoryFragment extends Fragment {
    private FinanceViewModel viewModel;

    private HistoryFragmentLayoutBinding binding;
    private View mView;
    private int mode;
    private HistoryAdapter historyAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        binding = HistoryFragmentLayoutBinding.inflate(inflater, container, false);
        mView = binding.getRoot();
        // The view model comes from the activity, so the selection state survives the view being
        // recreated and is shared with anything else that asks the same activity for it.
        viewModel = new ViewModelProvider(requireActivity()).get(FinanceViewModel.class);
        binding.porgress.setVisibility(View.VISIBLE);
        Bundle args = getArguments();
        // Without arguments, or without the key, mode stays 0. The same mode goes to the adapter
        // and to every getFiles call.
        if (args != null)
            mode = args.getInt("mode", 0);

        binding.filesRecycleView.setLayoutManager(new LinearLayoutManager(requireContext()));

        viewModel.getHistoryFiles().observe(getViewLifecycleOwner(), files -> {
            if (files != null) {
                // historyAdapter is only set here, so the button handlers below expect at least
                // one non-null list to have arrived.
                historyAdapter = new HistoryAdapter(requireActivity(), files, mode, viewModel, binding.selectButton);
                binding.filesRecycleView.setAdapter(historyAdapter);
                if (historyAdapter.getItemCount() == 0)
                    binding.noFilesText.setVisibility(View.VISIBLE);
                else
                    binding.noFilesText.setVisibility(View.GONE);
            }
            // The spinner is hidden even when the emitted list is null.
            binding.porgress.setVisibility(View.GONE);


        });


        viewModel.getClearSelectedMode().observe(getViewLifecycleOwner(), clearRequested -> {
            if (clearRequested != null) {
                if (clearRequested) {
                    clearSelectMode();
                    // The flag goes back to false, so this observer then sees false and leaves the
                    // selection alone until another clear is requested.
                    viewModel.getClearSelectedMode().postValue(false);
                }
            }

        });
        //action start
        binding.shareButton.setOnClickListener(v -> {
            // Sharing needs select mode and at least one selected position. Otherwise only a
            // warning toast appears.
            if (viewModel.fileSelectMode && viewModel.fileSelected.size() != 0) {
                List<File> selectedFiles = new ArrayList<>();
                // The files are collected in adapter order, not in the order they were selected.
                // For example, selected {2, 0} out of 3 items yields the files at positions 0 and
                // then 2.
                for (int i = 0; i < historyAdapter.getItemCount(); i++) {
                    if (viewModel.fileSelected.contains(i))
                        selectedFiles.add(historyAdapter.getItem(i));
                }
                viewModel.fileSelectMode = false;
                binding.selectButton.setVisibility(View.INVISIBLE);
                viewModel.fileSelected.clear();
                historyAdapter.shareReport(selectedFiles);
                historyAdapter.notifyDataSetChanged();

            } else
                CustomTools.ShowToast(requireContext(), getString(R.string.report_share_warning));

        });
        binding.deleteButton.setOnClickListener(v -> {

            if (viewModel.fileSelectMode && viewModel.fileSelected.size() != 0) {
                // Files are deleted only after the user confirms with the positive button. The
                // negative button just dismisses the dialog.
                new MaterialAlertDialogBuilder(requireActivity()).setTitle(com.lgt.updater.R.string.warning_title).setMessage(R.string.delete_report_message).setPositiveButton(com.lgt.updater.R.string.yes, ((dialog, which) -> {
                    for (int i = 0; i < historyAdapter.getItemCount(); i++) {
                        if (viewModel.fileSelected.contains(i))
                            historyAdapter.getItem(i).delete();
                    }
                    viewModel.fileSelectMode = false;
                    binding.selectButton.setVisibility(View.INVISIBLE);
                    viewModel.fileSelected.clear();
                    // The adapter is not edited in place. The reload emits a fresh list, and the
                    // observer rebuilds the adapter and the empty-list text from it.
                    viewModel.getFiles(mode);
                })).setNegativeButton(R.string.no, null).show();
            } else
                CustomTools.ShowToast(requireContext(), getString(R.string.report_delete_warning));
        });
        binding.selectButton.setOnClickListener(v -> {
            // The button toggles between all and none. With 2 of 5 selected it selects positions 0
            // to 4, and with all 5 selected it clears them. With an empty list, 0 equals 0, so it
            // takes the clear branch.
            if (viewModel.fileSelected.size() != historyAdapter.getItemCount()) {
                viewModel.fileSelected.clear();
                for (int i = 0; i < historyAdapter.getItemCount(); i++) {
                    viewModel.fileSelected.add(i);
                }
                binding.selectButton.setImageResource(R.drawable.ic_unselect_all);

            } else {
                viewModel.fileSelected.clear();
                binding.selectButton.setImageResource(R.drawable.ic_select_all);
            }
            historyAdapter.notifyDataSetChanged();

        });
        // This starts the load whose result reaches the history-files observer above.
        viewModel.getFiles(mode);


        return mView;

    }


    @Override
    public void onDetach() {
        super.onDetach();
        viewModel.getHistoryFiles().removeObservers(this);

    }

    /**
     * Returns true only when select mode was active and has now been left, with the selection
     * cleared and the select-all button hidden. Returns false with no change otherwise.
     */
    public boolean clearSelectMode() {
        if (viewModel.fileSelectMode) {
            binding.selectButton.setVisibility(View.INVISIBLE);
            viewModel.fileSelected.clear();
            viewModel.fileSelectMode = false;
            historyAdapter.notifyDataSetChanged();
            return true;
        } else
            return false;
    }
}
