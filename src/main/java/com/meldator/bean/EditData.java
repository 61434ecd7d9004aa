/*
 * Pairs an input string with an image path in two public, mutable fields that stay null until set.
 */
package com.meldator.bean;

public class EditData {
    public String inputStr;
    public String imagePath;
}
