package com.soltera.smartschool.teacher.view.time;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

/**
 * Send-code button with a resend countdown. startTimer disables the button and shows the seconds
 * left ("60秒"), one less each second; at zero, or on resetTimer, the button is enabled again
 * with its former text. Only a countdown that runs out calls the OnFinishListener. The length
 * goes back to 60 seconds after each countdown, so callers set it before every start.
 */
public class TimeButton extends Button {

    private static final long DEFAULT_TIME = 60;

    private long allTime = DEFAULT_TIME;
    private long left;
    private CharSequence idleText;
    private OnFinishListener onFinishListener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            left--;
            if (left > 0) {
                setText(left + "秒");
                postDelayed(this, 1000);
            } else {
                resetTimer();
                if (onFinishListener != null) {
                    onFinishListener.onFinish();
                }
            }
        }
    };

    public TimeButton(Context context) {
        super(context);
    }

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Countdown length in seconds for the next start. */
    public void setAllTime(long seconds) {
        allTime = seconds;
    }

    /** Starts the countdown; v is the tapped button, disabled with this one. */
    public void startTimer(View v) {
        removeCallbacks(tick);
        if (idleText == null) {
            idleText = getText();
        }
        left = allTime;
        allTime = DEFAULT_TIME;
        v.setEnabled(false);
        setEnabled(false);
        setText(left + "秒");
        postDelayed(tick, 1000);
    }

    /** Stops any countdown and makes the button usable again with its former text. */
    public void resetTimer() {
        removeCallbacks(tick);
        if (idleText != null) {
            setText(idleText);
            idleText = null;
        }
        setEnabled(true);
    }

    /** Stops the countdown when the screen goes away. */
    public void clearTimer() {
        removeCallbacks(tick);
    }

    public void setOnFinishListener(OnFinishListener listener) {
        onFinishListener = listener;
    }

    public interface OnFinishListener {
        void onFinish();
    }
}
