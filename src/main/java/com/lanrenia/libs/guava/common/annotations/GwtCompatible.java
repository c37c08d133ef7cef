package com.lanrenia.libs.guava.common.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The annotated type or method works with GWT. Class retention keeps it for checking tools only.
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.METHOD})
@Documented
public @interface GwtCompatible {

    /**
     * True when the type has a separate GWT variant.
     */
    boolean emulated() default false;
}
