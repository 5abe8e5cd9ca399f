// Stand-in for the SlidingMenu library, which no registry serves: the menu view lies behind, the
// content slides over it to open or close the menu. Only the members the app calls.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A frame whose content layer slides right by the view width minus the behind offset to show the
 * menu beneath it. The library also offers left and right modes, margin touch mode and drags that
 * follow the finger; this stub keeps none of these.
 */
public class SlidingMenu extends FrameLayout {

    public static final int TOUCHMODE_FULLSCREEN = 1;

    private final FrameLayout behind;
    private final FrameLayout above;
    private Drawable shadow;
    private int shadowWidth;
    private int behindOffset;
    private float fadeDegree;
    private int touchModeAbove;
    private boolean open;
    private float downX, downY;

    public SlidingMenu(Context context) {
        super(context);
        behind = new FrameLayout(context);
        behind.setVisibility(INVISIBLE);
        above = new FrameLayout(context);
        TypedArray theme = context.obtainStyledAttributes(new int[] {android.R.attr.windowBackground});
        above.setBackground(theme.getDrawable(0));
        theme.recycle();
        addView(behind);
        addView(above);
        setWillNotDraw(false);
    }

    public void setContent(View view) {
        above.removeAllViews();
        above.addView(view);
    }

    public void setMenu(View view) {
        behind.removeAllViews();
        behind.addView(view);
    }

    public void toggle() {
        open = !open;
        behind.setVisibility(VISIBLE);
        above.animate().translationX(openX()).setDuration(250).setUpdateListener(animation -> fade())
                .withEndAction(this::fade).start();
    }

    private int openX() {
        return open ? Math.max(getWidth() - behindOffset, 1) : 0;
    }

    // The menu behind is dimmed by fadeDegree while the content covers it, and hidden once covered.
    private void fade() {
        float shown = above.getTranslationX() / Math.max(getWidth() - behindOffset, 1);
        behind.setAlpha(1 - fadeDegree * (1 - shown));
        behind.setVisibility(above.getTranslationX() > 0 ? VISIBLE : INVISIBLE);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        above.animate().cancel();
        above.setTranslationX(openX());
        fade();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int left = (int) above.getTranslationX();
        if (shadow != null && left > 0) {
            shadow.setBounds(left - shadowWidth, 0, left, getHeight());
            shadow.draw(canvas);
        }
    }

    // In full-screen touch mode a horizontal swipe anywhere on the content opens or closes the menu.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Every mode other than full screen turns swiping off here, whereas the library's margin
        // mode still takes swipes that start at the screen edge.
        if (touchModeAbove != TOUCHMODE_FULLSCREEN) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = event.getX() - downX;
            // A swipe longer than twice the touch slop snaps the menu fully open or shut at once,
            // where the library's menu follows the finger during the drag.
            if (Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop() * 2
                    && Math.abs(dx) > Math.abs(event.getY() - downY) && (dx > 0) != open) {
                toggle();
                return true;
            }
        }
        return false;
    }

    // for a swipe where no view below takes the touch
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        onInterceptTouchEvent(event);
        return touchModeAbove == TOUCHMODE_FULLSCREEN;
    }

    public void setShadowWidthRes(int resId) {
        shadowWidth = getResources().getDimensionPixelSize(resId);
    }

    public void setShadowDrawable(int resId) {
        shadow = getContext().getDrawable(resId);
    }

    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
    }

    public void setFadeDegree(float fadeDegree) {
        this.fadeDegree = fadeDegree;
    }

    public void setTouchModeAbove(int touchModeAbove) {
        this.touchModeAbove = touchModeAbove;
    }
}
