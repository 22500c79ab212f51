// Stand-in for the floating window library (com.yhao.floatwindow), which no registry serves:
// the window handle returned by FloatWindow.get().
package com.yhao.floatwindow;

import android.view.View;

public abstract class IFloatWindow {
    /** Adds the view to the WindowManager (once) and calls onShow. */
    public abstract void show();

    public abstract boolean isShowing();

    public abstract View getView();
}
