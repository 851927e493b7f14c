package com.gc.consumer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.gc.consumer.R;

/**
 * An alert with a title, a message and one (OK) or two (OK, Cancel) buttons. The buttons only call
 * their listeners; the caller dismisses the dialog from there.
 */
public class AppAlertDialog extends Dialog implements View.OnClickListener {

    public TextView txtTitle, txtMessage;
    public Button btn1, btn2;
    public OnButton1ClickListener listener1;
    public OnButton2ClickListener listener2;

    public AppAlertDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_app_alert);
        txtTitle = findViewById(R.id.txtAlertTitle);
        txtMessage = findViewById(R.id.txtAlertMessage);
        btn1 = findViewById(R.id.btnAlert1);
        btn2 = findViewById(R.id.btnAlert2);
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
    }

    public void setDialog(String title, String msg) {
        txtTitle.setText(title);
        txtMessage.setText(msg);
    }

    /**
     * True shows OK and Cancel (a question), false only OK (a notice).
     */
    public void show2Buttons(boolean show2Buttons) {
        btn2.setVisibility(show2Buttons ? View.VISIBLE : View.GONE);
    }

    public void setListener1(OnButton1ClickListener listener1) {
        this.listener1 = listener1;
    }

    public void setListener2(OnButton2ClickListener listener2) {
        this.listener2 = listener2;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnAlert1:
                listener1.onButton1Click();
                break;
            case R.id.btnAlert2:
                listener2.onButton2Click();
                break;
            default:
                break;
        }
    }

    public interface OnButton1ClickListener {
        void onButton1Click();
    }

    public interface OnButton2ClickListener {
        void onButton2Click();
    }
}
