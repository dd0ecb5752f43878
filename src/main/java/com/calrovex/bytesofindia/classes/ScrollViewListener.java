/*
 * Callback receiving a ScrollViewExt plus its new and previous scroll coordinates.
 */
package com.calrovex.bytesofindia.classes;

public interface ScrollViewListener {
    void onScrollChanged(ScrollViewExt scrollView, int x, int y, int oldx, int oldy);
}
