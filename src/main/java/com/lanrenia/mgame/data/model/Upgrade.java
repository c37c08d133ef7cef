/*
 * Empty model class with no fields or methods.
 */
package com.lanrenia.mgame.data.model;

public class Upgrade {

}
