package com.lanrenia.libs.guava.common.base;

import com.lanrenia.libs.guava.common.annotations.GwtCompatible;

/**
 * GWT emulation variant.
 */
@GwtCompatible(emulated = true)
abstract class ExtraObjectsMethodsForWeb {
}
