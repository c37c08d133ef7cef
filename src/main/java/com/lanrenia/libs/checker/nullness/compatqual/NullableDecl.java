package com.lanrenia.libs.checker.nullness.compatqual;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The declaration annotated with this may yield a null value.
 *
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface NullableDecl {
}
