/*
 * Declares a public class with no members beyond its implicit default constructor.
 */
package com.lanrenia.android.net;

public class Network {
}
