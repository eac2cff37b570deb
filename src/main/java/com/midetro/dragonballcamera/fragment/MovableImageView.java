/*
 * An ImageView that can be dragged with one finger and rotated with two once setMovable(true) is
 * called. Pinch scaling works either way. onTouchEvent keeps a small mode state. A first touch
 * starts a drag, a second pointer switches to rotation and records its starting angle, and lifting
 * clears it. Every event also goes to a ScaleGestureDetector whose onScale multiplies the current
 * scale.
 */
package com.midetro.dragonballcamera.fragment;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ScaleGestureDetectorCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 *         自定义可移动旋转缩放的ImageView
 */
public class MovableImageView extends ImageView implements
        ScaleGestureDetector.OnScaleGestureListener {

    private ScaleGestureDetector scaleDetector;

    /**
     * Off by default, so drag and rotate are ignored until setMovable(true).
     */
    private boolean movable = false;

    private int modeNone = 0;
    private int modeDrag = 1;
    private int modeRotate = 2;
    /**
     * Starts at 0, the same value as modeNone.
     */
    private int touchMode;
    /**
     * Raw screen coordinates are used because the view itself moves, which would shift
     * view-relative positions.
     */
    private float lastX;
    private float lastY;
    /**
     * Angle in degrees of the line between pointers 0 and 1 when the second finger went down.
     */
    private double startAngle;

    private AppCompatActivity activity;

    public MovableImageView(Context context) {
        super(context);
        init(context);
    }

    // 初始化控制
    private void init(Context context) {
        setClickable(true);
        setLongClickable(true);

        // The context must be an AppCompatActivity; any other context throws ClassCastException here.
        activity = (AppCompatActivity) context;
        scaleDetector = new ScaleGestureDetector(getContext(), this);
        // Quick scale also lets a double-tap followed by a drag scale the view.
        ScaleGestureDetectorCompat.setQuickScaleEnabled(scaleDetector, true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        // Scale compounds and is applied to both axes, keeping the aspect ratio. For example, 1.5
        // with factor 1.2 gives 1.8.
        float currentScaleX = getScaleX()
                * scaleGestureDetector.getScaleFactor();
        setScaleX(currentScaleX);
        setScaleY(currentScaleX);
        setMeasuredDimension(20, 20);
        postInvalidate();

        return false;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
        // Clears the mode, so drag or rotate stays off until the next first touch.
        touchMode = modeNone;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (movable) {
            switch (MotionEventCompat.getActionMasked(event)) {
                case MotionEvent.ACTION_DOWN:
                    touchMode = modeDrag;
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    touchMode = modeNone;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (touchMode == modeDrag) {
                        float deltaX = event.getRawX() - lastX;
                        float deltaY = event.getRawY() - lastY;
                        // Moves by the change since the last event, e.g. from 100 to 130 shifts X
                        // by 30. The new position is then stored for the next step.
                        setX(deltaX + getX());
                        setY(getY() + deltaY);
                        lastX = event.getRawX();
                        lastY = event.getRawY();
                    }

                    if (touchMode == modeRotate) {
                        if (MotionEventCompat.getPointerCount(event) == 2) {
                            double deltaX = event.getX(0) - event.getX(1);
                            double deltaY = event.getY(0) - event.getY(1);
                            // The angle is measured against startAngle. For example, a start of 30
                            // and a current angle of 45 adds 15 degrees on this event.
                            double measureAngle = Math.toDegrees(Math.atan2(
                                    deltaY, deltaX))
                                    - startAngle;
                            setRotation((float) measureAngle + getRotation());
                        }
                    }
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    // Pointer 1 exists here because a second finger has just gone down.
                    double deltaX = event.getX(0) - event.getX(1);
                    double deltaY = event.getY(0) - event.getY(1);
                    startAngle = Math.toDegrees(Math.atan2(deltaY, deltaX));
                    touchMode = modeRotate;
                    break;
            }
        }
        // Runs on every event, after the move handling, so pinch scaling works whether or not the
        // view is movable.
        scaleDetector.onTouchEvent(event);

        // Consumes every touch, so parent views never receive these gestures.
        return true;
    }

    @Override
    public void setBackgroundResource(int resid) {
        super.setBackgroundResource(resid);
    }

    public void setMovable(boolean movable) {
        this.movable = movable;
    }
}
