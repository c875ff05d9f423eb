/*
 * Stand-in for the SlideAndDragListView library (com.yydcdut.sdlv, not served): the slide menu of
 * a row. The app asks for none (Menu(false): rows don't slide), so it carries only that flag.
 */
package com.yydcdut.sdlv;

public class Menu {
    private final boolean mWannaOver;

    public Menu(boolean wannaOver) {
        mWannaOver = wannaOver;
    }

}
