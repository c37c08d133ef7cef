/*
 * Stand-in for the desugar runtime's ThrowableExtension: only what this app calls.
 * Written from this project's callers; not the library's code.
 */
package com.google.devtools.build.android.desugar.runtime;

/**
 * Throwable helpers.
 */
public final class ThrowableExtension {

    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
