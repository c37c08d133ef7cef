package com.lanrenia.libs.guava.common.annotations;

/**
 * Marker annotation with no members, itself marked GWT compatible.
 */
@GwtCompatible
public @interface VisibleForTesting {
}
