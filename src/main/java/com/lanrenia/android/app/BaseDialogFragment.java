package com.lanrenia.android.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;

/**
 * Shows a ready-made Dialog through the fragment manager, so it follows the host's lifecycle.
 * The dialog is handed over with setDialog before show.
 */
public class BaseDialogFragment extends DialogFragment {

    private Dialog mDialog;
    private DialogInterface.OnCancelListener mCancelListener;

    public BaseDialogFragment() {
    }

    public void setDialog(Dialog dialog) {
        mDialog = dialog;
    }

    /**
     * DialogFragment replaces the dialog's own cancel listener with itself, so a listener that
     * should run on cancel is given here. Null clears it.
     */
    public void setCancelListener(DialogInterface.OnCancelListener cancelListener) {
        mCancelListener = cancelListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-created by the system after a state restore: the dialog was not kept, so there is
        // nothing to show and the fragment removes itself.
        if (mDialog == null) {
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        if (mDialog == null) {
            return super.onCreateDialog(savedInstanceState);
        }
        return mDialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (mCancelListener != null) {
            mCancelListener.onCancel(dialog);
        }
    }
}
