/*
 * Shows a Snackbar on the given view with a short, long or indefinite duration; the resource-id
 * overloads first turn the id into text through the view's context.
 */
package com.lanrenia.android.util;

import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.view.View;

public class SnackbarUtils {

    public static final String TAG = "SnackbarUtils";

    public static void showShort(@NonNull View view, @NonNull String msg){
        Snackbar.make(view, msg, Snackbar.LENGTH_SHORT).show();
    }

    public static void showShort(@NonNull View view, @StringRes int resid){
        // getString throws Resources.NotFoundException for an id with no string resource.
        String msg = view.getContext().getString(resid);
        Snackbar.make(view, msg, Snackbar.LENGTH_SHORT).show();
    }

    public static void showLong(@NonNull View view, @NonNull String msg){
        Snackbar.make(view, msg, Snackbar.LENGTH_LONG).show();
    }

    public static void showLong(@NonNull View view, @StringRes int resid){
        String msg = view.getContext().getString(resid);
        Snackbar.make(view, msg, Snackbar.LENGTH_LONG).show();
    }

    public static void showIndefinite(@NonNull View view, @NonNull String msg){
        // An indefinite bar stays until it is dismissed or replaced, and this class keeps no
        // reference to dismiss it.
        Snackbar.make(view, msg, Snackbar.LENGTH_INDEFINITE).show();
    }


}
