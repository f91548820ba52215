/*
 * Tracks the last touch point and the step between consecutive points. TouchEventViewGroup calls
 * setStart on a press and update on each move, then reads halved deltas. The two interfaces let a
 * host decide which drags are allowed and receive the drags that happen.
 */
package com.belvaza.bbs.widget;

import android.graphics.PointF;

public class TouchPointTracker {

  private PointF lastPoint = new PointF();
  private float deltaX;
  private float deltaY;

  public float getDeltaX() {
    return deltaX / 2;
  }

  public void setStart(float x, float y) {
    lastPoint.set(x, y);
  }

  /**
   * Example: update from y=100 to y=110 stores deltaY 10, and getDeltaY returns 5.
   */
  public float getDeltaY() {
    return deltaY / 2;
  }

  public void update(float x, float y) {
    deltaX = x - lastPoint.x;
    deltaY = y - lastPoint.y;

    lastPoint.set(x, y);
  }

  public interface TouchDecider {

    boolean canDragDown();

    boolean canDragUp();

    boolean canDragLeft();

    boolean canDragRight();
  }

  public interface TouchMoveListener {

    void onTouchDown(float x, float y);

    void onDragDown(float deltaX, float deltaY);

    void onDragUp(float deltaX, float deltaY);

    void onDragLeft(float deltaX, float deltaY);

    void onDragRight(float deltaX, float deltaY);

    void onTouchUp(float x, float y);
  }
}
