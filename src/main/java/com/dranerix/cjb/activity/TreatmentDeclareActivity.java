/*
 * A declaration form with name and card text fields and a bank-card image. Tapping the image opens
 * PhotoPicker for a single photo. The result returns through onActivityResult, and Picasso loads
 * it into that same ImageView. Submit shows a toast and closes the screen.
 */
package com.dranerix.cjb.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dranerix.cjb.R;
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.util.ArrayList;

import me.iwf.photopicker.PhotoPicker;

import org.kymjs.kjframe.KJActivity;
import org.kymjs.kjframe.ui.ViewInject;

public class TreatmentDeclareActivity extends KJActivity {
    /**
     * This request code ties the picker launch in click to the check in onActivityResult.
     */
    private static final int REQUEST_IMAGE = 233;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.head)
    LinearLayout head;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.e_username)
    EditText eUsername;
    @BindView(R.id.e_usercard)
    EditText eUsercard;
    @BindView(R.id.iv_user_bank_card)
    ImageView ivUserBankCard;
    @BindView(R.id.submit)
    Button submit;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;

    @Override
    public void setRootView() {
        setContentView(R.layout.treatment_declare_layout);
        // Binding happens here, so initWidget can rely on title already being assigned.
        ButterKnife.bind(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // The header layout is shared, so its title text is set per screen.
        this.title.setText("待遇申报");
    }

    @OnClick({R.id.back, R.id.submit, R.id.iv_user_bank_card})
    void click(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.iv_user_bank_card:
                // Limits the selection to one photo, offers the camera, allows gifs and skips the
                // preview step, and the picker's result returns under REQUEST_IMAGE.
                PhotoPicker.builder().setPhotoCount(1).setShowCamera(true).setShowGif(true).setPreviewEnabled(false).start(TreatmentDeclareActivity.this, REQUEST_IMAGE);
                break;
            case R.id.submit:
                ViewInject.toast("待遇申报信息提交成功，正在审核中！");
                finish();
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed so a cancelled pick or another request's result leaves the image
        // unchanged.
        if (resultCode == RESULT_OK && requestCode == REQUEST_IMAGE) {
            if (data != null) {
                ArrayList<String> photos =
                        data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                // Only the first path is read because setPhotoCount(1) caps the selection at one.
                // Picasso loads the file asynchronously into the bank-card view.
                Picasso.with(TreatmentDeclareActivity.this)
                        .load(Uri.fromFile(new File(photos.get(0))))
                        .into(ivUserBankCard);
            }
        }
    }
}
