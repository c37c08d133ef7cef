package com.lanrenia.libs.guava.common.base;

import com.lanrenia.libs.checker.nullness.compatqual.NullableDecl;
import com.lanrenia.libs.errorprone.annotations.CanIgnoreReturnValue;
import com.lanrenia.libs.guava.common.annotations.GwtCompatible;

/**
 * Determines an output value based on an input value.
 *
 * @param <F> the type of instances that can be transformed by this function
 * @param <T> the type of instances returned by this function
 *
 */
@GwtCompatible
public interface Function<F, T> {

    /**
     * Implementations may return null and must handle a null input.
     */
    @NullableDecl
    @CanIgnoreReturnValue
    T apply(@NullableDecl F input);

    /**
     * Redeclared only to mark that a null argument is allowed.
     */
    @Override
    boolean equals(@NullableDecl Object object);
}
