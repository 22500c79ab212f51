// Stand-in for the floating window library (com.yhao.floatwindow), which no registry serves:
// the window handle returned by FloatWindow.get().
package com.yhao.floatwindow;

import android.view.View;

public abstract class IFloatWindow {
    /** Adds the view to the WindowManager (once) and calls onShow. */
    public abstract void show();

    /** Removes the view from the WindowManager (if shown) and calls onHide. */
    public abstract void hide();

    public abstract boolean isShowing();

    public abstract View getView();

    public abstract int getX();

    public abstract int getY();

    /** Moves the window; updates the WindowManager layout when shown. */
    public abstract void updateX(int x);

    public abstract void updateY(int y);
}
