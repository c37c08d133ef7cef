package com.lanrenia.android.schedulers;

import android.support.annotation.NonNull;

import io.reactivex.Scheduler;

/**
 * Allow providing different types of {@link Scheduler}s.
 *
 * It is used with RxJava usage.
 */
public interface BaseSchedulerProvider {

    /**
     * Implementations must never return null from these; tests can supply immediate schedulers.
     */
    @NonNull
    Scheduler computation();

    @NonNull
    Scheduler io();

    @NonNull
    Scheduler ui();

}
