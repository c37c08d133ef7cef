package com.lanrenia.libs.guava.common.base;

import com.lanrenia.libs.errorprone.annotations.CanIgnoreReturnValue;
import com.lanrenia.libs.guava.common.annotations.GwtCompatible;

/**
 * A simple callback interface that <i>provides</i> values.
 *
 * @param <T> the type provided as output by this supplier
 */
@GwtCompatible
public interface Supplier<T> {
    /**
     * Marked so callers may discard the returned value without a checker warning.
     */
    @CanIgnoreReturnValue
    T get();
}
