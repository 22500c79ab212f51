// Stand-in for the floating window library (com.yhao.floatwindow), which no registry serves:
// callbacks about the floating window's state and position.
package com.yhao.floatwindow;

public interface ViewStateListener {
    /** The window was dragged; x and y are its final position. */
    void onPositionUpdate(int x, int y);

    void onShow();

    void onHide();

    void onDismiss();

    void onMoveAnimStart();

    void onMoveAnimEnd();

    void onBackToDesktop();
}
