/*
 * Connects InsuredRegisterActivity's annotated fields to the views under a given root view and
 * wires four of them to the activity's click method. The constructor looks each view up by id with
 * a type check and assigns it to the target. For the back, card image, birth-date and submit views
 * it also keeps the view in a field and installs a listener that forwards to click. unbind
 * reverses all of this: it nulls every target field, removes the four listeners and drops the
 * target. A second call to unbind throws instead of repeating that work.
 */
package com.dranerix.cjb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranerix.cjb.R;
import com.wang.avi.AVLoadingIndicatorView;

public class InsuredRegisterActivity_ViewBinding<T extends InsuredRegisterActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared at the end of unbind. Its null state marks a binding that
   * has already been released.
   */
  protected T target;

  /**
   * Each of these four fields holds a clickable view only so unbind can later remove its listener.
   */
  private View view2131689828;

  private View view2131690041;

  private View view2131690045;

  private View view2131690074;

  /**
   * Every lookup is required. The description strings name the field, and for clickable views also
   * the method, so a failed lookup can report which binding was at fault.
   */
  @UiThread
  public InsuredRegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // One local is reused for each clickable view, because that view must be assigned, stored and
    // given a listener in turn.
    View view;
    target.avi = Utils.findRequiredViewAsType(source, R.id.avi, "field 'avi'", AVLoadingIndicatorView.class);
    // Clickable views are found and cast in two steps because the same View object is also stored
    // and given a listener. Other fields use findRequiredViewAsType in one call.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'click'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131689828 = view;
    // The debouncing listener filters out rapid repeat taps. It passes the view on so click can
    // switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageView.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", LinearLayout.class);
    target.sexSelector = Utils.findRequiredViewAsType(source, R.id.sex_selector, "field 'sexSelector'", AppCompatSpinner.class);
    view = Utils.findRequiredView(source, R.id.select_usercard, "field 'selectUsercard' and method 'click'");
    target.selectUsercard = Utils.castView(view, R.id.select_usercard, "field 'selectUsercard'", ImageView.class);
    view2131690041 = view;
    // Same pattern as the back button, so tapping the card image reaches click and starts the
    // photo picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.eUsername = Utils.findRequiredViewAsType(source, R.id.e_username, "field 'eUsername'", EditText.class);
    target.eUsercard = Utils.findRequiredViewAsType(source, R.id.e_usercard, "field 'eUsercard'", EditText.class);
    target.eUserhealth = Utils.findRequiredViewAsType(source, R.id.e_userhealth, "field 'eUserhealth'", AppCompatSpinner.class);
    target.eUsernameHistory = Utils.findRequiredViewAsType(source, R.id.e_username_history, "field 'eUsernameHistory'", EditText.class);
    view = Utils.findRequiredView(source, R.id.e_userboth, "field 'eUserboth' and method 'click'");
    target.eUserboth = Utils.castView(view, R.id.e_userboth, "field 'eUserboth'", EditText.class);
    view2131690045 = view;
    // Wiring the birth-date EditText to click is what makes a tap on it open the date picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.eUsernation = Utils.findRequiredViewAsType(source, R.id.e_usernation, "field 'eUsernation'", AppCompatSpinner.class);
    target.eUserIndentity = Utils.findRequiredViewAsType(source, R.id.e_user_indentity, "field 'eUserIndentity'", AppCompatSpinner.class);
    target.eUserCountry = Utils.findRequiredViewAsType(source, R.id.e_user_country, "field 'eUserCountry'", EditText.class);
    target.eUseradress = Utils.findRequiredViewAsType(source, R.id.e_useradress, "field 'eUseradress'", EditText.class);
    target.eUserHkb = Utils.findRequiredViewAsType(source, R.id.e_user_hkb, "field 'eUserHkb'", EditText.class);
    target.eUserHjzm = Utils.findRequiredViewAsType(source, R.id.e_user_hjzm, "field 'eUserHjzm'", EditText.class);
    target.eUserWedding = Utils.findRequiredViewAsType(source, R.id.e_user_wedding, "field 'eUserWedding'", AppCompatSpinner.class);
    target.eUserHjType = Utils.findRequiredViewAsType(source, R.id.e_user_hj_type, "field 'eUserHjType'", AppCompatSpinner.class);
    target.eUserHjAdress = Utils.findRequiredViewAsType(source, R.id.e_user_hj_adress, "field 'eUserHjAdress'", EditText.class);
    target.eUserContactPerson = Utils.findRequiredViewAsType(source, R.id.e_user_contact_person, "field 'eUserContactPerson'", EditText.class);
    target.eUserContactPhone = Utils.findRequiredViewAsType(source, R.id.e_user_contact_phone, "field 'eUserContactPhone'", EditText.class);
    target.eUserContactPersonAdress = Utils.findRequiredViewAsType(source, R.id.e_user_contact_person_adress, "field 'eUserContactPersonAdress'", EditText.class);
    target.eUserPostcode = Utils.findRequiredViewAsType(source, R.id.e_user_postcode, "field 'eUserPostcode'", EditText.class);
    target.eUserContactEmail = Utils.findRequiredViewAsType(source, R.id.e_user_contact_email, "field 'eUserContactEmail'", EditText.class);
    target.eUserQyzgjbylbx = Utils.findRequiredViewAsType(source, R.id.e_user_qyzgjbylbx, "field 'eUserQyzgjbylbx'", AppCompatSpinner.class);
    target.eUserBzdnmshbxcb = Utils.findRequiredViewAsType(source, R.id.e_user_bzdnmshbxcb, "field 'eUserBzdnmshbxcb'", AppCompatSpinner.class);
    target.eUserRelation = Utils.findRequiredViewAsType(source, R.id.e_user_relation, "field 'eUserRelation'", AppCompatSpinner.class);
    target.eUserOldNb = Utils.findRequiredViewAsType(source, R.id.e_user_old_nb, "field 'eUserOldNb'", AppCompatSpinner.class);
    target.eUserNbType = Utils.findRequiredViewAsType(source, R.id.e_user_nb_type, "field 'eUserNbType'", AppCompatSpinner.class);
    target.eUserSpecial = Utils.findRequiredViewAsType(source, R.id.e_user_special, "field 'eUserSpecial'", AppCompatSpinner.class);
    target.eUserJghsydwylbx = Utils.findRequiredViewAsType(source, R.id.e_user_jghsydwylbx, "field 'eUserJghsydwylbx'", AppCompatSpinner.class);
    target.eUserJoinType = Utils.findRequiredViewAsType(source, R.id.e_user_join_type, "field 'eUserJoinType'", AppCompatSpinner.class);
    target.eUserJointime = Utils.findRequiredViewAsType(source, R.id.e_user_jointime, "field 'eUserJointime'", EditText.class);
    target.eUserPaylevel = Utils.findRequiredViewAsType(source, R.id.e_user_paylevel, "field 'eUserPaylevel'", AppCompatSpinner.class);
    target.eUserJoinmax = Utils.findRequiredViewAsType(source, R.id.e_user_joinmax, "field 'eUserJoinmax'", EditText.class);
    target.eUserPayway = Utils.findRequiredViewAsType(source, R.id.e_user_payway, "field 'eUserPayway'", EditText.class);
    target.eUserIsuseSbk = Utils.findRequiredViewAsType(source, R.id.e_user_isuse_sbk, "field 'eUserIsuseSbk'", AppCompatSpinner.class);
    target.eUserHaveSbk = Utils.findRequiredViewAsType(source, R.id.e_user_have_sbk, "field 'eUserHaveSbk'", AppCompatSpinner.class);
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'click'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
    view2131690074 = view;
    // The submit button is the last clickable view, and its listener forwards to click like the
    // other three.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * CallSuper means a subclass that overrides unbind must still call this, or the fields and
   * listeners stay attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of every successful call, so this check makes a second
    // unbind fail rather than touch cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the activity from holding references to its views after unbinding.
    target.avi = null;
    target.back = null;
    target.title = null;
    target.share = null;
    target.head = null;
    target.sexSelector = null;
    target.selectUsercard = null;
    target.eUsername = null;
    target.eUsercard = null;
    target.eUserhealth = null;
    target.eUsernameHistory = null;
    target.eUserboth = null;
    target.eUsernation = null;
    target.eUserIndentity = null;
    target.eUserCountry = null;
    target.eUseradress = null;
    target.eUserHkb = null;
    target.eUserHjzm = null;
    target.eUserWedding = null;
    target.eUserHjType = null;
    target.eUserHjAdress = null;
    target.eUserContactPerson = null;
    target.eUserContactPhone = null;
    target.eUserContactPersonAdress = null;
    target.eUserPostcode = null;
    target.eUserContactEmail = null;
    target.eUserQyzgjbylbx = null;
    target.eUserBzdnmshbxcb = null;
    target.eUserRelation = null;
    target.eUserOldNb = null;
    target.eUserNbType = null;
    target.eUserSpecial = null;
    target.eUserJghsydwylbx = null;
    target.eUserJoinType = null;
    target.eUserJointime = null;
    target.eUserPaylevel = null;
    target.eUserJoinmax = null;
    target.eUserPayway = null;
    target.eUserIsuseSbk = null;
    target.eUserHaveSbk = null;
    target.submit = null;

    // Each listener is removed before its field is cleared, because that field is the only place
    // this class keeps the view.
    view2131689828.setOnClickListener(null);
    view2131689828 = null;
    view2131690041.setOnClickListener(null);
    view2131690041 = null;
    view2131690045.setOnClickListener(null);
    view2131690045 = null;
    view2131690074.setOnClickListener(null);
    view2131690074 = null;

    // Clearing the target last leaves the object in the state that the check at the top rejects.
    this.target = null;
  }
}
