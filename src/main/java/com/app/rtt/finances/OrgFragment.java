/*
 * Shows an editable form of the organisation's details, loaded through an activity-scoped
 * FinanceViewModel, and sends the edited values back through the same model. Everything is wired
 * in onCreateView. A network check starts loadCompanyInfo, and the company observer fills the
 * fields through setCompanyData. The save button runs checkCorrectData, then setNewCompanyData,
 * then saveCompanyInfo. The save-result observer reports errors or, on success with the second
 * send type chosen, offers a bottom sheet that composes an email. onActivityResult then sets the
 * model's send flag so that offer is not repeated. The position of the chosen label in
 * send_doc_types is stored as the company's send-original value, so reordering that array changes
 * the stored codes.
 */
package com.app.rtt.finances;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;

import com.app.rtt.viewer.Commons;
import com.app.rtt.viewer.R;
import com.app.rtt.viewer.databinding.OrgFragmentLayoutBinding;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.lib.constants.Connection;
import com.lib.customtools.CustomTools;

public class OrgFragment extends Fragment {

    /**
     * The runtime class name, passed to each network check as its tag.
     */
    private final String Tag = this.getClass().getName();
    private OrgFragmentLayoutBinding binding;
    /**
     * The model is taken from the activity's ViewModelProvider, so the loaded company and the send
     * flag outlive this fragment's view, for example while DocFragment is on top of the back
     * stack.
     */
    private FinanceViewModel viewModel;
    private View mView;
    private SharedPreferences preferences;
    /**
     * Labels for the document delivery dropdown. A label's index is the numeric code written to
     * and read from the company: index 0 is the default and index 1 reveals the EDF field.
     */
    private String [] sendTypes;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = OrgFragmentLayoutBinding.inflate(inflater, container, false);
        mView = binding.getRoot();
        viewModel = new ViewModelProvider(requireActivity()).get(FinanceViewModel.class);

        // The string is parsed as HTML so it can carry links, and LinkMovementMethod on the next
        // line makes those links respond to taps inside the checkbox text.
        binding.agreeCheck.setText(Html.fromHtml(getString(R.string.uriki_check_text)));
        binding.agreeCheck.setMovementMethod(new LinkMovementMethod());

        sendTypes = getResources().getStringArray(R.array.send_doc_types);
        binding.sendType.setSimpleItems(sendTypes);
        // Passing false for filter selects the first label without filtering the dropdown list
        // down to that one entry.
        binding.sendType.setText(sendTypes[0], false);

        // A null company leaves the fields as they are, but the progress indicator is hidden in
        // every case.
        viewModel.getCompanyInfo().observe(getViewLifecycleOwner(), company -> {
            if (company != null) setCompanyData(company);
            binding.progress.setVisibility(View.GONE);
        });

        // The position i indexes sendTypes directly, so picking the second label (i == 1) shows
        // the EDF field and any other label hides it.
        binding.sendType.setOnItemClickListener((adapterView, view, i, l) -> {
            if (i == 1) {
                //Показываем поле для указания номера edf при необходимости
                binding.edfLayout.setVisibility(View.VISIBLE);
                // The scroll is posted so it runs after the next layout pass, once the newly
                // visible field has been measured and the bottom of the scroll view includes it.
                binding.dataLayout.post(() -> binding.dataLayout.fullScroll(View.FOCUS_DOWN));
            }
            else {
                binding.edfLayout.setVisibility(View.GONE);
            }
        });


        // Without a connection the form is hidden and the no-data layout with its repeat button is
        // shown instead. The progress indicator stays hidden because no load is started.
        if (CustomTools.haveNetworkConnection(requireContext(), Tag)) {
            binding.progress.setVisibility(View.VISIBLE);
            viewModel.loadCompanyInfo();
        }
        else {
            binding.progress.setVisibility(View.GONE);
            binding.dataLayout.setVisibility(View.GONE);
            binding.noDataLayout.setVisibility(View.VISIBLE);
        }

        // Repeats the initial check. On success it swaps the no-data layout back for the form
        // before loading, and on failure it keeps the form hidden.
        binding.repeatButton.setOnClickListener(view -> {
            if (CustomTools.haveNetworkConnection(requireContext(), Tag)) {
                binding.progress.setVisibility(View.VISIBLE);
                binding.noDataLayout.setVisibility(View.GONE);
                binding.dataLayout.setVisibility(View.VISIBLE);
                viewModel.loadCompanyInfo();
            }
            else {
                binding.dataLayout.setVisibility(View.GONE);
                binding.noDataLayout.setVisibility(View.VISIBLE);
            }
        });

        // Saving is possible only while the agreement box is ticked.
        binding.agreeCheck.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) binding.saveButton.setEnabled(true);
            else binding.saveButton.setEnabled(false);
        });

        // The listener fires only on changes, so this sets the button to match a box that may
        // already be ticked, for example after the view state is restored.
        if (binding.agreeCheck.isChecked()) binding.saveButton.setEnabled(true);
        else binding.saveButton.setEnabled(false);

        binding.saveButton.setOnClickListener(view -> {

            // Validation stops at the first empty required field, which gets the error and the
            // focus.
            if (!checkCorrectData()) return;
            // Without a loaded company there is no object to write the form into, so the tap does
            // nothing.
            if (viewModel.getCompanyInfo().getValue() == null) return;

            // The form is written into the same Company object the LiveData currently holds, and
            // that object is then passed to saveCompanyInfo.
            setNewCompanyData(viewModel.getCompanyInfo().getValue());
            Commons.hideKeyboard(requireActivity());
            // After the keyboard is hidden, focus is cleared so no field keeps its cursor while
            // the save runs.
            View view1 = requireActivity().getCurrentFocus();
            if (view1 != null) view1.clearFocus();

            if (CustomTools.haveNetworkConnection(requireContext(), Tag)) {
                // The indicator shown here is hidden by the save-result observer when a result
                // arrives.
                binding.progress.setVisibility(View.VISIBLE);
                viewModel.saveCompanyInfo(viewModel.getCompanyInfo().getValue());
            }
            else CustomTools.ShowToast(requireContext(), getString(R.string.no_internet));

        });

        //Назначаем listener для проверки заполненности данных
        setTextWatcher(binding.orgNameEdit, binding.orgNameLayout);
        // Each watcher only removes an error once its field has non-blank text. The error itself
        // is set by checkFieldCorrectInput on a failed save.
        setTextWatcher(binding.directorNameEdit, binding.directorNameLayout);
        setTextWatcher(binding.jobTitleEdit, binding.jobTitleLayout);
        setTextWatcher(binding.innEdit, binding.innLayout);
        setTextWatcher(binding.emailEdit, binding.emailLayout);
        setTextWatcher(binding.indexEdit, binding.indexLayout);
        setTextWatcher(binding.cityEdit, binding.cityLayout);
        setTextWatcher(binding.streetEdit, binding.streetLayout);
        setTextWatcher(binding.houseEdit, binding.houseLayout);
        setTextWatcher(binding.bankEdit, binding.bankLayout);
        setTextWatcher(binding.rsEdit, binding.rsLayout);
        setTextWatcher(binding.bikEdit, binding.bikLayout);

        // Each non-null result falls into one of three cases: -1 shows the no-internet error, 1000
        // counts as success, and any other code is turned into a message by
        // Commons.parseFinanceError.
        viewModel.getSaveCompanyData().observe(getViewLifecycleOwner(), financeDoneResponse -> {
            if (financeDoneResponse != null) {
                //При ошибке - выведем диалог
                if (financeDoneResponse.result == -1) new MaterialAlertDialogBuilder(requireActivity())
                        .setTitle(R.string.error_title)
                        .setIcon(com.lgt.updater.R.drawable.ic_warning_dialog_material)
                        .setMessage(getString(R.string.save_company_error, getString(R.string.no_internet)))
                        .setPositiveButton(com.lgt.updater.R.string.i_agree_button, null)
                        .show();
                // For example, a result of 1000 with the second label selected and a send-original
                // status of "0" opens the EDO offer. The same result with the first label selected
                // only shows the ready toast.
                if (financeDoneResponse.result == 1000) {
                    //Если выбран прием ЭДО, то покажем диалог для отправки данных ЭДО
                    int type = 0;
                    // The selected index is recomputed by matching the dropdown's text against the
                    // labels. Text that matches none leaves the index at 0.
                    if (sendTypes != null) {
                        for (int i = 0; i < sendTypes.length; i++) {
                            if (binding.sendType.getText().toString().equals(sendTypes[i])) {
                                type = i;
                                break;
                            }
                        }
                    }

                    // The offer appears only when EDF delivery is chosen, the company's status is
                    // "0", and the view model's send flag has not been set by an earlier return
                    // from the mail chooser.
                    if (type == 1 && viewModel.getCompanyInfo().getValue() != null
                            && viewModel.getCompanyInfo().getValue().getSendOriginalStatus().equals("0")
                            && !viewModel.isSendFlag()) {

                        new MaterialAlertDialogBuilder(requireActivity())
                                .setTitle(R.string.send_eod_title)
                                .setMessage(getString(R.string.edo_hint) + "\n\n" + getString(R.string.edo_hint_dialog))
                                .setPositiveButton(R.string.begin_button, (dialogInterface, i) -> {
                                    // A new bottom sheet is built each time the positive button is
                                    // pressed, so its fields always start empty.
                                    BottomSheetDialog dialog = new BottomSheetDialog(requireActivity());
                                    dialog.setContentView(R.layout.edo_dialog_layout);
                                    BottomSheetBehavior<FrameLayout> behavior = dialog.getBehavior();
                                    behavior.setSkipCollapsed(true);
                                    // The sheet opens fully, with the send button in view;
                                    // dragged down, it hides without stopping collapsed.
                                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                                    // These views are looked up in edo_dialog_layout and used
                                    // without null checks, so that layout must contain every one
                                    // of these ids.
                                    Button send = dialog.findViewById(R.id.send_button);
                                    TextInputEditText edoName = dialog.findViewById(R.id.edo_name_edit);
                                    TextInputEditText edoEdit = dialog.findViewById(R.id.edo_edit);
                                    TextInputLayout edoNameLayout = dialog.findViewById(R.id.edo_name_layout);
                                    TextInputLayout edoLayout = dialog.findViewById(R.id.edo_layout);
                                    // Like the form's watchers, these clear a field's error once
                                    // it holds non-blank text, and they never set one.
                                    edoName.addTextChangedListener(new TextWatcher() {
                                        @Override
                                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                        }

                                        @Override
                                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                            if (!edoName.getText().toString().trim().isEmpty()) {
                                                edoNameLayout.setErrorEnabled(false);
                                                edoNameLayout.setError("");
                                            }
                                        }

                                        @Override
                                        public void afterTextChanged(Editable editable) {

                                        }
                                    });

                                    edoEdit.addTextChangedListener(new TextWatcher() {
                                        @Override
                                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                        }

                                        @Override
                                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                            if (!edoEdit.getText().toString().trim().isEmpty()) {
                                                edoLayout.setErrorEnabled(false);
                                                edoLayout.setError("");
                                            }
                                        }

                                        @Override
                                        public void afterTextChanged(Editable editable) {

                                        }
                                    });

                                    // Both fields are checked before deciding, so both can show
                                    // the required error at once.
                                    send.setOnClickListener(view -> {
                                        boolean error = false;
                                        if (edoName.getText().toString().trim().isEmpty()) {
                                            edoNameLayout.setError(getString(R.string.field_required));
                                            edoNameLayout.setErrorEnabled(true);
                                            error = true;
                                        }

                                        if (edoEdit.getText().toString().trim().isEmpty()) {
                                            edoLayout.setError(getString(R.string.field_required));
                                            edoLayout.setErrorEnabled(true);
                                            error = true;
                                        }

                                        if (!error) {
                                            dialog.dismiss();
                                            // ACTION_SENDTO with a bare mailto: URI limits the
                                            // chooser to email apps. Recipient, subject and body
                                            // travel as extras.
                                            Intent sendOriginal = new Intent(Intent.ACTION_SENDTO);
                                            sendOriginal.setData(Uri.parse("mailto:"));
                                            sendOriginal.putExtra(Intent.EXTRA_EMAIL, new String[]{"billing@mail.example"});
                                            sendOriginal.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.edo_title));
                                            // The body is built from the form's organisation name
                                            // and INN plus the two sheet fields. The argument
                                            // order must follow the placeholders in
                                            // edo_mail_message.
                                            sendOriginal.putExtra(Intent.EXTRA_TEXT, getString(R.string.edo_mail_message,
                                                    binding.orgNameEdit.getText().toString(),
                                                    binding.innEdit.getText().toString(),
                                                    edoEdit.getText().toString(),
                                                    edoName.getText().toString()));
                                            // Request code 1000 is the value onActivityResult
                                            // checks for to mark the EDO data as sent.
                                            startActivityForResult(Intent.createChooser(sendOriginal, ""), 1000);
                                        }
                                    });

                                    dialog.show();

                                })
                                .setNegativeButton(com.lgt.updater.R.string.cancel, null)
                                .show();
                    }
                    else {
                        //При успехе, покажем сообщение об отправке данных
                        CustomTools.ShowToast(requireContext(), getString(R.string.ready_button));
                    }
                }
                else if (financeDoneResponse.result != -1) new MaterialAlertDialogBuilder(requireActivity())
                        .setTitle(R.string.error)
                        .setIcon(com.lgt.updater.R.drawable.ic_warning_dialog_material)
                        .setMessage(getString(R.string.save_company_error, Commons.parseFinanceError(requireContext(), financeDoneResponse.result)))
                        .setPositiveButton(com.lgt.updater.R.string.i_agree_button, null)
                        .show();
                // A handled result is cleared, so a new view does not show it again.
                viewModel.getSaveCompanyData().setValue(null);
            }
            // Hidden for every emission, including the null set just above, so a cleared result
            // also ends the progress display.
            binding.progress.setVisibility(View.GONE);
        });

        //Переходим к счетам
        binding.invoiceButton.setOnClickListener(view -> {
            // savePeriod runs before getFinancePeriod is read, and the period is passed to
            // DocFragment as its "month" argument.
            viewModel.savePeriod();
            DocFragment fragment = new DocFragment();
            Bundle bundle = new Bundle();
            bundle.putString("month", viewModel.getFinancePeriod());
            // The mode tells DocFragment to list invoices rather than acts.
            bundle.putInt("mode", DocFragment.INVOICE_MODE);
            fragment.setArguments(bundle);
            FragmentTransaction ft = requireActivity().getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.frame_layout, fragment);
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            // Adding to the back stack lets Back return to this form. Its view is then recreated,
            // so onCreateView runs again, re-registers the observers and loads the company once
            // more if online.
            ft.addToBackStack(null);
            ft.commit();
        });

        //Переходим к актам
         binding.actButton.setOnClickListener(view -> {
             viewModel.savePeriod();
             DocFragment fragment = new DocFragment();
             Bundle bundle = new Bundle();
             bundle.putString("month", viewModel.getFinancePeriod());
             // The rest of the steps match the invoice button.
             bundle.putInt("mode", DocFragment.ACT_MODE);
             fragment.setArguments(bundle);
             FragmentTransaction ft = requireActivity().getSupportFragmentManager().beginTransaction();
             ft.replace(R.id.frame_layout, fragment);
             ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
             ft.addToBackStack(null);
             ft.commit();
         });


        // The last stored account is read under "last_req_" followed by the saved login. For
        // example, login "abc" reads the key "last_req_abc".
        preferences = PreferenceManager.getDefaultSharedPreferences(requireActivity());
        String account = preferences.getString("last_req_" + preferences.getString("pref_lgt_login", ""), "");
        if (!account.isEmpty()) {
            Gson gson = new Gson();
            Connection.Account accountObject = gson.fromJson(account, Connection.Account.class);
            // For an account whose country is not "ru", the OKPO and OGRN fields are hidden. With
            // no stored account, or JSON that parses to null, they stay visible.
            if (accountObject != null && !accountObject.getCountry().equals("ru")) {
                binding.okpoLayout.setVisibility(View.GONE);
                binding.ogrnLayout.setVisibility(View.GONE);
            }
        }

        return mView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request code is examined here, and neither resultCode nor data is read.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1000) {
            // Setting the flag on the shared view model keeps the offer from reappearing after
            // later successful saves.
            viewModel.setSendFlag(true);
            new MaterialAlertDialogBuilder(requireActivity())
                    .setMessage(getString(R.string.edo_sent_message))
                    .setPositiveButton(com.lgt.updater.R.string.i_agree_button, null)
                    .show();
        }

    }

    /**
     * Fields are checked in form order with short-circuit returns, so only the first empty one is
     * flagged. KPP, OGRN, OKPO, phone, region, office, correspondent account and BIK are not
     * checked here.
     */
    private boolean checkCorrectData() {

        if (!checkFieldCorrectInput(binding.orgNameEdit, binding.orgNameLayout)) return false;
        if (!checkFieldCorrectInput(binding.directorNameEdit, binding.directorNameLayout)) return false;
        if (!checkFieldCorrectInput(binding.jobTitleEdit, binding.jobTitleLayout)) return false;
        if (!checkFieldCorrectInput(binding.innEdit, binding.innLayout)) return false;
        if (!checkFieldCorrectInput(binding.emailEdit, binding.emailLayout)) return false;
        if (!checkFieldCorrectInput(binding.indexEdit, binding.indexLayout)) return false;
        if (!checkFieldCorrectInput(binding.cityEdit, binding.cityLayout)) return false;
        if (!checkFieldCorrectInput(binding.streetEdit, binding.streetLayout)) return false;
        if (!checkFieldCorrectInput(binding.houseEdit, binding.houseLayout)) return false;
        if (!checkFieldCorrectInput(binding.bankEdit, binding.bankLayout)) return false;
        return checkFieldCorrectInput(binding.rsEdit, binding.rsLayout);
    }

    /**
     * The watcher disables the error but leaves its text alone. checkFieldCorrectInput sets the
     * text again before enabling it on the next failure.
     */
    private void setTextWatcher(TextInputEditText field, TextInputLayout layout) {
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (!field.getText().toString().trim().isEmpty()) {
                    layout.setErrorEnabled(false);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private boolean checkFieldCorrectInput(TextInputEditText field, TextInputLayout layout) {
        // Trimming means a field holding only spaces counts as empty and fails.
        if (field.getText().toString().trim().isEmpty()) {
            layout.setError(getString(R.string.field_required));
            layout.setErrorEnabled(true);
            field.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Every field is copied as typed, optional ones included, so a blank field overwrites the
     * company's value with an empty string.
     */
    private void setNewCompanyData(Company company) {
        if (company != null) {
            company.setCompanyName(binding.orgNameEdit.getText().toString());
            company.setDirectorName(binding.directorNameEdit.getText().toString());
            company.setJobTitle(binding.jobTitleEdit.getText().toString());
            company.setInn(binding.innEdit.getText().toString());
            company.setKpp(binding.kppEdit.getText().toString());
            company.setOgrn(binding.ogrnEdit.getText().toString());
            company.setOkpo(binding.okpoEdit.getText().toString());

            company.setPhone(binding.phoneEdit.getText().toString());
            company.setEmail(binding.emailEdit.getText().toString());

            company.setZip(binding.indexEdit.getText().toString());
            company.setRegion(binding.regionEdit.getText().toString());
            company.setCity(binding.cityEdit.getText().toString());
            company.setStreet(binding.streetEdit.getText().toString());
            company.setHouse(binding.houseEdit.getText().toString());
            company.setOffice(binding.officeEdit.getText().toString());

            company.setBank(binding.bankEdit.getText().toString());
            company.setBankAccount(binding.rsEdit.getText().toString());
            company.setCorrAccount(binding.ksEdit.getText().toString());
            company.setBik(binding.bikEdit.getText().toString());

            //Сохраняем способ получения документов
            int sendType = 0;
            if (sendTypes != null) {
                for (int i = 0; i < sendTypes.length; i++) {
                    if (binding.sendType.getText().toString().equals(sendTypes[i])) {
                        sendType = i;
                        break;
                    }
                }
            }
            company.setSendOriginal(String.valueOf(sendType));
        }
    }

    /**
     * Mirrors setNewCompanyData field by field, filling the form from the company and translating
     * the stored send code back into a dropdown label.
     */
    private void setCompanyData(Company company) {

        if (company != null) {
            binding.orgNameEdit.setText(company.getCompanyName());
            binding.directorNameEdit.setText(company.getDirectorName());
            binding.jobTitleEdit.setText(company.getJobTitle());
            binding.innEdit.setText(company.getInn());
            binding.kppEdit.setText(company.getKpp());
            binding.ogrnEdit.setText(company.getOgrn());
            binding.okpoEdit.setText(company.getOkpo());

            binding.phoneEdit.setText(company.getPhone());
            binding.emailEdit.setText(company.getEmail());

            binding.indexEdit.setText(company.getZip());
            binding.regionEdit.setText(company.getRegion());
            binding.cityEdit.setText(company.getCity());
            binding.streetEdit.setText(company.getStreet());
            binding.houseEdit.setText(company.getHouse());
            binding.officeEdit.setText(company.getOffice());

            binding.bankEdit.setText(company.getBank());
            binding.rsEdit.setText(company.getBankAccount());
            binding.ksEdit.setText(company.getCorrAccount());
            binding.bikEdit.setText(company.getBik());

            if (sendTypes != null) {
                int sendType;
                try {
                    // An empty value, or one Integer.parseInt rejects such as "x", falls back to
                    // 0, the first label.
                    if (!company.getSendOriginal().isEmpty())
                        sendType = Integer.parseInt(company.getSendOriginal());
                    else sendType = 0;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    sendType = 0;
                }

                // Passing false as the filter argument sets the label without filtering the
                // dropdown's list.
                binding.sendType.setText(sendTypes[sendType], false);
                if (sendType == 1) {
                    //Показываем поле для указания номера edf при необходимости
                    binding.edfLayout.setVisibility(View.VISIBLE);
                    // Status "1" shows the sent text and "0" shows the hint. Any other status
                    // leaves the text as it was.
                    if (company.getSendOriginalStatus().equals("1")) binding.statusEdoText.setText(getString(R.string.edo_sended));
                    else if (company.getSendOriginalStatus().equals("0")) binding.statusEdoText.setText(getString(R.string.edo_hint));
                }
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The observers follow the view's lifecycle and are removed with the view, before this
        // runs.
        viewModel.getCompanyInfo().removeObservers(this);
        viewModel.getSaveCompanyData().removeObservers(this);
    }

}
