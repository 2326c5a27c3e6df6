/*
 * Shows an insurance registration form. setRootView inflates the layout and binds the annotated
 * fields, and initWidget then relies on those fields: it shows an agreement dialog that cannot be
 * dismissed except by its buttons, and fills every spinner from RequestSelectorParam lists. Taps
 * on the back icon, card image, birth-date field and submit button go to click. The two dialog
 * buttons go to onClick. The birth-date field opens a year-month-day picker whose result is
 * written back into it. The card image starts a single-photo picker whose chosen file returns
 * through onActivityResult under request code 233 and is shown in that image.
 */
package com.dranerix.cjb.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dranerix.cjb.R;
import com.dranerix.cjb.model.RequestSelectorParam;
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import me.iwf.photopicker.PhotoPicker;

import org.feezu.liuli.timeselector.TimeSelector;
import org.kymjs.kjframe.KJActivity;
import org.kymjs.kjframe.ui.ViewInject;

/**
 * Implements View.OnClickListener only for the agreement dialog's buttons, which live in a
 * separately inflated view and so are not covered by the annotated click method.
 */
public class InsuredRegisterActivity extends KJActivity implements View.OnClickListener {
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.head)
    LinearLayout head;
    @BindView(R.id.e_userhealth)
    AppCompatSpinner eUserhealth;
    @BindView(R.id.e_username_history)
    EditText eUsernameHistory;
    @BindView(R.id.e_usernation)
    AppCompatSpinner eUsernation;
    @BindView(R.id.e_user_indentity)
    AppCompatSpinner eUserIndentity;
    @BindView(R.id.e_user_country)
    EditText eUserCountry;
    @BindView(R.id.e_useradress)
    EditText eUseradress;
    @BindView(R.id.e_user_hkb)
    EditText eUserHkb;
    @BindView(R.id.e_user_hjzm)
    EditText eUserHjzm;
    @BindView(R.id.e_user_wedding)
    AppCompatSpinner eUserWedding;
    @BindView(R.id.e_user_hj_type)
    AppCompatSpinner eUserHjType;
    @BindView(R.id.e_user_hj_adress)
    EditText eUserHjAdress;
    @BindView(R.id.e_user_contact_person)
    EditText eUserContactPerson;
    @BindView(R.id.e_user_contact_phone)
    EditText eUserContactPhone;
    @BindView(R.id.e_user_contact_person_adress)
    EditText eUserContactPersonAdress;
    @BindView(R.id.e_user_postcode)
    EditText eUserPostcode;
    @BindView(R.id.e_user_contact_email)
    EditText eUserContactEmail;
    @BindView(R.id.e_user_qyzgjbylbx)
    AppCompatSpinner eUserQyzgjbylbx;
    @BindView(R.id.e_user_bzdnmshbxcb)
    AppCompatSpinner eUserBzdnmshbxcb;
    @BindView(R.id.e_user_relation)
    AppCompatSpinner eUserRelation;
    @BindView(R.id.e_user_old_nb)
    AppCompatSpinner eUserOldNb;
    @BindView(R.id.e_user_nb_type)
    AppCompatSpinner eUserNbType;
    @BindView(R.id.e_user_special)
    AppCompatSpinner eUserSpecial;
    @BindView(R.id.e_user_jghsydwylbx)
    AppCompatSpinner eUserJghsydwylbx;
    @BindView(R.id.e_user_join_type)
    AppCompatSpinner eUserJoinType;
    @BindView(R.id.e_user_jointime)
    EditText eUserJointime;
    @BindView(R.id.e_user_paylevel)
    AppCompatSpinner eUserPaylevel;
    @BindView(R.id.e_user_joinmax)
    EditText eUserJoinmax;
    @BindView(R.id.e_user_payway)
    EditText eUserPayway;
    @BindView(R.id.e_user_isuse_sbk)
    AppCompatSpinner eUserIsuseSbk;
    @BindView(R.id.e_user_have_sbk)
    AppCompatSpinner eUserHaveSbk;
    @BindView(R.id.submit)
    Button submit;
    @BindView(R.id.e_userboth)
    EditText eUserboth;
    @BindView(R.id.sex_selector)
    AppCompatSpinner sexSelector;
    @BindView(R.id.e_username)
    EditText eUsername;
    @BindView(R.id.e_usercard)
    EditText eUsercard;
    @BindView(R.id.select_usercard)
    ImageView selectUsercard;
    /**
     * Kept as a field so onClick can cancel the same dialog that initWidget showed.
     */
    private AlertDialog dialog;
    /**
     * Captured once when the activity is created and used as the picker's upper bound, so the
     * latest selectable date is the creation time, not the time the picker opens.
     */
    private Calendar calendar = Calendar.getInstance();
    @Override
    public void setRootView() {
        setContentView(R.layout.insured_register_layout);
        ButterKnife.bind(this);
    }

    @Override
    public void initWidget() {
        title.setText("参保登记");
        // The agreement view is built by hand instead of bound, so its buttons are wired to this
        // activity's onClick rather than to click.
        View view = getLayoutInflater().inflate(R.layout.insurance_document_layout, null);
        Button agree = (Button) view.findViewById(R.id.agree);
        Button unagree = (Button) view.findViewById(R.id.unagree);
        agree.setOnClickListener(this);
        unagree.setOnClickListener(this);
        dialog = new AlertDialog.Builder(this).create();
        dialog.setView(view);
        // With cancel disabled, the back key and outside taps leave the dialog open, so the user
        // must press agree or unagree before using the form.
        dialog.setCancelable(false);
        dialog.show();

        // Each spinner gets its own SimpleAdapter that shows the "value" entry of every row map in
        // the R.id.value text view of spinner_draw_drop_layout.
        SimpleAdapter adapter = new SimpleAdapter(this, RequestSelectorParam.getData(new RequestSelectorParam().getSex()), R.layout.spinner_draw_drop_layout,
                new String[]{"value"}, new int[]{R.id.value});
        sexSelector.setAdapter(adapter);
        SimpleAdapter adapter1 = new SimpleAdapter(this, RequestSelectorParam.getData(new RequestSelectorParam().getHealth()), R.layout.spinner_draw_drop_layout,
                new String[]{"value"}, new int[]{R.id.value});
        eUserhealth.setAdapter(adapter1);
        SimpleAdapter adapter2 = new SimpleAdapter(this, RequestSelectorParam.getData(new RequestSelectorParam().getNation()), R.layout.spinner_draw_drop_layout,
                new String[]{"value"}, new int[]{R.id.value});
        eUsernation.setAdapter(adapter2);
        SimpleAdapter adapter3 = new SimpleAdapter(this, RequestSelectorParam.getData(new RequestSelectorParam().getUserIndentity()), R.layout.spinner_draw_drop_layout,
                new String[]{"value"}, new int[]{R.id.value});
        eUserIndentity.setAdapter(adapter3);
        SimpleAdapter adapter4 = new SimpleAdapter(this, RequestSelectorParam.getData(new RequestSelectorParam().getWedding()), R.layout.spinner_draw_drop_layout,
                new String[]{"value"}, new int[]{R.id.value});
        eUserWedding.setAdapter(adapter4);
        SimpleAdapter adapter5 = new SimpleAdapter(this, RequestSelectorParam.getData(new RequestSelectorParam().getUserHJXZ()), R.layout.spinner_draw_drop_layout,
                new String[]{"value"}, new int[]{R.id.value});
        eUserHjType.setAdapter(adapter5);
        // Several spinners draw from the same getTrueOrFalse list, but each still gets a separate
        // adapter instance.
        SimpleAdapter adapter6 = new SimpleAdapter(this, RequestSelectorParam.getData(new RequestSelectorParam().getTrueOrFalse()), R.layout.spinner_draw_drop_layout,
                new String[]{"value"}, new int[]{R.id.value});
        eUserQyzgjbylbx.setAdapter(adapter6);
        SimpleAdapter adapter7 = new SimpleAdapter(this, RequestSelectorParam.getData(new RequestSelectorParam().getTrueOrFalse()), R.layout.spinner_draw_drop_layout,
                new String[]{"value"}, new int[]{R.id.value});
        eUserBzdnmshbxcb.setAdapter(adapter7);
        SimpleAdapter adapter8 = new SimpleAdapter(this, RequestSelectorParam.getData(new RequestSelectorParam().getMasterReative()), R.layout.spinner_draw_drop_layout,
                new String[]{"value"}, new int[]{R.id.value});
        eUserRelation.setAdapter(adapter8);
        SimpleAdapter adapter9 = new SimpleAdapter(this, RequestSelectorParam.getData(new RequestSelectorParam().getTrueOrFalse()), R.layout.spinner_draw_drop_layout,
                new String[]{"value"}, new int[]{R.id.value});
        eUserOldNb.setAdapter(adapter9);
        SimpleAdapter adapter10 = new SimpleAdapter(this, RequestSelectorParam.getData(new RequestSelectorParam().getOldToNew()), R.layout.spinner_draw_drop_layout,
                new String[]{"value"}, new int[]{R.id.value});
        eUserNbType.setAdapter(adapter10);
        SimpleAdapter adapter11 = new SimpleAdapter(this, RequestSelectorParam.getData(new RequestSelectorParam().getTrueOrFalse()), R.layout.spinner_draw_drop_layout,
                new String[]{"value"}, new int[]{R.id.value});
        eUserSpecial.setAdapter(adapter11);
        SimpleAdapter adapter12 = new SimpleAdapter(this, RequestSelectorParam.getData(new RequestSelectorParam().getTrueOrFalse()), R.layout.spinner_draw_drop_layout,
                new String[]{"value"}, new int[]{R.id.value});
        eUserJghsydwylbx.setAdapter(adapter12);
        SimpleAdapter adapter13 = new SimpleAdapter(this, RequestSelectorParam.getData(new RequestSelectorParam().getJoinInsuracne()), R.layout.spinner_draw_drop_layout,
                new String[]{"value"}, new int[]{R.id.value});
        eUserJoinType.setAdapter(adapter13);
        SimpleAdapter adapter14 = new SimpleAdapter(this, RequestSelectorParam.getData(new RequestSelectorParam().getJoinLevel()), R.layout.spinner_draw_drop_layout,
                new String[]{"value"}, new int[]{R.id.value});
        eUserPaylevel.setAdapter(adapter14);
        SimpleAdapter adapter15 = new SimpleAdapter(this, RequestSelectorParam.getData(new RequestSelectorParam().getTrueOrFalse()), R.layout.spinner_draw_drop_layout,
                new String[]{"value"}, new int[]{R.id.value});
        eUserIsuseSbk.setAdapter(adapter15);
        SimpleAdapter adapter16 = new SimpleAdapter(this, RequestSelectorParam.getData(new RequestSelectorParam().getTrueOrFalse()), R.layout.spinner_draw_drop_layout,
                new String[]{"value"}, new int[]{R.id.value});
        eUserHaveSbk.setAdapter(adapter16);

    }

    /**
     * Reached through the debouncing listeners that the binding class installs on these four
     * views, and dispatches on the clicked view's id.
     */
    @OnClick({R.id.back, R.id.select_usercard, R.id.e_userboth, R.id.submit})
    void click(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.select_usercard:
                // Request code 233 must match the check in onActivityResult. A count of one means
                // only the first returned path is ever used.
                PhotoPicker.builder()
                        .setPhotoCount(1)
                        .setShowCamera(true)
                        .setShowGif(true)
                        .setPreviewEnabled(false)
                        .start(this, 233);
                break;
            // The birth-date EditText acts as a button here: tapping it opens the picker instead
            // of only placing the cursor.
            case R.id.e_userboth:
                showPickDate();
                break;
            case R.id.submit:
                // Shows a toast and closes the screen; none of the form fields are read here.
                ViewInject.toast("参保信息提交成功，正在审核中！");
                finish();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.unagree:
                dialog.cancel();
                finish();
                break;
            case R.id.agree:
                dialog.cancel();
                break;
        }
    }

    /**
     * Offers dates from 1970-01-01 up to the creation-time calendar value, formatted with the
     * seconds pattern as the picker's end bound.
     */
    public void showPickDate() {
        TimeSelector timeSelector = new TimeSelector(InsuredRegisterActivity.this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                try {
                    // The pattern is date-only, and DateFormat.parse(String) stops after the part
                    // it matches. For example, "1990-05-17 00:00" parses to 1990-05-17, so the
                    // field shows just "1990-05-17".
                    Date date = formatDates.parse(time);
                    eUserboth.setText(formatDates.format(date));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }, "1970-01-01 00:00", format.format(calendar.getTime()));
        // YMD mode limits selection to year, month and day, which matches the date-only pattern
        // used when writing the field.
        timeSelector.setMode(TimeSelector.MODE.YMD);
        timeSelector.setIsLoop(false);
        timeSelector.show();
    }

    /**
     * formatDates shapes the text written into the birth-date field. format only builds the
     * picker's end bound.
     */
    SimpleDateFormat formatDates = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker does not return RESULT_OK, so the card image keeps what it showed
        // before.
        if (resultCode == RESULT_OK && requestCode == 233) {
            if (data != null) {
                ArrayList<String> photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                // Turns the first selected path into a file URI and loads it with Picasso into the
                // same image the user tapped.
                Picasso.with(this).load(Uri.fromFile(new File(photos.get(0)))).into(selectUsercard);
            }
        }
    }
}
