/*
 * Contract for objects that can be shown and hidden.
 */
package com.meldator.listener;

public interface ViewBaseAction {
    void show();
    void hide();
}
