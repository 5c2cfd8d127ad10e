/*
 * Confirmation screen shown after an email is submitted. It reads the address from the "email"
 * intent extra and shows it in the description view, wrapped in a font tag and rendered through
 * Html.fromHtml so the address appears in the given color.
 */
package com.ak.app.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.aikesaisi.lx.R;
import com.ak.app.base.BaseActivity;
import com.ak.app.ui.widget.AkTopBar;

public class EmailSubmitSucActivity extends BaseActivity {
    private AkTopBar topBar;
    private TextView descView;
    private String email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_email_submit_suc);
        initStatusBar(true);

        topBar = findViewById(R.id.topbar);
        descView = findViewById(R.id.tv_desc);

        topBar.setTitle(R.string.email_submit_suc_txt);
        topBar.addBackButton();

        // The extra key must match the one the opening screen puts into the intent.
        email = getIntent().getStringExtra("email");
        String html = "<font color='#FF6E26'>"+email;
        descView.setText(Html.fromHtml(html));
    }
}
