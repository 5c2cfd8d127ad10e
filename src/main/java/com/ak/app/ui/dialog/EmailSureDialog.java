/*
 * Asks the user to confirm an email address before moving on to EmailSubmitSucActivity. initViews
 * points both buttons at this dialog's onClick and shows the address in colour followed by a
 * string resource. Confirm starts the activity with the address under the "email" extra and closes
 * the dialog; cancel only closes it.
 */
package com.ak.app.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.aikesaisi.lx.R;
import com.ak.app.ui.activity.EmailSubmitSucActivity;
import com.hs.suite.ui.widget.dialog.HsBaseDialog;

public class EmailSureDialog extends HsBaseDialog implements View.OnClickListener {

    private TextView sureView; //确定按钮
    private TextView cancelView; //取消按钮
    private TextView descView; //描述
    private String email;

    public EmailSureDialog(Context context, String email) {
        super(context);
        this.email = email;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layou_email_sure_dialog;
    }

    @Override
    protected void initViews(View view) {
        sureView = view.findViewById(R.id.tv_sure);
        cancelView = view.findViewById(R.id.tv_cancel);
        descView = view.findViewById(R.id.tv_desc);
        sureView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        // Html.fromHtml turns the font tag into a colour span, so only the address appears in
        // #FF6E26 and the resource text keeps the default colour.
        String html = "<font color='#FF6E26'>" + email + "</font>" + getContext().getResources().getString(R.string.output_email_dialog_txt);
        descView.setText(Html.fromHtml(html));
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id, so a click from any other view falls through with no effect.
        switch (v.getId()) {
            //点击了取消按钮
            case R.id.tv_cancel:
                dismiss();
                break;
            //点击了确定按钮
            case R.id.tv_sure:
                Intent intent = new Intent(getContext(), EmailSubmitSucActivity.class);
                intent.putExtra("email", email);
                getContext().startActivity(intent);
                dismiss();
                break;
        }
    }
}
