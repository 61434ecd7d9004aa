/*
 * Shared defaults: black text size 16, alpha fading from 1 to 0, and a Y delta from 0 to 60 over a
 * duration of 800.
 */
package com.meldator.widget.dianzan;

public interface IGoodView {
    String TEXT = "";
    int TEXT_COLOR = 0xFF000000;
    int TEXT_SIZE = 16;
    int DISTANCE = 60;
    int DURATION = 800;
    float FROM_ALPHA = 1.0f;
    float TO_ALPHA = 0f;
    int FROM_Y_DELTA = 0;
    int TO_Y_DELTA = DISTANCE;
}
