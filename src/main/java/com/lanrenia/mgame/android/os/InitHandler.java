/*
 * Counts startup results posted to this Handler and, when the second one arrives, opens
 * MainActivity and closes the launching activity. Success and error messages differ only in their
 * log text, so startup goes on even when a task fails.
 */
package com.lanrenia.mgame.android.os;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.lanrenia.android.util.LogWrapper;
import com.lanrenia.mgame.android.app.MainActivity;

public class InitHandler extends Handler {
    private final String TAG = "InitHandler";
    /**
     * Results needed before leaving; initItem counts toward it and changes only in handleMessage,
     * so on this handler's thread.
     */
    private final int totalItem = 2;
    private int initItem;
    private Context mContext;
    private Activity mActivity;

    public InitHandler(Activity activity) {
        mContext = activity;
        mActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Every reported init result counts; once all items are done, the main screen opens.
        initItem++;
        switch (msg.what) {
            case HANDLER_COMPLETE:
                if (msg.obj != null) {
                    LogWrapper.d("init complete," + msg.obj.toString());
                }
                // The check is for equality, so the screen opens only on the message that brings
                // the count to exactly 2; for example, COMPLETE then ERROR counts 1, then 2, and
                // starts once.
                if (initItem == totalItem) {
                    startActivity();
                }
                break;
            case HANDLER_ERROR:
                if (msg.obj != null) {
                    LogWrapper.d("init error," + msg.obj.toString());
                }
                if (initItem == totalItem) {
                    startActivity();
                }
                break;
        }
    }

    public final int HANDLER_COMPLETE = 1000;
    public final int HANDLER_ERROR = 1001;
    /**
     * No switch case matches this code, so such a message only advances the count.
     */
    public final int HANDLER_ADDETAIL = 1002;

    private void startActivity() {
        Intent intent = new Intent(mContext, MainActivity.class);
        mContext.startActivity(intent);
        // Finishing the launcher keeps it from being returned to with Back.
        mActivity.finish();
    }
}
