/*
 * Shows one month of finance documents (acts, invoices or certificates, chosen by the "mode"
 * argument) in a list backed by the activity-scoped FinanceViewModel. onCreateView settles the
 * yyyy-MM period and wires the month picker, the refresh button and end-of-list paging to the
 * upload method for the mode. It observes only that mode's LiveData and builds a new adapter on
 * each successful result. Each upload method either asks the view model to load the period or,
 * when offline, swaps in an empty list and a retry button. The view model's isLoading flag is set
 * by paging and cleared by each emission of the list observers.
 */
package com.app.rtt.finances;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.rtt.permissions.PermissionActivity;
import com.app.rtt.viewer.Commons;
import com.app.rtt.viewer.R;
import com.app.rtt.viewer.databinding.CreditFragmentLayoutBinding;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;
import com.lib.customtools.CustomTools;
import com.lib.customtools.FileUtils;
import com.whiteelephant.monthpicker.MonthPickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

public class DocFragment extends Fragment {
    /**
     * Mode values read from the "mode" argument; any value other than 0 or 1 is handled as
     * certificates, since every branch falls through to the certificate case.
     */
    public static final int ACT_MODE = 0;
    public static final int INVOICE_MODE = 1;
    public static final int CERTIFICATE_MODE = 2;
    /**
     * Set in onCreateView; the observers and upload methods all use it, so they rely on
     * onCreateView having run first.
     */
    private CreditFragmentLayoutBinding binding;
    /**
     * Taken from the activity's scope, so the chosen period and loaded lists outlive this
     * fragment's view and are shared with other fragments of the same activity.
     */
    private FinanceViewModel viewModel;
    private View mView;
    /**
     * Log tag passed to the network-connection checks.
     */
    private final String Tag = getClass().getName();
    /**
     * Stays ACT_MODE when no arguments are given; Bundle.getInt also returns 0, which is ACT_MODE,
     * when the key is missing.
     */
    private int mode = ACT_MODE;
    private String month = "";
    /**
     * Replaced by a new instance each time a result arrives or the device is offline, never
     * updated in place.
     */
    private InvoiceAdapter adapter;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        binding = CreditFragmentLayoutBinding.inflate(inflater, container, false);
        mView = binding.getRoot();
        viewModel = new ViewModelProvider(requireActivity()).get(FinanceViewModel.class);


        // Arguments are optional; without them the fragment shows acts for the period chosen
        // below.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mode = bundle.getInt("mode");
            month = bundle.getString("month");
        }

        binding.paymentsRecyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));

        // The period comes first from the view model, then from the "month" argument, and
        // otherwise from the current UTC month; whichever wins is written back so every later load
        // reads the same value.
        if (!viewModel.getFinancePeriod().isEmpty()) {
            binding.dateButton.setText(viewModel.getFinancePeriod());
        } else {
            if (bundle != null && bundle.containsKey("month")) {
                try {
                    binding.dateButton.setText(bundle.getString("month"));
                } catch (Exception ignored) {
                }
            } else {
                final Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                // Calendar.MONTH is 0-based, so one is added and single digits are padded: MONTH 8
                // gives 9, below 10, so the text ends in "-09", while MONTH 10 gives "-11"
                // unpadded.
                binding.dateButton.setText(c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1 < 10 ? "0" + (c.get(Calendar.MONTH) + 1) : c.get(Calendar.MONTH) + 1));
            }
        }
        viewModel.setFinancePeriod(binding.dateButton.getText().toString());
        // The refresh button loads with reload true, whereas picking a month, paging and the first
        // load all pass false.
        binding.updateButton.setOnClickListener(view -> {
            if (mode == ACT_MODE) {
                uploadActs(true);
            } else if (mode == INVOICE_MODE) {
                uploadInvoces(true);
            } else {
                uploadCertificates(true);
            }
        });
        // INVISIBLE, unlike GONE, keeps the space of these controls in the layout.
        binding.saveButton.setVisibility(View.INVISIBLE);
        binding.filterButton.setVisibility(View.INVISIBLE);

        // Only result 1000 counts as a successful delete and triggers a full reload; any other
        // code is shown through Commons.parseFinanceError. A handled result is cleared, so a new
        // view does not show it again.
        viewModel.getDeleteInvoiceResult().observe(getViewLifecycleOwner(), integer -> {
            // Null is the cleared state set after handling, so it is skipped rather than reported.
            if (integer == null) return;
            if (integer == 1000) {
                CustomTools.ShowToast(requireActivity(), getString(R.string.delete_invoice_complete));
                uploadInvoces(true);
            } else {
                new MaterialAlertDialogBuilder(requireActivity())
                        .setTitle(R.string.error)
                        .setIcon(com.lgt.updater.R.drawable.ic_warning_dialog_material)
                        .setMessage(getString(R.string.delete_invoice_error, Commons.parseFinanceError(requireContext(), integer)))
                        .setPositiveButton(com.lgt.updater.R.string.i_agree_button, null)
                        .show();
            }
            viewModel.getDeleteInvoiceResult().setValue(null);
        });

        binding.dateButton.setOnClickListener(view -> {
            final Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            // selectedMonth is 0-based like Calendar.MONTH, so the same add-one-and-pad rule
            // produces the stored yyyy-MM text; the list for the new period is then loaded without
            // reload.
            MonthPickerDialog.Builder builder = new MonthPickerDialog.Builder(requireActivity(), (selectedMonth, selectedYear) -> {

                viewModel.setFinancePeriod(selectedYear + "-" + ((selectedMonth + 1 < 10) ? "0" + (selectedMonth + 1) : selectedMonth + 1));
                binding.dateButton.setText(viewModel.getFinancePeriod());
                if (mode == ACT_MODE) {
                    uploadActs(false);
                } else if (mode == INVOICE_MODE) {
                    uploadInvoces(false);
                } else {
                    uploadCertificates(false);
                }
            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH));
            // The button text is yyyy-MM with a 1-based month.
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            try {
                // A text that fails to parse leaves the current UTC year in place; the exception
                // is only printed.
                year = Integer.parseInt(binding.dateButton.getText().toString().split("-")[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Index 1 is the month part after the dash, for example "07" parsing to 7.
                month = Integer.parseInt(binding.dateButton.getText().toString().split("-")[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The picker takes a 0-based month, so the parsed 1-based value is lowered by one:
            // text ending in "-07" opens on index 6. Years run from twenty before the current UTC
            // year up to the current one.
            builder.setActivatedMonth(month - 1)
                    .setMinYear(c.get(Calendar.YEAR) - 20)
                    .setActivatedYear(year)
                    .setMaxYear(c.get(Calendar.YEAR))
                    .setTitle(getString(R.string.select_month))
                    .setMonthRange(Calendar.JANUARY, Calendar.DECEMBER);
            builder.build().show();
        });

        // Pages further only when the last fully visible row is the last loaded item, nothing is
        // loading, the first item's month is not marked loaded, and the last item's page is below
        // its page count.
        binding.paymentsRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (viewModel.getPaymentsData().getValue() != null && !viewModel.isLoading) {
                    if (viewModel.getInvoicesData().getValue() != null) {
                        if (viewModel.getInvoicesData().getValue().invoices.size() != 0) {
                            if (llm != null && llm.findLastCompletelyVisibleItemPosition() ==
                                    viewModel.getInvoicesData().getValue().invoices.size() - 1) {
                                ArrayList<Invoice> list = viewModel.getInvoicesData().getValue().invoices;
                                if (!list.get(0).isMonthLoaded()) {
                                    if (list.get(list.size() - 1).getPage() < list.get(list.size() - 1).getPages()) {
                                        // Offline, a snackbar is shown and isLoading stays false,
                                        // so a later scroll can try again.
                                        if (CustomTools.haveNetworkConnection(requireActivity(), Tag)) {
                                            if (mode == ACT_MODE) {
                                                uploadActs(false);
                                            } else if (mode == INVOICE_MODE) {
                                                uploadInvoces(false);
                                            } else {
                                                uploadCertificates(false);
                                            }
                                            // Set after the upload call so further scroll events
                                            // are ignored until an observer emission clears it.
                                            viewModel.isLoading = true;
                                        } else {
                                            Snackbar.make(binding.mainContainer, R.string.load_journal_error, Snackbar.LENGTH_SHORT).show();
                                            viewModel.isLoading = false;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
        // Only the LiveData for the current mode is observed, and the action bar title is set to
        // match.
        if (mode == ACT_MODE) {
            ((AppCompatActivity) requireActivity()).getSupportActionBar().setTitle(R.string.finance_acts);
            // Observers follow the view's lifecycle, so a view made again does not add to the
            // old ones.
            viewModel.getActsData().observe(getViewLifecycleOwner(), actsRequest -> {
                if (actsRequest != null) {
                    // 1000 means success; a result of 0 shows nothing, and any other code opens an
                    // error dialog with the message from Commons.parseFinanceError.
                    if (actsRequest.result == 1000) {
                        if (actsRequest.acts.size() != 0) {
                            binding.noDataText.setVisibility(View.GONE);
                            // The three list types use different InvoiceAdapter constructors, told
                            // apart by argument order.
                            adapter = new InvoiceAdapter(actsRequest.acts, mode,
                                    viewModel, requireActivity());
                            // PDF creation toggles the shared progress bar and, when the adapter
                            // reports that storage access is needed, goes through setPermissions.
                            adapter.setOnPdfCreate(new InvoiceAdapter.OnPdfCreate() {
                                @Override
                                public void onStart() {
                                    binding.progress.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onFinish() {
                                    binding.progress.setVisibility(View.GONE);
                                }

                                @Override
                                public void onPermissionRequired() {
                                    setPermissions();
                                }
                            });
                            binding.paymentsRecyclerView.setAdapter(adapter);
                        } else {
                            binding.noDataText.setVisibility(View.VISIBLE);
                            // An empty result still gets a fresh empty adapter, so rows from an
                            // earlier period are cleared and the no-data text is shown.
                            adapter = new InvoiceAdapter(new ArrayList<Act>(), mode,
                                    viewModel, requireActivity());
                            binding.paymentsRecyclerView.setAdapter(adapter);
                        }
                    } else if (actsRequest.result != 0) {
                        new MaterialAlertDialogBuilder(requireActivity())
                                .setTitle(R.string.error)
                                .setIcon(com.lgt.updater.R.drawable.ic_warning_dialog_material)
                                .setMessage(getString(R.string.invoice_error, Commons.parseFinanceError(requireContext(), actsRequest.result)))
                                .setPositiveButton(com.lgt.updater.R.string.i_agree_button, null)
                                .show();
                    }
                }
                // Runs for every emission, including null and error results, so paging is
                // unblocked and the spinner hidden whatever the outcome.
                viewModel.isLoading = false;
                binding.progress.setVisibility(View.GONE);
            });
        } else if (mode == INVOICE_MODE) {
            ((AppCompatActivity) requireActivity()).getSupportActionBar().setTitle(R.string.finance_invoice);
            // Same result handling as for acts, applied to the invoice list.
            viewModel.getInvoicesData().observe(getViewLifecycleOwner(), invoicesRequest -> {
                if (invoicesRequest != null) {
                    if (invoicesRequest.result == 1000) {
                        if (invoicesRequest.invoices.size() != 0) {
                            binding.noDataText.setVisibility(View.GONE);
                            adapter = new InvoiceAdapter(requireActivity(), invoicesRequest.invoices, mode, viewModel);
                            adapter.setOnPdfCreate(new InvoiceAdapter.OnPdfCreate() {
                                @Override
                                public void onStart() {
                                    binding.progress.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onFinish() {
                                    binding.progress.setVisibility(View.GONE);
                                }

                                @Override
                                public void onPermissionRequired() {
                                    setPermissions();
                                }
                            });
                            binding.paymentsRecyclerView.setAdapter(adapter);
                        } else {
                            binding.noDataText.setVisibility(View.VISIBLE);
                            adapter = new InvoiceAdapter(requireActivity(), new ArrayList<Invoice>(), mode, viewModel);
                            binding.paymentsRecyclerView.setAdapter(adapter);
                        }
                    } else if (invoicesRequest.result != 0) {
                        new MaterialAlertDialogBuilder(requireActivity())
                                .setTitle(R.string.error)
                                .setIcon(com.lgt.updater.R.drawable.ic_warning_dialog_material)
                                .setMessage(getString(R.string.invoice_error, Commons.parseFinanceError(requireContext(), invoicesRequest.result)))
                                .setPositiveButton(com.lgt.updater.R.string.i_agree_button, null)
                                .show();
                    }
                }
                viewModel.isLoading = false;
                binding.progress.setVisibility(View.GONE);
            });
        } else {
            ((AppCompatActivity) requireActivity()).getSupportActionBar().setTitle(R.string.finance_cert);
            // Same result handling as for acts, applied to the certificate list.
            viewModel.getCertificatesData().observe(getViewLifecycleOwner(), certificatesRequest -> {
                if (certificatesRequest != null) {
                    if (certificatesRequest.result == 1000) {
                        if (certificatesRequest.certificates.size() != 0) {
                            binding.noDataText.setVisibility(View.GONE);
                            adapter = new InvoiceAdapter(certificatesRequest.certificates, mode, requireActivity(),
                                    viewModel);
                            adapter.setOnPdfCreate(new InvoiceAdapter.OnPdfCreate() {
                                @Override
                                public void onStart() {
                                    binding.progress.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onFinish() {
                                    binding.progress.setVisibility(View.GONE);
                                }

                                @Override
                                public void onPermissionRequired() {
                                    setPermissions();
                                }
                            });
                            binding.paymentsRecyclerView.setAdapter(adapter);
                        } else {
                            binding.noDataText.setVisibility(View.VISIBLE);
                            adapter = new InvoiceAdapter(new ArrayList<Certificate>(), mode,
                                    requireActivity(), viewModel);
                            binding.paymentsRecyclerView.setAdapter(adapter);
                        }
                    } else if (certificatesRequest.result != 0) {
                        new MaterialAlertDialogBuilder(requireActivity())
                                .setTitle(R.string.error)
                                .setIcon(com.lgt.updater.R.drawable.ic_warning_dialog_material)
                                .setMessage(getString(R.string.invoice_error, Commons.parseFinanceError(requireContext(), certificatesRequest.result)))
                                .setPositiveButton(com.lgt.updater.R.string.i_agree_button, null)
                                .show();
                    }
                }
                viewModel.isLoading = false;
                binding.progress.setVisibility(View.GONE);
            });
        }
        // First load for the settled period, started after the observer is attached so its result
        // reaches the list.
        if (mode == ACT_MODE) {
            uploadActs(false);
        } else if (mode == INVOICE_MODE) {
            uploadInvoces(false);
        } else {
            uploadCertificates(false);
        }
        return mView;
    }

    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the fragment is created. The result is used only for RESULT_OK on the newer storage
     * API: the returned folder Uri is saved under "app_folder_tree", with a toast if saving fails.
     */
    private final ActivityResultLauncher<Intent> showAppFolderLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    if (FileUtils.isNewApiRequired()) {
                        Uri uri = null;
                        if (result.getData() != null) uri = result.getData().getData();
                        if (uri != null) {
                            if (!FileUtils.writeStorageFolder(requireActivity(),
                                    uri, "app_folder_tree")) {
                                CustomTools.ShowToast(requireActivity(), getString(R.string.param_save_error));
                            }
                        }
                    }
                }
            });

    /**
     * Runs the write-permission check. On the newer storage API it asks the user for an app
     * folder. Otherwise, unless the request was denied, it launches PermissionActivity for
     * WRITE_EXTERNAL_STORAGE through the same launcher, whose callback then does nothing because
     * its API check fails.
     */
    private void setPermissions() {
        Commons.checkWritePermission(requireContext(), (requestCode, denied) -> {
            if (FileUtils.isNewApiRequired()) {
                checkAppFolder(showAppFolderLauncher);
            } else {
                if (!denied) {
                    Intent permissionsIntent = PermissionActivity.getIntent(requireContext(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
                    if (permissionsIntent != null) showAppFolderLauncher.launch(permissionsIntent);
                }
            }
        });
    }

    /**
     * Passes this fragment's dialog theme, background and warning icon to
     * CustomTools.setAppFoldersDialog and returns its result.
     */
    private boolean showAppFolderDialog(String folderPreferece, String dialogMessage,
                                        ActivityResultLauncher<Intent> request,
                                        CustomTools.OnFolderSelectListener listener) {
        return CustomTools.setAppFoldersDialog(requireActivity(), folderPreferece,
                dialogMessage, com.lib.logger.R.style.Theme_AppCompat_Dialog, R.drawable.dlg_background,
                com.lgt.updater.R.drawable.ic_warning_dialog, request, listener);
    }

    /**
     * Returns the negation of the dialog helper's result. Declining or cancelling the dialog shows
     * a toast saying sending is not permitted, while accepting does nothing here.
     */
    private boolean checkAppFolder(ActivityResultLauncher<Intent> launcher) {
        return !this.showAppFolderDialog("app_folder_tree", getString(R.string.api31_app_folder_message), launcher, new CustomTools.OnFolderSelectListener() {
            @Override
            public void onPositivButtonClick() {

            }

            @Override
            public void onNegativeButtonClick() {
                CustomTools.ShowToast(requireActivity(), getString(R.string.send_not_permission));
            }

            @Override
            public void onCancelDialog() {
                CustomTools.ShowToast(requireActivity(), getString(R.string.send_not_permission));
            }
        });
    }

    /**
     * Online, it shows the spinner and list and asks the view model to load the stored period; the
     * result arrives through the invoice observer. Offline, it clears the list with an empty
     * adapter, hides it, and shows the retry layout, whose button retries without reload.
     */
    private void uploadInvoces(boolean reload) {
        if (CustomTools.haveNetworkConnection(requireContext(), Tag)) {
            binding.progress.setVisibility(View.VISIBLE);
            binding.noDataText.setVisibility(View.GONE);
            binding.loadLastLayout.setVisibility(View.GONE);
            binding.paymentsRecyclerView.setVisibility(View.VISIBLE);
            viewModel.loadInvoice(viewModel.getFinancePeriod(), reload);
        } else {
            binding.progress.setVisibility(View.GONE);
            binding.noDataText.setVisibility(View.GONE);
            binding.noInternetText.setText(R.string.no_internet);
            binding.reloadButton.setText(R.string.repeat_now);
            adapter = new InvoiceAdapter(requireActivity(), new ArrayList<Invoice>(), mode, viewModel);
            binding.paymentsRecyclerView.setAdapter(adapter);
            binding.paymentsRecyclerView.setVisibility(View.GONE);
            binding.reloadButton.setOnClickListener(view -> uploadInvoces(false));
            binding.loadLastLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same online and offline handling as uploadInvoces, loading acts instead.
     */
    private void uploadActs(boolean reload) {
        if (CustomTools.haveNetworkConnection(requireContext(), Tag)) {
            binding.progress.setVisibility(View.VISIBLE);
            binding.noDataText.setVisibility(View.GONE);
            binding.loadLastLayout.setVisibility(View.GONE);
            binding.paymentsRecyclerView.setVisibility(View.VISIBLE);
            viewModel.loadActs(viewModel.getFinancePeriod(), reload);
        } else {
            binding.progress.setVisibility(View.GONE);
            binding.noDataText.setVisibility(View.GONE);
            binding.noInternetText.setText(R.string.no_internet);
            binding.reloadButton.setText(R.string.repeat_now);
            adapter = new InvoiceAdapter(new ArrayList<Act>(), mode, viewModel, requireActivity());
            binding.paymentsRecyclerView.setAdapter(adapter);
            binding.paymentsRecyclerView.setVisibility(View.GONE);
            binding.reloadButton.setOnClickListener(view -> uploadActs(false));
            binding.loadLastLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same online and offline handling as uploadInvoces, loading certificates instead.
     */
    private void uploadCertificates(boolean reload) {
        if (CustomTools.haveNetworkConnection(requireContext(), Tag)) {
            binding.progress.setVisibility(View.VISIBLE);
            binding.noDataText.setVisibility(View.GONE);
            binding.loadLastLayout.setVisibility(View.GONE);
            binding.paymentsRecyclerView.setVisibility(View.VISIBLE);
            viewModel.loadCertificates(viewModel.getFinancePeriod(), reload);
        } else {
            binding.progress.setVisibility(View.GONE);
            binding.noDataText.setVisibility(View.GONE);
            binding.noInternetText.setText(R.string.no_internet);
            binding.reloadButton.setText(R.string.repeat_now);
            adapter = new InvoiceAdapter(new ArrayList<Certificate>(), mode, requireActivity(), viewModel);
            binding.paymentsRecyclerView.setAdapter(adapter);
            binding.paymentsRecyclerView.setVisibility(View.GONE);
            binding.reloadButton.setOnClickListener(view -> uploadCertificates(false));
            binding.loadLastLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the mode's title again after onPause replaced it, using the same choice of title as
     * onCreateView.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((AppCompatActivity) requireActivity()).getSupportActionBar().setTitle(mode == ACT_MODE ? R.string.finance_acts : mode == INVOICE_MODE ? R.string.finance_invoice : R.string.finance_cert);
    }

    /**
     * Resets the action bar title that onCreateView and onResume set for the current mode.
     */
    @Override
    public void onPause() {
        super.onPause();
        ((AppCompatActivity) requireActivity()).getSupportActionBar().setTitle(getString(R.string.profile_org));
    }

    /**
     * Removes this fragment's observers from the LiveData for its mode, then calls restorePeriod
     * on the shared view model before detaching.
     */
    @Override
    public void onDetach() {
        if (mode == ACT_MODE) {
            viewModel.getActsData().removeObservers(this);
        } else if (mode == INVOICE_MODE) {
            viewModel.getInvoicesData().removeObservers(this);
        } else {
            viewModel.getCertificatesData().removeObservers(this);
        }
        viewModel.restorePeriod();
        super.onDetach();
    }
}
