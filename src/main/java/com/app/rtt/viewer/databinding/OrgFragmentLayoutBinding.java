/*
 * Gives typed, non-null references to the views of the org_fragment_layout resource so calling
 * code can reach them without its own id lookups. Control runs one way: inflate builds the view
 * tree from the layout and passes its root to bind. bind looks up each required child by id in a
 * fixed order, stops at the first one it cannot find, and reports that id in a
 * NullPointerException. Only when every lookup succeeds does bind call the private constructor,
 * which stores the results in final fields. After that the binding holds no mutable state; getRoot
 * returns the same root object that bind received.
 */
package com.app.rtt.viewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.rtt.viewer.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Implements the ViewBinding contract. The constructor is private, so bind (directly, or through
 * either inflate overload) is the only way to get an instance, and no instance exists with a
 * missing view.
 */
public final class OrgFragmentLayoutBinding implements ViewBinding {
  /**
   * Holds the exact View object passed to bind, after bind casts it to RelativeLayout; it is not a
   * copy.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field below holds the child view whose id is the field name in snake case, for
   * example actButton from R.id.act_button and directorNameEdit from R.id.director_name_edit; the
   * declared type is what bind assigns the lookup to, so a view of another class under that id
   * would throw ClassCastException in bind.
   */
  @NonNull
  public final MaterialCardView actButton;

  @NonNull
  public final MaterialCheckBox agreeCheck;

  /**
   * Most inputs come as an Edit and a Layout pair with matching stems (bankEdit and bankLayout,
   * bikEdit and bikLayout, and so on); bind resolves each member of a pair by its own id, so both
   * ids must be present.
   */
  @NonNull
  public final TextInputEditText bankEdit;

  @NonNull
  public final TextInputLayout bankLayout;

  @NonNull
  public final TextInputEditText bikEdit;

  @NonNull
  public final TextInputLayout bikLayout;

  @NonNull
  public final TextInputEditText cityEdit;

  @NonNull
  public final TextInputLayout cityLayout;

  /**
   * A ScrollView and a LinearLayoutCompat (noDataLayout below) are both bound unconditionally, so
   * the layout must declare both even if only one is shown at a time.
   */
  @NonNull
  public final ScrollView dataLayout;

  @NonNull
  public final TextInputEditText directorNameEdit;

  @NonNull
  public final TextInputLayout directorNameLayout;

  @NonNull
  public final LinearLayoutCompat edfLayout;

  @NonNull
  public final TextInputEditText emailEdit;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final TextInputEditText houseEdit;

  @NonNull
  public final TextInputLayout houseLayout;

  @NonNull
  public final TextInputEditText indexEdit;

  @NonNull
  public final TextInputLayout indexLayout;

  @NonNull
  public final TextInputEditText innEdit;

  @NonNull
  public final TextInputLayout innLayout;

  @NonNull
  public final MaterialCardView invoiceButton;

  @NonNull
  public final TextInputEditText jobTitleEdit;

  @NonNull
  public final TextInputLayout jobTitleLayout;

  @NonNull
  public final TextInputEditText kppEdit;

  @NonNull
  public final TextInputLayout kppLayout;

  @NonNull
  public final TextInputEditText ksEdit;

  @NonNull
  public final TextInputLayout ksLayout;

  @NonNull
  public final LinearLayoutCompat noDataLayout;

  @NonNull
  public final TextInputEditText officeEdit;

  @NonNull
  public final TextInputLayout officeLayout;

  @NonNull
  public final TextInputEditText ogrnEdit;

  @NonNull
  public final TextInputLayout ogrnLayout;

  @NonNull
  public final TextInputEditText okpoEdit;

  @NonNull
  public final TextInputLayout okpoLayout;

  @NonNull
  public final TextInputEditText orgNameEdit;

  @NonNull
  public final TextInputLayout orgNameLayout;

  @NonNull
  public final TextInputEditText phoneEdit;

  @NonNull
  public final TextInputLayout phoneLayout;

  /**
   * Bound like the other fields; the binding itself never changes its visibility or progress.
   */
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextInputEditText regionEdit;

  @NonNull
  public final TextInputLayout regionLayout;

  @NonNull
  public final Button repeatButton;

  @NonNull
  public final TextInputEditText rsEdit;

  @NonNull
  public final TextInputLayout rsLayout;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final RelativeLayout saveLayout;

  @NonNull
  public final TextInputLayout sendLayout;

  /**
   * Typed as MaterialAutoCompleteTextView, so the view under R.id.send_type must be that class or
   * a subclass of it.
   */
  @NonNull
  public final MaterialAutoCompleteTextView sendType;

  @NonNull
  public final TextView statusEdoText;

  @NonNull
  public final TextInputEditText streetEdit;

  @NonNull
  public final TextInputLayout streetLayout;

  private OrgFragmentLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialCardView actButton, @NonNull MaterialCheckBox agreeCheck,
      @NonNull TextInputEditText bankEdit, @NonNull TextInputLayout bankLayout,
      @NonNull TextInputEditText bikEdit, @NonNull TextInputLayout bikLayout,
      @NonNull TextInputEditText cityEdit, @NonNull TextInputLayout cityLayout,
      @NonNull ScrollView dataLayout, @NonNull TextInputEditText directorNameEdit,
      @NonNull TextInputLayout directorNameLayout, @NonNull LinearLayoutCompat edfLayout,
      @NonNull TextInputEditText emailEdit, @NonNull TextInputLayout emailLayout,
      @NonNull TextInputEditText houseEdit, @NonNull TextInputLayout houseLayout,
      @NonNull TextInputEditText indexEdit, @NonNull TextInputLayout indexLayout,
      @NonNull TextInputEditText innEdit, @NonNull TextInputLayout innLayout,
      @NonNull MaterialCardView invoiceButton, @NonNull TextInputEditText jobTitleEdit,
      @NonNull TextInputLayout jobTitleLayout, @NonNull TextInputEditText kppEdit,
      @NonNull TextInputLayout kppLayout, @NonNull TextInputEditText ksEdit,
      @NonNull TextInputLayout ksLayout, @NonNull LinearLayoutCompat noDataLayout,
      @NonNull TextInputEditText officeEdit, @NonNull TextInputLayout officeLayout,
      @NonNull TextInputEditText ogrnEdit, @NonNull TextInputLayout ogrnLayout,
      @NonNull TextInputEditText okpoEdit, @NonNull TextInputLayout okpoLayout,
      @NonNull TextInputEditText orgNameEdit, @NonNull TextInputLayout orgNameLayout,
      @NonNull TextInputEditText phoneEdit, @NonNull TextInputLayout phoneLayout,
      @NonNull ProgressBar progress, @NonNull TextInputEditText regionEdit,
      @NonNull TextInputLayout regionLayout, @NonNull Button repeatButton,
      @NonNull TextInputEditText rsEdit, @NonNull TextInputLayout rsLayout,
      @NonNull Button saveButton, @NonNull RelativeLayout saveLayout,
      @NonNull TextInputLayout sendLayout, @NonNull MaterialAutoCompleteTextView sendType,
      @NonNull TextView statusEdoText, @NonNull TextInputEditText streetEdit,
      @NonNull TextInputLayout streetLayout) {
    // Plain field assignments with no copying or checks. The non-null guarantee comes from bind,
    // which throws instead of calling this constructor if any lookup gave null.
    this.rootView = rootView;
    this.actButton = actButton;
    this.agreeCheck = agreeCheck;
    this.bankEdit = bankEdit;
    this.bankLayout = bankLayout;
    this.bikEdit = bikEdit;
    this.bikLayout = bikLayout;
    this.cityEdit = cityEdit;
    this.cityLayout = cityLayout;
    this.dataLayout = dataLayout;
    this.directorNameEdit = directorNameEdit;
    this.directorNameLayout = directorNameLayout;
    this.edfLayout = edfLayout;
    this.emailEdit = emailEdit;
    this.emailLayout = emailLayout;
    this.houseEdit = houseEdit;
    this.houseLayout = houseLayout;
    this.indexEdit = indexEdit;
    this.indexLayout = indexLayout;
    this.innEdit = innEdit;
    this.innLayout = innLayout;
    this.invoiceButton = invoiceButton;
    this.jobTitleEdit = jobTitleEdit;
    this.jobTitleLayout = jobTitleLayout;
    this.kppEdit = kppEdit;
    this.kppLayout = kppLayout;
    this.ksEdit = ksEdit;
    this.ksLayout = ksLayout;
    this.noDataLayout = noDataLayout;
    this.officeEdit = officeEdit;
    this.officeLayout = officeLayout;
    this.ogrnEdit = ogrnEdit;
    this.ogrnLayout = ogrnLayout;
    this.okpoEdit = okpoEdit;
    this.okpoLayout = okpoLayout;
    this.orgNameEdit = orgNameEdit;
    this.orgNameLayout = orgNameLayout;
    this.phoneEdit = phoneEdit;
    this.phoneLayout = phoneLayout;
    this.progress = progress;
    this.regionEdit = regionEdit;
    this.regionLayout = regionLayout;
    this.repeatButton = repeatButton;
    this.rsEdit = rsEdit;
    this.rsLayout = rsLayout;
    this.saveButton = saveButton;
    this.saveLayout = saveLayout;
    this.sendLayout = sendLayout;
    this.sendType = sendType;
    this.statusEdoText = statusEdoText;
    this.streetEdit = streetEdit;
    this.streetLayout = streetLayout;
  }

  /**
   * Narrows the return type from View, as declared by ViewBinding, to RelativeLayout; callers such
   * as a fragment's view-creation step can return this value directly.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the field set once in the constructor, so repeated calls give the same instance that
    // bind was given.
    return rootView;
  }

  /**
   * Delegates with a null parent and false, so the inflater has no parent from which to build
   * LayoutParams for the root, and the root is not attached anywhere.
   */
  @NonNull
  public static OrgFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrgFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when the caller asks to attach; passing parent
    // still lets the inflater build the root's LayoutParams from the parent's type, and attaching
    // by hand below keeps the root as the returned view rather than the parent.
    View root = inflater.inflate(R.layout.org_fragment_layout, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws NullPointerException
    // before any binding is made.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so if a required child is missing the exception is
    // thrown while the root is already attached to parent.
    return bind(root);
  }

  @NonNull
  public static OrgFragmentLayoutBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after any break it still holds the id of the
    // lookup that just failed; the message built after the block depends on this.
    int id;
    // Each null result breaks out of this block to the throw below, and success falls through to
    // the return at its end, so the code after the block runs only on a failed lookup. Lookups run
    // in alphabetical order of id, so if agree_check and progress were both absent, only
    // agree_check would be reported.
    missingId: {
      id = R.id.act_button;
      // ViewBindings.findChildViewById searches the views below rootView for the id; the
      // assignment to a MaterialCardView local inserts a cast, which is where a view of the wrong
      // class would fail.
      MaterialCardView actButton = ViewBindings.findChildViewById(rootView, id);
      if (actButton == null) {
        break missingId;
      }

      id = R.id.agree_check;
      MaterialCheckBox agreeCheck = ViewBindings.findChildViewById(rootView, id);
      if (agreeCheck == null) {
        break missingId;
      }

      id = R.id.bank_edit;
      TextInputEditText bankEdit = ViewBindings.findChildViewById(rootView, id);
      if (bankEdit == null) {
        break missingId;
      }

      // A Layout lookup is checked on its own even when its Edit partner was found, so a layout
      // holding bank_edit but missing bank_layout still fails here with id set to
      // R.id.bank_layout.
      id = R.id.bank_layout;
      TextInputLayout bankLayout = ViewBindings.findChildViewById(rootView, id);
      if (bankLayout == null) {
        break missingId;
      }

      id = R.id.bik_edit;
      TextInputEditText bikEdit = ViewBindings.findChildViewById(rootView, id);
      if (bikEdit == null) {
        break missingId;
      }

      id = R.id.bik_layout;
      TextInputLayout bikLayout = ViewBindings.findChildViewById(rootView, id);
      if (bikLayout == null) {
        break missingId;
      }

      id = R.id.city_edit;
      TextInputEditText cityEdit = ViewBindings.findChildViewById(rootView, id);
      if (cityEdit == null) {
        break missingId;
      }

      id = R.id.city_layout;
      TextInputLayout cityLayout = ViewBindings.findChildViewById(rootView, id);
      if (cityLayout == null) {
        break missingId;
      }

      id = R.id.data_layout;
      ScrollView dataLayout = ViewBindings.findChildViewById(rootView, id);
      if (dataLayout == null) {
        break missingId;
      }

      id = R.id.director_name_edit;
      TextInputEditText directorNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (directorNameEdit == null) {
        break missingId;
      }

      id = R.id.director_name_layout;
      TextInputLayout directorNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (directorNameLayout == null) {
        break missingId;
      }

      id = R.id.edf_layout;
      LinearLayoutCompat edfLayout = ViewBindings.findChildViewById(rootView, id);
      if (edfLayout == null) {
        break missingId;
      }

      id = R.id.email_edit;
      TextInputEditText emailEdit = ViewBindings.findChildViewById(rootView, id);
      if (emailEdit == null) {
        break missingId;
      }

      id = R.id.email_layout;
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.house_edit;
      TextInputEditText houseEdit = ViewBindings.findChildViewById(rootView, id);
      if (houseEdit == null) {
        break missingId;
      }

      id = R.id.house_layout;
      TextInputLayout houseLayout = ViewBindings.findChildViewById(rootView, id);
      if (houseLayout == null) {
        break missingId;
      }

      id = R.id.index_edit;
      TextInputEditText indexEdit = ViewBindings.findChildViewById(rootView, id);
      if (indexEdit == null) {
        break missingId;
      }

      id = R.id.index_layout;
      TextInputLayout indexLayout = ViewBindings.findChildViewById(rootView, id);
      if (indexLayout == null) {
        break missingId;
      }

      id = R.id.inn_edit;
      TextInputEditText innEdit = ViewBindings.findChildViewById(rootView, id);
      if (innEdit == null) {
        break missingId;
      }

      id = R.id.inn_layout;
      TextInputLayout innLayout = ViewBindings.findChildViewById(rootView, id);
      if (innLayout == null) {
        break missingId;
      }

      id = R.id.invoice_button;
      MaterialCardView invoiceButton = ViewBindings.findChildViewById(rootView, id);
      if (invoiceButton == null) {
        break missingId;
      }

      id = R.id.job_title_edit;
      TextInputEditText jobTitleEdit = ViewBindings.findChildViewById(rootView, id);
      if (jobTitleEdit == null) {
        break missingId;
      }

      id = R.id.job_title_layout;
      TextInputLayout jobTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (jobTitleLayout == null) {
        break missingId;
      }

      id = R.id.kpp_edit;
      TextInputEditText kppEdit = ViewBindings.findChildViewById(rootView, id);
      if (kppEdit == null) {
        break missingId;
      }

      id = R.id.kpp_layout;
      TextInputLayout kppLayout = ViewBindings.findChildViewById(rootView, id);
      if (kppLayout == null) {
        break missingId;
      }

      id = R.id.ks_edit;
      TextInputEditText ksEdit = ViewBindings.findChildViewById(rootView, id);
      if (ksEdit == null) {
        break missingId;
      }

      id = R.id.ks_layout;
      TextInputLayout ksLayout = ViewBindings.findChildViewById(rootView, id);
      if (ksLayout == null) {
        break missingId;
      }

      // A missing no_data_layout aborts the whole binding even though every lookup before it
      // succeeded; the views already found are discarded, not returned in part.
      id = R.id.no_data_layout;
      LinearLayoutCompat noDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noDataLayout == null) {
        break missingId;
      }

      id = R.id.office_edit;
      TextInputEditText officeEdit = ViewBindings.findChildViewById(rootView, id);
      if (officeEdit == null) {
        break missingId;
      }

      id = R.id.office_layout;
      TextInputLayout officeLayout = ViewBindings.findChildViewById(rootView, id);
      if (officeLayout == null) {
        break missingId;
      }

      id = R.id.ogrn_edit;
      TextInputEditText ogrnEdit = ViewBindings.findChildViewById(rootView, id);
      if (ogrnEdit == null) {
        break missingId;
      }

      id = R.id.ogrn_layout;
      TextInputLayout ogrnLayout = ViewBindings.findChildViewById(rootView, id);
      if (ogrnLayout == null) {
        break missingId;
      }

      id = R.id.okpo_edit;
      TextInputEditText okpoEdit = ViewBindings.findChildViewById(rootView, id);
      if (okpoEdit == null) {
        break missingId;
      }

      id = R.id.okpo_layout;
      TextInputLayout okpoLayout = ViewBindings.findChildViewById(rootView, id);
      if (okpoLayout == null) {
        break missingId;
      }

      id = R.id.org_name_edit;
      TextInputEditText orgNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (orgNameEdit == null) {
        break missingId;
      }

      id = R.id.org_name_layout;
      TextInputLayout orgNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (orgNameLayout == null) {
        break missingId;
      }

      id = R.id.phone_edit;
      TextInputEditText phoneEdit = ViewBindings.findChildViewById(rootView, id);
      if (phoneEdit == null) {
        break missingId;
      }

      id = R.id.phone_layout;
      TextInputLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.region_edit;
      TextInputEditText regionEdit = ViewBindings.findChildViewById(rootView, id);
      if (regionEdit == null) {
        break missingId;
      }

      id = R.id.region_layout;
      TextInputLayout regionLayout = ViewBindings.findChildViewById(rootView, id);
      if (regionLayout == null) {
        break missingId;
      }

      // Plain Button, not a Material type; the local's declared type must stay in step with the
      // field and constructor parameter of the same name, or the code does not compile.
      id = R.id.repeat_button;
      Button repeatButton = ViewBindings.findChildViewById(rootView, id);
      if (repeatButton == null) {
        break missingId;
      }

      id = R.id.rs_edit;
      TextInputEditText rsEdit = ViewBindings.findChildViewById(rootView, id);
      if (rsEdit == null) {
        break missingId;
      }

      id = R.id.rs_layout;
      TextInputLayout rsLayout = ViewBindings.findChildViewById(rootView, id);
      if (rsLayout == null) {
        break missingId;
      }

      id = R.id.save_button;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.save_layout;
      RelativeLayout saveLayout = ViewBindings.findChildViewById(rootView, id);
      if (saveLayout == null) {
        break missingId;
      }

      id = R.id.send_layout;
      TextInputLayout sendLayout = ViewBindings.findChildViewById(rootView, id);
      if (sendLayout == null) {
        break missingId;
      }

      id = R.id.send_type;
      MaterialAutoCompleteTextView sendType = ViewBindings.findChildViewById(rootView, id);
      if (sendType == null) {
        break missingId;
      }

      id = R.id.status_edo_text;
      TextView statusEdoText = ViewBindings.findChildViewById(rootView, id);
      if (statusEdoText == null) {
        break missingId;
      }

      id = R.id.street_edit;
      TextInputEditText streetEdit = ViewBindings.findChildViewById(rootView, id);
      if (streetEdit == null) {
        break missingId;
      }

      // Last lookup in the order; if everything up to this point was found, the only remaining
      // ways to fail are this null check and the cast to RelativeLayout in the return below.
      id = R.id.street_layout;
      TextInputLayout streetLayout = ViewBindings.findChildViewById(rootView, id);
      if (streetLayout == null) {
        break missingId;
      }

      // The cast of rootView to RelativeLayout happens only after every child lookup has passed,
      // so a root of another type throws ClassCastException here, not the missing-view exception.
      // Argument order must match the constructor's parameter list exactly, because many
      // neighbouring parameters share a type and a swap would still compile.
      return new OrgFragmentLayoutBinding((RelativeLayout) rootView, actButton, agreeCheck, bankEdit,
          bankLayout, bikEdit, bikLayout, cityEdit, cityLayout, dataLayout, directorNameEdit,
          directorNameLayout, edfLayout, emailEdit, emailLayout, houseEdit, houseLayout, indexEdit,
          indexLayout, innEdit, innLayout, invoiceButton, jobTitleEdit, jobTitleLayout, kppEdit,
          kppLayout, ksEdit, ksLayout, noDataLayout, officeEdit, officeLayout, ogrnEdit, ogrnLayout,
          okpoEdit, okpoLayout, orgNameEdit, orgNameLayout, phoneEdit, phoneLayout, progress,
          regionEdit, regionLayout, repeatButton, rsEdit, rsLayout, saveButton, saveLayout,
          sendLayout, sendType, statusEdoText, streetEdit, streetLayout);
    }
    // Turns the failing numeric id into its full resource name, for example a name ending in
    // id/bank_layout when that lookup failed. The name comes from rootView's resources, so the id
    // must be one that those resources can resolve.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of bind or inflate need no throws clause and
    // see the failure only at run time, with the missing id in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
