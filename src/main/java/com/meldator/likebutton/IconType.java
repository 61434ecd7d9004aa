/*
 * Enumerates the three icon shapes: Heart, Thumb and Star.
 */
package com.meldator.likebutton;

public enum IconType {

    Heart,
    Thumb,
    Star
}
