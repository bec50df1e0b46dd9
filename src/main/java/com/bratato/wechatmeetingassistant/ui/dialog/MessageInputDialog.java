/*
 * A dialog anchored at the bottom and stretched to full width, holding a text field and a send
 * button that pass the trimmed text to an OnSendListener. The keyboard's editor action closes the
 * dialog before reporting. The button reports without closing and hands the listener the dialog so
 * it can do that. Back presses and outside touches close it.
 */
package com.bratato.wechatmeetingassistant.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.utils.LogUtils;

public class MessageInputDialog extends Dialog {

    /**
     * Called without a null check, so the constructor must be given a listener.
     */
    private OnSendListener listener;

    private Button sendButton;

    public interface OnSendListener {

        /**
         * message is already trimmed and may be empty; no check is made first.
         */
        void onSend(Dialog dialog, String message);
    }

    public MessageInputDialog(@NonNull Context context,OnSendListener onSend) {
        super(context, R.style.prom_dialog);
        listener=onSend;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_message_input_layout);
        if(getWindow()!=null){
            getWindow().setGravity(Gravity.BOTTOM);
        }
        sendButton = findViewById(R.id.btn_send);
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        // MATCH_PARENT makes the dialog span the screen width along the bottom edge.
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(p);
        setCanceledOnTouchOutside(true);
        getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action, whatever its actionId, dismisses first, so the listener
                // receives a dialog that is already closed.
                dismiss();
                String message=v.getText().toString().trim();
                listener.onSend(MessageInputDialog.this,message);
                return true;
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message=getEditText().getText().toString().trim();
                listener.onSend(MessageInputDialog.this,message);
            }
        });

    }

    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        LogUtils.log("======", "" + event.getAction() + event.getKeyCode() + "back4down0");
        // Closes on the back key's release and still passes the event on to super, so
        // onBackPressed may also run and dismiss again.
        if (event.getAction()==KeyEvent.ACTION_UP && event.getKeyCode()==KeyEvent.KEYCODE_BACK){
            dismiss();
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Looked up on every call rather than stored, so it is valid only after setContentView in
     * onCreate.
     */
    private EditText getEditText(){
        return findViewById(R.id.editTextMessage);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        dismiss();
    }
}
