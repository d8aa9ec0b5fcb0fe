/*
 * Shows a month summary of payment and refilling totals per currency, the account balance, and
 * cards that open history, certificate and top-up screens. The selected month is held as a
 * "yyyy-MM" string in a FinanceViewModel scoped to the activity. The month picker and the reload
 * button pass it to loadData, which asks the model to reload; the observers registered in
 * onCreateView then write the totals and hide the progress bar. Layout listeners keep the credit
 * and debit cards at the same height. The period is saved on pause and before a history or
 * certificate screen opens.
 */
package com.app.rtt.finances;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.app.rtt.payments.PaymentActivity;
import com.app.rtt.settings.TarifParams;
import com.app.rtt.viewer.App_Application;
import com.app.rtt.viewer.Commons;
import com.app.rtt.viewer.R;
import com.app.rtt.viewer.databinding.FinanceTotalFragmentLayoutBinding;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.lib.customtools.CustomTools;
import com.whiteelephant.monthpicker.MonthPickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * All UI wiring happens in onCreateView; the data arrives later through LiveData observers tied to
 * the view lifecycle.
 */
public class TotalFinanceFragment extends Fragment {

    private final String Tag = this.getClass().getName();

    private boolean isCreated = true;

    private FinanceTotalFragmentLayoutBinding binding;

    private TarifParams tarifParams;

    /**
     * Last measured heights of four cards, updated by layout listeners; setCardHeight reads only
     * the credit and debit values.
     */
    private int creditCardH;
    private int debitCardH;
    private int balanceCardH;
    private int certCardH;

    private CardView bottomCreditCard;

    private BottomSheetBehavior<CardView> creditBottomSheet;

    private FinanceViewModel viewModel;

    private View mView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        binding = FinanceTotalFragmentLayoutBinding.inflate(inflater, container, false);
        mView = binding.getRoot();

        // Scoped to the activity, so the period and loaded data outlive this fragment's view and
        // survive navigation to the history screens and back.
        viewModel = new ViewModelProvider(requireActivity()).get(FinanceViewModel.class);

        tarifParams = new TarifParams(requireContext());

        // Every new payments or refillings value first refreshes the month title, then rebuilds
        // the matching total text.
        viewModel.getPaymentsData().observe(getViewLifecycleOwner(), paymentList -> {
            setMonthTitle();
            setPaymentsData(paymentList);
        });

        viewModel.getRefillingsData().observe(getViewLifecycleOwner(), refillingList -> {
            setMonthTitle();
            setRefillingData(refillingList);
        });

        //Set balance
        if (tarifParams != null){
            // Balance and currency are concatenated with no separator between them.
            binding.balanceText.setText(getString(R.string.my_account_balance, tarifParams.getBalance() + tarifParams.getCurrency()));

        }else{
            binding.balanceText.setText(getString(R.string.my_account_balance, getString(R.string.no_loaded)));
        }

        //Set bottom sheet for credit card
        bottomCreditCard = mView.findViewById(R.id.total_info_card);
        // The total-info card is driven as a bottom sheet and starts hidden.
        creditBottomSheet = BottomSheetBehavior.from(bottomCreditCard);
        creditBottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);

        //Track card heights to align credit and debit cards
        binding.creditCard.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            // Global layout fires after every layout pass, so heights are re-read whenever the
            // totals text changes the card size.
            creditCardH = binding.creditCard.getHeight();
            setCardHeight();
        });
        binding.debitCard.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            debitCardH = binding.debitCard.getHeight();
            setCardHeight();
        });
        binding.balanceCard.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            // The balance and certificate heights are recorded too, but setCardHeight does not
            // read them.
            balanceCardH = binding.balanceCard.getHeight();
            setCardHeight();
        });
        binding.certCard.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            certCardH = binding.certCard.getHeight();
            setCardHeight();
        });

        // Saves the period before leaving, so it is persisted even though this view is replaced.
        // The certificate screen receives that month in its "month" argument.
        binding.certCard.setOnClickListener(view -> {

            viewModel.savePeriod();
            DocFragment fragment = new DocFragment();
            Bundle b = new Bundle();
            b.putString("month", viewModel.getFinancePeriod());
            b.putInt("mode", DocFragment.CERTIFICATE_MODE);
            fragment.setArguments(b);
            FragmentTransaction transaction = requireActivity().getSupportFragmentManager().beginTransaction();
            // Replaces this fragment in the activity's frame and adds the change to the back
            // stack, so Back returns to the summary.
            transaction.replace(R.id.frame_layout, fragment);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack(null);
            transaction.commit();

        });

        // Sets the title and, when no period is stored yet, stores the current UTC month. The
        // returned calendar is today's UTC date and serves as the fallback for loading.
        Calendar calendar = setMonthTitle();

        // Opens the history list in payments mode for the current period.
        binding.creditHistoryCard.setOnClickListener(view -> {
            viewModel.savePeriod();
            CreditFragment fragment = new CreditFragment();
            Bundle b = new Bundle();
            b.putString("month", viewModel.getFinancePeriod());
            b.putInt("mode", CreditFragment.PAYMENTS_MODE);
            fragment.setArguments(b);
            FragmentTransaction transaction = requireActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.frame_layout, fragment);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack(null);
            transaction.commit();
        });

        binding.debitHistoryCard.setOnClickListener(view -> {
            viewModel.savePeriod();
            CreditFragment fragment = new CreditFragment();
            Bundle b = new Bundle();
            b.putString("month", viewModel.getFinancePeriod());
            // The debit history passes the literal mode 1, where the credit card passes
            // CreditFragment.PAYMENTS_MODE.
            b.putInt("mode", 1);
            fragment.setArguments(b);
            FragmentTransaction transaction = requireActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.frame_layout, fragment);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack(null);
            transaction.commit();
        });

        binding.debitCreditButton.setOnClickListener(v -> {

            // Today is taken in UTC, so the year bounds and fallback month follow UTC, not local
            // time.
            Calendar today = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            final MonthPickerDialog.Builder builder = new MonthPickerDialog.Builder(requireActivity(),
                (month, year) -> {
                    // The picker's month is zero-based. Index 8 becomes "09" and index 10 becomes
                    // "11", so the period always has a two-digit month.
                    viewModel.setFinancePeriod(year + "-" + ((month + 1 < 10) ? "0" + (month + 1) : (month + 1)));
                    setSelectedDate();

                    binding.progress.setVisibility(View.VISIBLE);

                    loadData(viewModel.getFinancePeriod());

                }, today.get(Calendar.YEAR), today.get(Calendar.MONTH));

            // The picker opens on the stored period when it parses; each part that fails to parse
            // keeps today's value.
            int yearTemp = today.get(Calendar.YEAR);
            int monthTemp = today.get(Calendar.MONTH);

            try {
                yearTemp = Integer.parseInt(viewModel.getFinancePeriod().split("-")[0]);
            } catch (Exception e){
                e.printStackTrace();
            }
            try {
                monthTemp= Integer.parseInt(viewModel.getFinancePeriod().split("-")[1]);
            } catch (Exception e){
                e.printStackTrace();
            }

            // The stored month is one-based, hence the minus one. The years offered run from
            // twenty years back to the current UTC year.
            builder.setActivatedMonth(monthTemp-1)
                   .setMinYear(today.get(Calendar.YEAR)-20)
                   .setActivatedYear(yearTemp)
                   .setMaxYear(today.get(Calendar.YEAR))
                   .setTitle(getString(R.string.select_month))
                   .setMonthRange(Calendar.JANUARY, Calendar.DECEMBER);

            final MonthPickerDialog dialog = builder.build();

            dialog.show();

        });

        binding.balanceCard.setOnClickListener(v -> {

            SharedPreferences sp = App_Application.getInstance().getSettings();

            // A toast is shown only when both the stored login and password are empty.
            if (sp.getString("pref_lgt_login", "").equals("") && sp.getString("pref_lgt_passwd", "").equals("")){
                CustomTools.ShowToast(requireContext(), getString(R.string.adddevice_answ_1003));
            }else if (!sp.getString("pref_lgt_login", "").equals("") && sp.getString("pref_lgt_login", "").contains("*")) {
                Commons.showAlertDialog(requireActivity(), getString(R.string.option_not_available));
            }else if (sp.getInt("apppass", 0) != 0){
                Commons.showAlertDialog(requireActivity(), getString(R.string.option_not_available1));
            }else {
                // The payment screen opens only when a login is present, it has no "*", and
                // apppass is 0.
                startActivity(new Intent(requireContext(), PaymentActivity.class));
            }
        });

        //Reload and load data process
        if (viewModel.getFinancePeriod().isEmpty()){
            // Builds "yyyy-MM" from the fallback calendar with the same zero padding as the
            // picker; otherwise it loads the stored period.
            loadData(calendar.get(Calendar.YEAR) + "-" + ((calendar.get(Calendar.MONTH) + 1 < 10) ? "0" + (calendar.get(Calendar.MONTH) + 1) : (calendar.get(Calendar.MONTH) + 1)));
        }else {
            loadData(viewModel.getFinancePeriod());
        }

        // Reload repeats the same period choice as the initial load and does not open the picker.
        binding.reloadButton.setOnClickListener(v -> {

            if (viewModel.getFinancePeriod().isEmpty()){
                loadData(calendar.get(Calendar.YEAR) + "-" + ((calendar.get(Calendar.MONTH) + 1 < 10) ? "0" + (calendar.get(Calendar.MONTH) + 1) : (calendar.get(Calendar.MONTH) + 1)));
            }else {
                loadData(viewModel.getFinancePeriod());
            }

        });

        // Tapping the whole card behaves exactly like the picker button.
        binding.debitCreditCard.setOnClickListener((view) -> {
            binding.debitCreditButton.callOnClick();
        });

        return mView;

    }

    /**
     * Shows either the stored period or today's month in the title. A period with a non-numeric
     * part is replaced by today's month.
     */
    private Calendar setMonthTitle() {
        Calendar today = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        if (viewModel.getFinancePeriod().isEmpty()){
            setDefaultDate(today);
        }else {
            try {

                setSelectedDate();


            }catch (NumberFormatException nfe){
                // Falling back here also overwrites the stored period with the current month.
                setDefaultDate(today);
            }
        }
        // Always returns today's UTC date, even when a stored period was shown.
        return today;
    }

    /**
     * A null list leaves the text and the progress bar untouched. An empty list shows the "no
     * credit" text.
     */
    private void setPaymentsData(ArrayList<Payment> payments){
        if (payments == null){
            return;
        }

        if (payments.size() == 0){
            binding.creditText.setText(R.string.no_credit);
            binding.creditText.setTextSize(16);
        }else{
            // Totals are keyed by currency. Two or more currencies get one line each at size 16; a
            // single currency gets one line at size 20 with no trailing break.
            HashMap<String, Float> totalPayments = viewModel.getTotalCost();
            StringBuilder result = null;

            if (totalPayments.size() > 1){
                result = new StringBuilder();

                for (Map.Entry<String, Float>vlt : totalPayments.entrySet()){
                    // Uses the default locale, so the decimal separator may be a comma. For
                    // example, a value of 3.456 under key "A" becomes "3.46 A".
                    result.append(String.format("%.2f", vlt.getValue()));
                    result.append(" ");
                    result.append(vlt.getKey());
                    result.append("\n");
                }
                binding.creditText.setTextSize(16);
            }else if (totalPayments.size() == 1){
                result = new StringBuilder();

                for (Map.Entry<String, Float>vlt : totalPayments.entrySet()){
                    result.append(String.format("%.2f", vlt.getValue()));
                    result.append(" ");
                    result.append(vlt.getKey());

                }
                binding.creditText.setTextSize(20);
            }

            // If the totals map is empty while the list is not, the previous text stays in place.
            if (result != null) {
                binding.creditText.setText(result.toString());
                setCardHeight();
            }

        }


        // The bar is hidden only once data is delivered, which ends the loading started in
        // loadData or the picker.
        binding.progress.setVisibility(View.GONE);

        setCardHeight();
    }

    /**
     * Same rules as setPaymentsData, applied to refillings, the debit card and getTotalRefillings.
     */
    private void setRefillingData(ArrayList<Refilling> refillings){
        if (refillings == null){
            return;
        }

        if (refillings.size() == 0){
            binding.debitText.setText(R.string.no_debit);
            binding.debitText.setTextSize(16);
        }else{

            HashMap<String, Float> totalRefillings = viewModel.getTotalRefillings();
            StringBuilder result = null;

            if (totalRefillings.size() > 1){
                result = new StringBuilder();

                for (Map.Entry<String, Float>vlt : totalRefillings.entrySet()){
                    result.append(String.format("%.2f", vlt.getValue()));
                    result.append(" ");
                    result.append(vlt.getKey());
                    result.append("\n");
                }
                binding.debitText.setTextSize(16);
            }else if (totalRefillings.size() == 1){
                result = new StringBuilder();

                for (Map.Entry<String, Float>vlt : totalRefillings.entrySet()){
                    result.append(String.format("%.2f", vlt.getValue()));
                    result.append(" ");
                    result.append(vlt.getKey());

                }
                binding.debitText.setTextSize(20);
            }

            if (result != null) {
                binding.debitText.setText(result.toString());
                setCardHeight();
            }

        }


        binding.progress.setVisibility(View.GONE);

        setCardHeight();
    }


    /**
     * Expects the period as "yyyy-MM". A non-numeric part throws NumberFormatException, which only
     * setMonthTitle catches.
     */
    private void setSelectedDate(){

        int month = Integer.parseInt(viewModel.getFinancePeriod().split("-")[1]);
        int year = Integer.parseInt(viewModel.getFinancePeriod().split("-")[0]);

        String[] months = getResources().getStringArray(R.array.material_calendar_months_array);

        // The month names array is zero-based, so a stored "03" selects the third name, at index
        // 2.
        binding.debitCreditTitle.setText(getString(R.string.debit_credit_title, months[month-1] + " " + year));

    }

    /**
     * Calendar.MONTH is zero-based, so it indexes the names directly. The stored period adds one
     * and pads to two digits.
     */
    private void setDefaultDate(Calendar today){
        // Get system date
        int month = today.get(Calendar.MONTH);

        String[] months = getResources().getStringArray(R.array.material_calendar_months_array);

        binding.debitCreditTitle.setText(getString(R.string.debit_credit_title, months[month] + " " + today.get(Calendar.YEAR)));

        viewModel.setFinancePeriod(today.get(Calendar.YEAR) + "-" + ((today.get(Calendar.MONTH) + 1 < 10) ? "0" + (today.get(Calendar.MONTH) + 1) : (today.get(Calendar.MONTH) + 1)));
    }

    /**
     *
     * Method that load data for all layouts by period
     * Input param - String period: year-month
     *
     * */

    private void loadData(String period){

        // Offline, the content is hidden and the no-load layout is shown instead, and no reload is
        // requested.
        if (CustomTools.haveNetworkConnection(requireActivity(), Tag)){

            binding.progress.setVisibility(View.VISIBLE);

            binding.mainScroll.setVisibility(View.VISIBLE);
            binding.noLoadLayout.setVisibility(View.GONE);

            // Results come back through the observers set in onCreateView, which hide the progress
            // bar.
            viewModel.reload(period);


        }else{

            binding.progress.setVisibility(View.GONE);
            binding.mainScroll.setVisibility(View.GONE);
            binding.noLoadLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Nothing happens until both cards have been measured at a non-zero height. Both then get the
     * taller height as their minimum, set only when it changes: each set requests another layout.
     */
    private void setCardHeight(){
        if (creditCardH != 0 && debitCardH != 0) {
            // For example, heights of 300 and 240 give both cards a minimum of 300.
            int minHeight = Math.max(creditCardH, debitCardH );
            if (binding.creditCard.getMinimumHeight() == minHeight && binding.debitCard.getMinimumHeight() == minHeight)
                return;
            binding.creditCard.setMinimumHeight(minHeight);
            binding.debitCard.setMinimumHeight(minHeight);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Persists the selected period whenever the fragment leaves the foreground.
        viewModel.savePeriod();
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
