package com.lanrenia.android.os;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.EditText;

/**
 * Countdown for the "get verification code" button: while it runs the button is disabled and
 * shows the seconds left; when it ends or is stopped the button gets its label back.
 */
public class VerifyCDT extends CountDownTimer {

    private EditText mETCode;
    private Button mBtnVerify;
    private CharSequence mLabel;

    /**
     * @param millisInFuture    total time in ms
     * @param countDownInterval tick in ms
     */
    public VerifyCDT(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    /**
     * @param phone  the phone number field; the countdown leaves it as it is
     * @param code   the field the received code goes into; it gets the focus when the countdown
     *               starts
     * @param button the button that asks for a code
     */
    public void initWidget(Context context, EditText phone, EditText code, Button button) {
        mETCode = code;
        mBtnVerify = button;
        mLabel = button.getText();
    }

    public void startCDT() {
        mBtnVerify.setEnabled(false);
        if (mETCode != null) {
            mETCode.requestFocus();
        }
        // start() restarts a running countdown from the full time.
        start();
    }

    public void stopCDT() {
        cancel();
        restore();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Rounded up, so the first tick shows the full count (e.g. 60) and the last shows 1.
        long seconds = (millisUntilFinished + 999) / 1000;
        mBtnVerify.setText(seconds + "秒");
    }

    @Override
    public void onFinish() {
        restore();
    }

    private void restore() {
        mBtnVerify.setText(mLabel);
        mBtnVerify.setEnabled(true);
    }
}
