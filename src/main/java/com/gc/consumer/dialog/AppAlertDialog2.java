package com.gc.consumer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.gc.consumer.R;

/**
 * Shows a title and a long text (the terms). The Accept button stays hidden until showButtons()
 * and only calls the listener; the caller dismisses the dialog from there.
 */
public class AppAlertDialog2 extends Dialog {

    public TextView txtTitle, txtText;
    public Button btnAccept;
    public OnButton1ClickListener listener1;

    public AppAlertDialog2(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_app_alert2);
        txtTitle = findViewById(R.id.txtTermsTitle);
        txtText = findViewById(R.id.txtTermsText);
        btnAccept = findViewById(R.id.btnTermsAccept);
        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener1.onButton1Click();
            }
        });
    }

    public void setDialog(String title, String text) {
        txtTitle.setText(title);
        txtText.setText(text);
    }

    public void showButtons() {
        btnAccept.setVisibility(View.VISIBLE);
    }

    public void setListener1(OnButton1ClickListener listener1) {
        this.listener1 = listener1;
    }

    public interface OnButton1ClickListener {
        void onButton1Click();
    }
}
