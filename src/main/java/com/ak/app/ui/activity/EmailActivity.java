/*
 * Screen for entering an email address. Tapping the confirm view checks that the field is not
 * empty, shows a toast if it is, and otherwise opens EmailSureDialog with the typed address; any
 * further step happens inside that dialog.
 */
package com.ak.app.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.aikesaisi.lx.R;
import com.ak.app.base.BaseActivity;
import com.ak.app.ui.dialog.EmailSureDialog;
import com.ak.app.ui.widget.AkTopBar;
import com.hs.suite.ui.widget.ToastHelper;

public class EmailActivity extends BaseActivity implements View.OnClickListener {
    private EditText emailEdit;
    private AkTopBar topBar;
    private TextView sureView;


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tv_sure:
                String email = emailEdit.getText().toString();
                if (TextUtils.isEmpty(email)) {
                    ToastHelper.showToast(getResources().getString(R.string.output_email_address));
                    return;
                }
                EmailSureDialog emailSureDialog = new EmailSureDialog(this, email);
                emailSureDialog.show();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_email);
        initStatusBar(true);

        // Views must be looked up after setContentView, or findViewById finds nothing.
        emailEdit = findViewById(R.id.edt_email);
        topBar = findViewById(R.id.topbar);
        sureView = findViewById(R.id.tv_sure);

        topBar.addBackButton();
        topBar.setTitle(R.string.email_address_title);

        sureView.setOnClickListener(this);

        // Leaves the email field unfocused when the screen opens.
        emailEdit.clearFocus();
    }
}
