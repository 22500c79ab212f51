// Stand-in for the floating window library (com.yhao.floatwindow), which no registry serves: one
// floating window (the default tag) built with FloatWindow.with(context)...build(), shown through
// the WindowManager as an overlay, draggable by touch, and removed with FloatWindow.destroy().
package com.yhao.floatwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

public final class FloatWindow {
    private static IFloatWindow sWindow;

    private FloatWindow() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    /** The window made by the last build(), or null before build() or after destroy(). */
    public static IFloatWindow get() {
        return sWindow;
    }

    /** Removes the view if shown, calls onDismiss and forgets the window. */
    public static void destroy() {
        IFloatWindow window = sWindow;
        sWindow = null;
        if (window != null) ((Window) window).dismiss();
    }

    public static final class Builder {
        private final Context context;
        private View view;
        private int x;
        private int y;
        private int width = WindowManager.LayoutParams.WRAP_CONTENT;
        private int height = WindowManager.LayoutParams.WRAP_CONTENT;
        private ViewStateListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setX(int x) {
            this.x = x;
            return this;
        }

        public Builder setY(int y) {
            this.y = y;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        /** Has no effect here. */
        public Builder setMoveType(int moveType) {
            return this;
        }

        /** Has no effect here. */
        public Builder setDesktopShow(boolean desktopShow) {
            return this;
        }

        public Builder setViewStateListener(ViewStateListener listener) {
            this.listener = listener;
            return this;
        }

        /** Creates the window without showing it; an earlier window is destroyed first. */
        public void build() {
            if (context == null) throw new IllegalArgumentException("context is null");
            if (view == null) throw new IllegalArgumentException("view is null");
            destroy();
            sWindow = new Window(this);
        }
    }

    private static final class Window extends IFloatWindow {
        private final WindowManager windowManager;
        private final View view;
        private final ViewStateListener listener;
        private final WindowManager.LayoutParams params;
        private final int touchSlop;
        private boolean showing;

        private float downRawX;
        private float downRawY;
        private int startX;
        private int startY;
        private boolean dragging;

        Window(Builder b) {
            windowManager = (WindowManager) b.context.getSystemService(Context.WINDOW_SERVICE);
            view = b.view;
            listener = b.listener;
            touchSlop = ViewConfiguration.get(b.context).getScaledTouchSlop();

            params = new WindowManager.LayoutParams();
            params.type = Build.VERSION.SDK_INT >= 26
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_PHONE;
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            params.format = PixelFormat.TRANSLUCENT;
            params.gravity = Gravity.TOP | Gravity.START;
            params.x = b.x;
            params.y = b.y;
            params.width = b.width;
            params.height = b.height;

            installDrag();
        }

        @Override
        public void show() {
            if (showing) return;
            windowManager.addView(view, params);
            showing = true;
            if (listener != null) listener.onShow();
        }

        void dismiss() {
            removeView();
            view.setOnTouchListener(null);
            if (listener != null) listener.onDismiss();
        }

        @Override
        public boolean isShowing() {
            return showing;
        }

        @Override
        public View getView() {
            return view;
        }

        private void removeView() {
            if (!showing) return;
            showing = false;
            try {
                windowManager.removeView(view);
            } catch (IllegalArgumentException ignored) {
                // Already removed.
            }
        }

        private void relayout() {
            if (!showing) return;
            try {
                windowManager.updateViewLayout(view, params);
            } catch (IllegalArgumentException ignored) {
                // Not attached any more.
            }
        }

        /**
         * DOWN remembers the raw point, MOVE past the touch slop drags the window, UP after a drag
         * reports the final position. A tap is left to the view (its click listener still fires).
         */
        @SuppressLint("ClickableViewAccessibility")
        private void installDrag() {
            view.setOnTouchListener((v, event) -> {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        downRawX = event.getRawX();
                        downRawY = event.getRawY();
                        startX = params.x;
                        startY = params.y;
                        dragging = false;
                        // A clickable view takes the DOWN itself; otherwise take it here so the
                        // rest of the gesture arrives.
                        return !v.isClickable() && !v.isLongClickable();
                    case MotionEvent.ACTION_MOVE:
                        return follow(v, event);
                    case MotionEvent.ACTION_UP:
                        // An UP away from the DOWN counts as a drag even without MOVE events.
                        if (!follow(v, event)) return false;
                        dragging = false;
                        if (listener != null) listener.onPositionUpdate(params.x, params.y);
                        return true;
                    case MotionEvent.ACTION_CANCEL:
                        if (!dragging) return false;
                        dragging = false;
                        if (listener != null) listener.onPositionUpdate(params.x, params.y);
                        return true;
                    default:
                        return false;
                }
            });
        }

        /** Moves the window with the finger once past the touch slop; true while dragging. */
        private boolean follow(View v, MotionEvent event) {
            float dx = event.getRawX() - downRawX;
            float dy = event.getRawY() - downRawY;
            if (!dragging && (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)) {
                dragging = true;
                // Cancel the view's own press so the drag does not end in a click.
                MotionEvent cancel = MotionEvent.obtain(event);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                v.onTouchEvent(cancel);
                cancel.recycle();
            }
            if (!dragging) return false;
            params.x = startX + Math.round(dx);
            params.y = startY + Math.round(dy);
            relayout();
            return true;
        }
    }
}
