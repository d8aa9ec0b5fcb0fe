/*
 * Shows one month of payments or, for any other mode, refillings, fetched through the
 * activity-scoped FinanceViewModel and drawn by a PaymentsAdapter. onCreateView settles the period
 * in a fixed order: the view model first, then the argument, then the current UTC month. It then
 * wires the buttons, observers and menu, and ends with loadData. Results come back through
 * LiveData observers, which refill the adapter, reapply the filter and sort, and update the totals
 * sheet and no-data text. Scrolling to the last row asks for the next page of a paged answer. The
 * view model keeps the period, sort, filter sets, sheet state and isLoading flag across views, and
 * onDetach calls its restorePeriod.
 */
package com.app.rtt.finances;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.FileProvider;
import androidx.core.view.MenuProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.rtt.deivcefragments.Tracker;
import com.app.rtt.viewer.R;
import com.app.rtt.viewer.databinding.BottomPaymentsFilterLayoutBinding;
import com.app.rtt.viewer.databinding.BottomPaymentsTotalInfoLayoutBinding;
import com.app.rtt.viewer.databinding.BottomSaveCompleteDialogLayoutBinding;
import com.app.rtt.viewer.databinding.CreditFragmentLayoutBinding;
import com.app.rtt.viewer.databinding.PaymentsFilterItemsLayoutBinding;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.lib.customtools.CustomTools;
import com.whiteelephant.monthpicker.MonthPickerDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * Lists the payments (credit) or refillings (debit) of one yyyy-MM period, chosen by the "mode"
 * argument, with month picking, reload, filter and sort, month totals, export and saved files.
 */
public class CreditFragment extends Fragment {
    /**
     * Any mode value other than this one shows refillings. The mode also goes to the save dialog
     * and to HistoryFragment.
     */
    public static final int PAYMENTS_MODE = 0;
    /**
     * Item id of the saved-files menu entry, matched in onMenuItemSelected.
     */
    private static final int HISTORY_MENU_ID = 1;
    private CreditFragmentLayoutBinding binding;
    private BottomPaymentsTotalInfoLayoutBinding totalBinding;
    private BottomSheetBehavior<CardView> totalSheet;
    private FinanceViewModel viewModel;
    private View mView;
    /**
     * The full class name, handed to CustomTools.haveNetworkConnection as its tag.
     */
    private final String Tag = getClass().getName();
    /**
     * Stays payments when there are no arguments. Bundle.getInt also yields 0 when the "mode" key
     * is absent.
     */
    private int mode = PAYMENTS_MODE;
    private String month = "";
    private PaymentsAdapter adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = CreditFragmentLayoutBinding.inflate(inflater, container, false);
        mView = binding.getRoot();
        // Scoped to the activity, so every fragment of that activity sees the same period, lists
        // and filter sets.
        viewModel = new ViewModelProvider(requireActivity()).get(FinanceViewModel.class);

        Bundle bundle = getArguments();
        if (bundle != null) {
            mode = bundle.getInt("mode");
            month = bundle.getString("month", "");
        }

        binding.paymentsRecyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        // Argument order picks between two PaymentsAdapter constructors, one per mode. The
        // observers later feed the adapter with setPaymentItems or setRefillingItems to match.
        if (mode == PAYMENTS_MODE) {
            adapter = new PaymentsAdapter(requireActivity(), new ArrayList<>());
        } else {
            adapter = new PaymentsAdapter(new ArrayList<>(), requireActivity());
        }
        binding.paymentsRecyclerView.setAdapter(adapter);
        // The same text view serves both modes; only its string differs.
        binding.noDataText.setText(mode == PAYMENTS_MODE ? R.string.no_credit : R.string.no_debit);

        // As in DocFragment, the period held by the view model wins over the "month" argument.
        if (!viewModel.getFinancePeriod().isEmpty()) {
            binding.dateButton.setText(viewModel.getFinancePeriod());
        } else if (!month.isEmpty()) {
            binding.dateButton.setText(month);
        } else {
            // The fallback is the current month in UTC, zero-padded. For example, year Y with
            // Calendar.MONTH 2 gives 2 + 1 = 3, written "Y-03"; index 10 gives "Y-11".
            final Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            binding.dateButton.setText(c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1 < 10 ? "0" + (c.get(Calendar.MONTH) + 1) : c.get(Calendar.MONTH) + 1));
        }
        // Written back in every case, so the view model's period matches the button text even when
        // it came from the argument or the clock.
        viewModel.setFinancePeriod(binding.dateButton.getText().toString());

        // The totals sheet sits at the bottom of the coordinator and is hidden while the month
        // has no data; the view model keeps that state for the next view.
        totalBinding = BottomPaymentsTotalInfoLayoutBinding.inflate(inflater, binding.getRoot(), false);
        // Inflating with binding.getRoot() as parent gives the sheet that parent's layout params.
        // The cast below therefore needs the root to be a CoordinatorLayout.
        totalSheet = new BottomSheetBehavior<>();
        ((CoordinatorLayout.LayoutParams) totalBinding.getRoot().getLayoutParams()).setBehavior(totalSheet);
        binding.getRoot().addView(totalBinding.getRoot());
        // Until an observer runs, the sheet keeps the hideable and hidden state that the last
        // showTotals stored in the view model.
        totalSheet.setHideable(viewModel.isHideable());
        totalSheet.setState(viewModel.isHideable() ? BottomSheetBehavior.STATE_HIDDEN : BottomSheetBehavior.STATE_EXPANDED);

        binding.updateButton.setOnClickListener(view -> loadData());
        binding.filterButton.setOnClickListener(view -> showFilterDialog());
        // This call does not open the finished-file dialog. That is driven by the getSaveFileData
        // observer below.
        binding.saveButton.setOnClickListener(view -> viewModel.showSaveDialog(requireActivity(), mode, adapter));

        binding.dateButton.setOnClickListener(view -> {
            final Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            // A picked month replaces the period and reloads at once. selectedMonth is 0-based, so
            // 0 becomes "-01" and 9 becomes "-10".
            MonthPickerDialog.Builder builder = new MonthPickerDialog.Builder(requireActivity(), (selectedMonth, selectedYear) -> {
                viewModel.setFinancePeriod(selectedYear + "-" + ((selectedMonth + 1 < 10) ? "0" + (selectedMonth + 1) : selectedMonth + 1));
                binding.dateButton.setText(viewModel.getFinancePeriod());
                loadData();
            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH));
            // Starts from the current year and month, then takes each part from the "yyyy-MM"
            // button text when it parses. A text without "-" keeps the current month, since split
            // yields one part and index 1 throws.
            int year = c.get(Calendar.YEAR);
            int monthNumber = c.get(Calendar.MONTH) + 1;
            try {
                year = Integer.parseInt(binding.dateButton.getText().toString().split("-")[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                monthNumber = Integer.parseInt(binding.dateButton.getText().toString().split("-")[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // setActivatedMonth takes a 0-based month, hence monthNumber - 1. The years offered
            // run from twenty years back to the current year.
            builder.setActivatedMonth(monthNumber - 1)
                    .setMinYear(c.get(Calendar.YEAR) - 20)
                    .setActivatedYear(year)
                    .setMaxYear(c.get(Calendar.YEAR))
                    .setTitle(getString(R.string.select_month))
                    .setMonthRange(Calendar.JANUARY, Calendar.DECEMBER);
            builder.build().show();
        });

        binding.paymentsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Acts only when no load is pending and the last row is fully visible. An empty
                // adapter or a missing layout manager also stops here.
                if (viewModel.isLoading || llm == null || adapter.getItemCount() == 0
                        || llm.findLastCompletelyVisibleItemPosition() != adapter.getItemCount() - 1) {
                    return;
                }
                // A month answer holds the whole month; only a paged answer whose last page is
                // below its page count asks for the next page.
                int page;
                if (mode == PAYMENTS_MODE) {
                    ArrayList<Payment> list = viewModel.getPaymentsData().getValue();
                    // isMonthLoaded is read from the first row and paging from the last. For
                    // example, page 2 of 5 asks for page 3, while page 5 of 5 stops here.
                    if (list == null || list.isEmpty() || list.get(0).isMonthLoaded()
                            || list.get(list.size() - 1).getPage() >= list.get(list.size() - 1).getPages()) {
                        return;
                    }
                    page = list.get(list.size() - 1).getPage() + 1;
                } else {
                    ArrayList<Refilling> list = viewModel.getRefillingsData().getValue();
                    if (list == null || list.isEmpty() || list.get(0).isMonthLoaded()
                            || list.get(list.size() - 1).getPage() >= list.get(list.size() - 1).getPages()) {
                        return;
                    }
                    page = list.get(list.size() - 1).getPage() + 1;
                }
                // Without a network the snackbar shows and isLoading stays false, so the next
                // scroll tries again.
                if (CustomTools.haveNetworkConnection(requireActivity(), Tag)) {
                    binding.progress.setVisibility(View.VISIBLE);
                    if (mode == PAYMENTS_MODE) {
                        viewModel.loadPayments(page, true);
                    } else {
                        viewModel.loadRefillings(page, true);
                    }
                    // Set right after the request, so further scroll events return early until an
                    // observer clears the flag.
                    viewModel.isLoading = true;
                } else {
                    Snackbar.make(binding.mainContainer, R.string.load_journal_error, Snackbar.LENGTH_SHORT).show();
                }
            }
        });

        // Only the current mode's LiveData is observed, and the action bar title is set to match.
        if (mode == PAYMENTS_MODE) {
            ((AppCompatActivity) requireActivity()).getSupportActionBar().setTitle(R.string.payments_history);
            viewModel.getPaymentsData().observe(getViewLifecycleOwner(), payments -> {
                if (payments != null) {
                    adapter.setPaymentItems(payments);
                    // Filter and sort are reapplied to every new list, so rows added by a page
                    // load also follow the chosen order and left-out entries.
                    adapter.setFilter(viewModel, viewModel.getSelectedSort() == 1);
                    // An empty list hides the totals sheet; otherwise it is expanded with the new
                    // sums.
                    showTotals(viewModel.getTotalCost(), payments.isEmpty());
                    showNoData();
                }
                // Cleared even for a null value, so a null also hides the progress and re-enables
                // paging.
                viewModel.isLoading = false;
                binding.progress.setVisibility(View.GONE);
            });
        } else {
            ((AppCompatActivity) requireActivity()).getSupportActionBar().setTitle(R.string.refillings_history);
            viewModel.getRefillingsData().observe(getViewLifecycleOwner(), refillings -> {
                if (refillings != null) {
                    adapter.setRefillingItems(refillings);
                    adapter.setFilter(viewModel, viewModel.getSelectedSort() == 1);
                    showTotals(viewModel.getTotalRefillings(), refillings.isEmpty());
                    showNoData();
                }
                viewModel.isLoading = false;
                binding.progress.setVisibility(View.GONE);
            });
        }

        // The value is cleared once shown, so a new view does not show the same file again.
        viewModel.getSaveFileData().observe(getViewLifecycleOwner(), path -> {
            if (path != null) {
                viewModel.getSaveFileData().setValue(null);
                showSaveComplete(new File(path));
            }
        });

        // The saved-files item lives only while this view is resumed.
        requireActivity().addMenuProvider(new MenuProvider() {
            @Override
            public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
                menu.add(Menu.NONE, HISTORY_MENU_ID, Menu.NONE, R.string.saved_files)
                        .setIcon(R.drawable.ic_insert_drive_file_black_24dp)
                        .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            }

            @Override
            public boolean onMenuItemSelected(@NonNull MenuItem menuItem) {
                if (menuItem.getItemId() == HISTORY_MENU_ID) {
                    showHistory();
                    return true;
                }
                return false;
            }
        }, getViewLifecycleOwner(), Lifecycle.State.RESUMED);

        // Every new view reloads the current period, even if the view model already holds a list.
        loadData();
        return mView;
    }

    /**
     * With a connection, asks the view model for the whole period; results arrive through the
     * data observer. Without one, the no-network layout with its reload button is shown.
     */
    private void loadData() {
        // Visibilities are reset first, so the no-data text and no-network layout from an earlier
        // attempt disappear. The progress stays until an observer hides it.
        if (CustomTools.haveNetworkConnection(requireContext(), Tag)) {
            binding.progress.setVisibility(View.VISIBLE);
            binding.noDataText.setVisibility(View.GONE);
            binding.loadLastLayout.setVisibility(View.GONE);
            binding.paymentsRecyclerView.setVisibility(View.VISIBLE);
            if (mode == PAYMENTS_MODE) {
                viewModel.loadPayments(viewModel.getFinancePeriod());
            } else {
                viewModel.loadRefillings(viewModel.getFinancePeriod());
            }
        } else {
            binding.progress.setVisibility(View.GONE);
            binding.noDataText.setVisibility(View.GONE);
            binding.noInternetText.setText(R.string.no_internet);
            binding.reloadButton.setText(R.string.repeat_now);
            binding.paymentsRecyclerView.setVisibility(View.GONE);
            // The reload button calls loadData again, which rechecks the connection.
            binding.reloadButton.setOnClickListener(view -> loadData());
            binding.loadLastLayout.setVisibility(View.VISIBLE);
        }
    }

    private void showNoData() {
        // No-data shows only while the list itself is visible, so it stays hidden behind the
        // no-network layout. The count is the adapter's.
        if (binding.paymentsRecyclerView.getVisibility() == View.VISIBLE && adapter.getItemCount() == 0) {
            binding.noDataText.setVisibility(View.VISIBLE);
        } else {
            binding.noDataText.setVisibility(View.GONE);
        }
    }

    /**
     * One line per currency, in the order the view model found them.
     */
    private void showTotals(Map<String, Float> totals, boolean empty) {
        // Each sum gets two decimals, so 1234.5 under key X becomes the line "1234.50 X".
        // String.format uses the default locale, so the decimal separator follows it.
        StringBuilder text = new StringBuilder(getString(R.string.total_cost_title) + ":");
        for (Map.Entry<String, Float> vlt : totals.entrySet()) {
            text.append("\n").append(String.format("%.2f", vlt.getValue())).append(" ").append(vlt.getKey());
        }
        totalBinding.costText.setText(text.toString());
        // Stored so the next view starts the sheet the same way. Hideable is set before the state
        // because a non-hideable behavior does not accept STATE_HIDDEN.
        viewModel.setHideable(empty);
        totalSheet.setHideable(empty);
        totalSheet.setState(empty ? BottomSheetBehavior.STATE_HIDDEN : BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Mode 0 filters by devices and services and sorts; mode 1 only sorts.
     */
    private void showFilterDialog() {
        BottomSheetDialog dialog = new BottomSheetDialog(requireActivity());
        BottomPaymentsFilterLayoutBinding filterBinding = BottomPaymentsFilterLayoutBinding.inflate(getLayoutInflater());
        dialog.setContentView(filterBinding.getRoot());
        // Skipping the collapsed state with an expanded start opens the sheet fully, and dragging
        // it down dismisses it.
        dialog.getBehavior().setSkipCollapsed(true);
        dialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);

        // Index 0 sorts oldest first, index 1 newest first (setFilter's sortUp).
        String[] sortTypes = getResources().getStringArray(R.array.payments_sort_types);
        filterBinding.sortType.setSimpleItems(sortTypes);
        // Shows the stored sort. Passing false keeps the dropdown from filtering its items by this
        // text.
        filterBinding.sortType.setText(sortTypes[viewModel.getSelectedSort()], false);

        if (mode == PAYMENTS_MODE) {
            // The titles are the filter fields' current text. The view model's sets are passed as
            // they are, so showFilterItems writes into them directly.
            filterBinding.deviceButton.setOnClickListener(view -> showFilterItems(filterBinding.trackerFilter.getText().toString(),
                    viewModel.getTrackerList(), viewModel.getDeviceSelected(), true));
            filterBinding.serviceButton.setOnClickListener(view -> showFilterItems(filterBinding.serviceFilter.getText().toString(),
                    viewModel.getServiceList(), viewModel.getServiceSelected(), false));
        } else {
            // Refillings have no device or service filter, so only the sort stays.
            filterBinding.deviceButton.setVisibility(View.GONE);
            filterBinding.serviceButton.setVisibility(View.GONE);
        }

        filterBinding.cancelFilterButton.setOnClickListener(view -> dialog.dismiss());
        filterBinding.applyFilterButton.setOnClickListener(view -> {
            // Maps the shown text back to its index; text that matches nothing keeps the previous
            // sort.
            for (int i = 0; i < sortTypes.length; i++) {
                if (filterBinding.sortType.getText().toString().equals(sortTypes[i])) {
                    viewModel.setSelectedSort(i);
                    break;
                }
            }
            // Device and service choices were already written by showFilterItems, so apply only
            // stores the sort before refiltering.
            adapter.setFilter(viewModel, viewModel.getSelectedSort() == 1);
            showNoData();
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Checkable list of devices (keyed by IMEI) or services (keyed by name). The selection set
     * holds the entries left out, as PaymentsAdapter.setFilter reads it; it changes on apply only.
     */
    private void showFilterItems(String title, ArrayList<Tracker> items, Set<String> selected, boolean devices) {
        BottomSheetDialog dialog = new BottomSheetDialog(requireActivity());
        PaymentsFilterItemsLayoutBinding itemsBinding = PaymentsFilterItemsLayoutBinding.inflate(getLayoutInflater());
        dialog.setContentView(itemsBinding.getRoot());
        dialog.getBehavior().setSkipCollapsed(true);
        dialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        itemsBinding.titleText.setText(title);

        // Edits go to a copy, so Cancel leaves the view model's set as it was.
        Set<String> leftOut = new HashSet<>(selected);
        // The unselect-all icon shows when every entry is checked, and the select-all icon
        // otherwise.
        Runnable updateIcon = () -> itemsBinding.selectIcon.setImageResource(leftOut.isEmpty() ? R.drawable.ic_unselect_all : R.drawable.ic_select_all);
        FilterItemsAdapter itemsAdapter = new FilterItemsAdapter(items, leftOut, devices, updateIcon);
        itemsBinding.filterRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        itemsBinding.filterRecyclerView.setAdapter(itemsAdapter);
        // Run once so the icon matches the starting selection before any tap.
        updateIcon.run();

        // Select all checks every entry; when all are checked it unchecks them all.
        itemsBinding.selectButton.setOnClickListener(view -> {
            // For example, with three entries and one unchecked, a tap clears the set and checks
            // all three; a second tap puts all three keys in it.
            if (leftOut.isEmpty()) {
                for (Tracker item : items) {
                    leftOut.add(itemsAdapter.getKey(item));
                }
            } else {
                leftOut.clear();
            }
            updateIcon.run();
            // The whole list is rebound because any check box may have changed.
            itemsAdapter.notifyDataSetChanged();
        });
        itemsBinding.cancelFilterButton.setOnClickListener(view -> dialog.dismiss());
        itemsBinding.applyFilterButton.setOnClickListener(view -> {
            // Cleared and refilled rather than replaced, so the change lands in the same set
            // object the caller passed in.
            selected.clear();
            selected.addAll(leftOut);
            dialog.dismiss();
        });
        dialog.show();
    }

    private void showSaveComplete(File file) {
        BottomSheetDialog dialog = new BottomSheetDialog(requireActivity());
        BottomSaveCompleteDialogLayoutBinding saveBinding = BottomSaveCompleteDialogLayoutBinding.inflate(getLayoutInflater());
        dialog.setContentView(saveBinding.getRoot());
        dialog.getBehavior().setSkipCollapsed(true);
        dialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        // Header of the mode's report with the period, followed by the file name on a new line.
        saveBinding.periodText.setText(getString(mode == PAYMENTS_MODE ? R.string.report_credit_header : R.string.report_debit_header1,
                viewModel.getFinancePeriod()) + "\n" + file.getName());

        saveBinding.openButton.setOnClickListener(view -> {
            dialog.dismiss();
            // The authority must match a FileProvider the app declares. The read-grant flag lets
            // the receiving app open this content URI.
            Uri uri = FileProvider.getUriForFile(requireContext(), "com.app.rtt.fileprovider", file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, requireContext().getContentResolver().getType(uri));
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // When no app handles the type, startActivity throws and a toast reports it instead of
            // crashing.
            try {
                startActivity(intent);
            } catch (Exception e) {
                CustomTools.ShowToast(requireContext(), getString(R.string.no_app_to_handle));
            }
        });
        saveBinding.shareButton.setOnClickListener(view -> {
            dialog.dismiss();
            Intent intent = new Intent(Intent.ACTION_SEND);
            // A wildcard type lets any share target offer itself, and the chooser asks each time.
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_payment_subject));
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(requireContext(), "com.app.rtt.fileprovider", file));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(intent, getString(R.string.share_report_title)));
        });
        saveBinding.delButton.setOnClickListener(view -> {
            dialog.dismiss();
            // The result of delete() picks the toast: true means the file was removed.
            CustomTools.ShowToast(requireContext(), getString(file.delete() ? R.string.file_deleted : R.string.file_not_deleted));
        });
        saveBinding.closeButton.setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Saved files of this mode; Back returns here.
     */
    private void showHistory() {
        HistoryFragment fragment = new HistoryFragment();
        Bundle b = new Bundle();
        b.putInt("mode", mode);
        fragment.setArguments(b);
        FragmentTransaction transaction = requireActivity().getSupportFragmentManager().beginTransaction();
        // Replaces this fragment in frame_layout. With the back-stack entry, Back brings it back
        // and onCreateView runs again, reloading the period.
        transaction.replace(R.id.frame_layout, fragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onPause() {
        super.onPause();
        ((AppCompatActivity) requireActivity()).getSupportActionBar().setTitle(getString(R.string.profile_org));
    }

    @Override
    public void onDetach() {
        // Runs when the fragment leaves the activity, not on a back-stack replace, so the period
        // survives a trip to HistoryFragment and back.
        viewModel.restorePeriod();
        super.onDetach();
    }

    /**
     * Rows of dictionary_item: a check box per entry, checked when the entry is shown.
     */
    private class FilterItemsAdapter extends RecyclerView.Adapter<FilterItemsAdapter.ViewHolder> {
        private final ArrayList<Tracker> items;
        /**
         * The copy made in showFilterItems; row check boxes and the select-all button both edit
         * it.
         */
        private final Set<String> leftOut;
        private final boolean devices;
        private final Runnable onChange;

        FilterItemsAdapter(ArrayList<Tracker> items, Set<String> leftOut, boolean devices, Runnable onChange) {
            this.items = items;
            this.leftOut = leftOut;
            this.devices = devices;
            this.onChange = onChange;
        }

        /**
         * Devices are keyed by IMEI and services by name, so two services with one name share a
         * single check state.
         */
        String getKey(Tracker item) {
            return devices ? item.getImei() : item.getTrackName();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dictionary_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            Tracker item = items.get(position);
            // Device rows add the IMEI on a second line; service rows show the name only.
            holder.title.setText(devices ? item.getTrackName() + "\n" + getString(R.string.imei_id) + " " + item.getImei() : item.getTrackName());
            // The old listener is removed before setChecked. Otherwise rebinding a recycled row
            // would fire it and change the set for the row's previous item.
            holder.check.setOnCheckedChangeListener(null);
            holder.check.setChecked(!leftOut.contains(getKey(item)));
            holder.check.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    leftOut.remove(getKey(item));
                } else {
                    leftOut.add(getKey(item));
                }
                onChange.run();
            });
            // Tapping anywhere on the card toggles the box, which runs the listener above.
            holder.card.setOnClickListener(view -> holder.check.toggle());
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private final CardView card;
            private final CheckBox check;
            private final TextView title;

            ViewHolder(@NonNull View itemView) {
                super(itemView);
                card = itemView.findViewById(R.id.item_card);
                check = itemView.findViewById(R.id.item_check);
                title = itemView.findViewById(R.id.title);
                // The shared row layout's more button has no use in this list.
                ImageView more = itemView.findViewById(R.id.more_button);
                more.setVisibility(View.GONE);
            }
        }
    }
}
