/*
 * Shows a notice that the user was kicked, which closes itself after a countdown of about six
 * seconds or earlier when tapped. The views are bound in onCreateView and the countdown starts in
 * onActivityCreated. A single Runnable posted on a Handler then updates the timer text once per
 * second until it dismisses the dialog. onDismiss removes any pending tick and forwards the event
 * to the listener given through setOnDismissListener.
 */
package party.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.utils.AppUtils;

public class PartyMemberKickedDialog extends DialogFragment {

    private DialogInterface.OnDismissListener dismissListener;
    /**
     * Seconds shown on the timer; the dialog shows 5 down to 0 and dismisses on the tick after 0.
     */
    private int countdown = 5;
    private Handler handler;
    private TextView liveTimeView;
    private TextView messageView;
    private Context context;
    /**
     * Each tick either dismisses the dialog or decrements the count and reposts itself through
     * updateCountdownText. Trace: 5 is shown at the start, 0 after five ticks, and the sixth tick,
     * about six seconds in, dismisses. dismissAllowingStateLoss lets that tick close the dialog
     * even after the activity has saved its state.
     */
    private Runnable tickRunnable =() -> {
        if (countdown <= 0) {
            dismissAllowingStateLoss();
        } else {
            countdown--;
            updateCountdownText();
        }
    };

     @Override
    @SuppressLint("ResourceAsColor")
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context=getContext();
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and touches outside both close the dialog, which still runs onDismiss and
        // stops the countdown.
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().setCancelable(true);
        getDialog().getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.transparent1));
        View view = inflater.inflate(R.layout.dialog_party_member_kicked, container);
        initViews(view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so liveTimeView is already bound when the first text update
        // happens.
        startCountdown();
    }

    private void startCountdown() {
         // The Handler is created lazily on the calling thread's looper; on a restart, any pending
         // tick is removed before the text is redrawn and a new tick is posted.
         if (handler == null) {
             handler = new Handler();
         } else {
             handler.removeCallbacks(tickRunnable);
         }
         updateCountdownText();
    }

    private void updateCountdownText() {
         liveTimeView.setText(getString(R.string.chart_dialog_kicked_timer, countdown + ""));
         // Removing before posting keeps at most one tick pending, so repeated calls never speed
         // up the countdown.
         handler.removeCallbacks(tickRunnable);
         handler.postDelayed(tickRunnable, 1000);
    }

    private void initViews(View view) {
        liveTimeView=(TextView)view.findViewById(R.id.tv_member_kicked_time_live);
        messageView=(TextView)view.findViewById(R.id.tv_member_kicked_time_message);

        String str=messageView.getText().toString();
        SpannableStringBuilder stringBuilder=new SpannableStringBuilder(str);
        String word="24小时";
        // Colours the first occurrence of the word in the layout's message text, which is expected
        // to contain it.
        stringBuilder.setSpan(new ForegroundColorSpan(AppUtils.getColor(R.color.color_4a)),str.indexOf(word),str.indexOf(word)+word.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageView.setText(stringBuilder);

        // Tapping the timer closes the dialog at once.
        liveTimeView.setOnClickListener(v-> dismiss());
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Removing the pending tick stops the Runnable from firing on a dismissed dialog.
        if (handler != null) {
            handler.removeCallbacks(tickRunnable);
        }
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
    }
}
