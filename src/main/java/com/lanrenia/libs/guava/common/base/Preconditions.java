package com.lanrenia.libs.guava.common.base;

import com.lanrenia.libs.errorprone.annotations.CanIgnoreReturnValue;
import com.lanrenia.libs.guava.common.annotations.GwtCompatible;

/**
 * Argument checks that fail fast with a NullPointerException.
 */
@GwtCompatible
public final class Preconditions {

    private Preconditions() {
    }

    /**
     * Returns the reference unchanged, so it can be checked and assigned in one statement.
     */
    @CanIgnoreReturnValue
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    /**
     * Like checkNotNull(T), with the message String.valueOf(errorMessage) in the exception.
     */
    @CanIgnoreReturnValue
    public static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }
}
