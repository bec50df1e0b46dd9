/*
 * Modal hint dialog showing header, body and footer texts given to the constructor, using the
 * hint_dialog style. The texts are kept in fields and applied in onCreate once the layout exists.
 * The close icon dismisses the dialog. Tapping the footer passes the dialog to the listener, which
 * decides what happens next.
 */
package com.bratato.wechatmeetingassistant.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratato.wechatmeetingassistant.R;

public class HintDialog extends Dialog {

    private String headerText;
    private String bodyText;
    private String footText;
    private HintDialogListener listener;

    public HintDialog(@NonNull Context context, HintDialogListener listener, String hintHeader, String hintBody, String hintFoot) {
        super(context, R.style.hint_dialog);
        headerText = hintHeader;
        bodyText = hintBody;
        footText = hintFoot;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initViews, because findViewById searches this content layout.
        setContentView(R.layout.hint_dialog_layout);

        initViews();

    }

    private void initViews() {
        ImageView cancelIv = findViewById(R.id.update_cancel_iv);

        TextView hintHeaderTV = findViewById(R.id.hint_header);
        TextView hintBodyTV = findViewById(R.id.hint_body);
        TextView hintFootTV = findViewById(R.id.hint_foot);

        hintHeaderTV.setText(headerText);
        hintBodyTV.setText(bodyText);
        hintFootTV.setText(footText);

        cancelIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the close icon dismisses the dialog here.
                dismiss();
            }
        });

        hintFootTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog does not dismiss itself after confirming. The listener receives it so
                // it can dismiss it.
                listener.onConfirm(HintDialog.this);
            }
        });

    }

    /**
     * Its single callback is invoked by a tap on the footer text.
     */
    public interface HintDialogListener {
        void onConfirm(HintDialog dialog);
    }
}
