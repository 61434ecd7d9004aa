/*
 * Subclasses FileProvider without adding or overriding anything, so it behaves exactly like
 * FileProvider under its own class name.
 */
package com.meldator.utils;

import android.support.v4.content.FileProvider;

public class MyProvider extends FileProvider {

}
