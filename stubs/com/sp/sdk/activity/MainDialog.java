// Stand-in for the game-platform SDK, which no registry serves: its dialog, built in code, with a
// title, a tip, and confirm, other and cancel buttons.
package com.sp.sdk.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MainDialog extends Dialog {
    private final TextView title;
    private final TextView tip;
    private final Button confirm;
    private final Button other;
    private final Button cancel;

    public MainDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(32, 32, 32, 32);
        title = new TextView(context);
        tip = new TextView(context);
        confirm = new Button(context);
        confirm.setText("确定");
        other = new Button(context);
        other.setText("其他");
        cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(title);
        root.addView(tip);
        root.addView(confirm);
        root.addView(other);
        root.addView(cancel);
        setContentView(root);
    }

    public void setCancelIsGone(boolean gone) {
        cancel.setVisibility(gone ? View.GONE : View.VISIBLE);
    }

    public void setOhterIsGone(boolean gone) {
        other.setVisibility(gone ? View.GONE : View.VISIBLE);
    }

    public void setTitleText(String text) {
        title.setText(text);
    }

    public void setTipText(String text) {
        tip.setText(text);
    }

    public void setConfimText(String text) {
        confirm.setText(text);
    }

    public void setOtherText(String text) {
        other.setText(text);
    }

    public void setOnConfirmListener(View.OnClickListener listener) {
        confirm.setOnClickListener(listener);
    }

    public void setOnOhterListener(View.OnClickListener listener) {
        other.setOnClickListener(listener);
    }
}
