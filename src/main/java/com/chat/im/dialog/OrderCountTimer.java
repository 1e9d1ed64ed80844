/*
 * Counts down an order deadline. On each tick it writes a mm:ss message into timerText, and it
 * clears the text when the countdown ends.
 */
package com.chat.im.dialog;

import android.os.CountDownTimer;
import android.widget.TextView;

public class OrderCountTimer extends CountDownTimer {

    /**
     * Must be assigned before start(), because onTick and onFinish write to it with no null check.
     */
    public TextView timerText;

    public boolean isProvider;

    public int status;

    protected OrderCountTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onFinish() {
        timerText.setText("");
    }

    @Override
    public void onTick(long millisUntilFinished) {
        timerText.setText(formatTime((int)(millisUntilFinished / 1000)));
    }

    /**
     * Splits whole seconds into zero-padded minutes and seconds, so 125 becomes 02:05. Status 1
     * appends an expiry suffix; any other status gets a waiting prefix that depends on isProvider.
     */
    public final String formatTime(int second) {
        int minute = second / 60;
        second = second % 60;
        String minuteSTR = minute < 10 ? "0" + minute : minute + "";
        String secondSTR = second < 10 ? "0" + second : second + "";
        if (isProvider) {
            return status == 1 ? minuteSTR + ":" + secondSTR + "后订单失效" : "等待接单时间" + minuteSTR + ":" + secondSTR;
        } else {
            return status == 1 ? minuteSTR + ":" + secondSTR + "后订单失效" : "等待电竞师接单" + minuteSTR + ":" + secondSTR;
        }
    }
}
