/*
 * Static factory that hands out the shared repository, built from the application context, and the
 * shared scheduler provider singleton.
 */
package com.lanrenia.mgame;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lanrenia.android.schedulers.BaseSchedulerProvider;
import com.lanrenia.android.schedulers.SchedulerProvider;
import com.lanrenia.libs.guava.common.base.Preconditions;
import com.lanrenia.mgame.data.source.SimpleRepository;

public class Injection {
    public static SimpleRepository provideSimpleRepository(@NonNull Context context) {
        Preconditions.checkNotNull(context);
        // Only the application-wide context reaches getInstance, never the context the caller
        // passed in.
        return SimpleRepository.getInstance(context.getApplicationContext());
    }

    public static BaseSchedulerProvider provideSchedulerProvider() {
        return SchedulerProvider.getInstance();
    }
}
