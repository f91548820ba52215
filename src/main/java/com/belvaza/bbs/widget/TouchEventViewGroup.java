/*
 * A LinearLayout that watches its own touch stream to detect drags, reports them to a listener,
 * and controls what its children see. On ACTION_DOWN it records the start point in a
 * TouchPointTracker. Each ACTION_MOVE that is more than 5 pixels vertically from the press asks
 * the TouchDecider which drag is allowed and reports it to the TouchMoveListener. Down and left
 * drags send the children ACTION_CANCEL, while up and right drags resend ACTION_DOWN. Both decider
 * and moveListener must be set before a move passes the threshold, because they are used there
 * without null checks.
 */
package com.belvaza.bbs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import java.util.Calendar;

public class TouchEventViewGroup extends LinearLayout {

  private static final String TAG = "TouchViewGroup";

  /**
   * Distance in pixels along Y from the press that a move must exceed before any drag is
   * considered; X is not compared.
   */
  private static final float SCROLL_THRESHOLD = 5;
  private TouchPointTracker tracker = new TouchPointTracker();

  private TouchPointTracker.TouchDecider decider;
  private TouchPointTracker.TouchMoveListener moveListener;

  public TouchEventViewGroup(Context context) {
    super(context);
  }

  public TouchEventViewGroup(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
  }

  /**
   * Changes the action of the current event in place and passes it to the normal dispatch so
   * children stop handling the gesture; the caller's event keeps the changed action afterwards.
   */
  private void sendCancel(MotionEvent event) {
    event.setAction(MotionEvent.ACTION_CANCEL);
    super.dispatchTouchEvent(event);
  }

  /**
   * Like sendCancel, but children see the current position as a fresh press.
   */
  private void sendDown(MotionEvent event) {
    event.setAction(MotionEvent.ACTION_DOWN);
    super.dispatchTouchEvent(event);
  }

  public void setDecider(TouchPointTracker.TouchDecider decider) {
    this.decider = decider;
  }

  public void setMoveListener(TouchPointTracker.TouchMoveListener moveListener) {
    this.moveListener = moveListener;
  }

  /**
   * 记录 点下去的时候的Y坐标
   */
  private float downY;
  /**
   * 记录按下时的时间
   */
  long downTime;
  /**
   * 发送过ACTION_CANCEL后置为true，之后强制发送一次ACTION_DOWN
   */
  boolean intercepted = false;
  /**
   * 0 initial
   * 1 drag down
   * 2 drag up
   * 3 drag left
   * 4 drag right
   */
  int gestureState = 0;

  public void log(String message) {
    Log.d(TAG, message);
  }

  @Override public boolean dispatchTouchEvent(MotionEvent event) {
    final boolean result;
    // getAction() keeps pointer index bits, so secondary-pointer events match none of these cases
    // and pass through unchanged.
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        log("dispatchTouchEvent,ACTION_DOWN：x=" + event.getX() + ",y=" + event.getY());
        tracker.setStart(event.getX(), event.getY());

        downY = event.getY();
        downTime = Calendar.getInstance().getTimeInMillis();
        gestureState = 0;
        break;
      case MotionEvent.ACTION_UP:
        log("dispatchTouchEvent,ACTION_UP");
        // onTouchUp is null-checked here, unlike the drag callbacks below.
        if (moveListener != null)
          moveListener.onTouchUp(event.getX(), event.getY());
        // After a down or left drag the release is also turned into ACTION_CANCEL and consumed, so
        // children never see the up.
        if (gestureState == 1 || gestureState == 3) {
          sendCancel(event);
          result = true;
          return result;
        }

        break;
      case MotionEvent.ACTION_MOVE:
        log("dispatchTouchEvent,ACTION_MOVE：x=" + event.getX() + ",y=" + event.getY());
        tracker.update(event.getX(), event.getY());
        // Example: a press at y=100 followed by a move to y=104 is ignored, while a move to y=106
        // passes. The direction then comes from the tracker's last step, not from the total
        // distance.
        if (Math.abs(event.getY() - downY) > SCROLL_THRESHOLD) {

          // The checks run in the order down, up, left, right, and the first allowed one wins. The
          // left and right checks test the sign of deltaY, as the up and down checks do. A winning
          // move is consumed without normal dispatch.
          if (tracker.getDeltaY() > 0 && decider.canDragDown()) {//drag down
            log("dispatchTouchEvent,true=1");
            gestureState = 1;

            moveListener.onDragDown(tracker.getDeltaX(), tracker.getDeltaY());
            sendCancel(event);
            result = true;
            // Makes the next move that picks no drag resend ACTION_DOWN so children restart the
            // gesture.
            intercepted = true;
            return result;
          }

          if (tracker.getDeltaY() < 0 && decider.canDragUp()) {//drag up
            log("dispatchTouchEvent,true=2");
            gestureState = 2;
            moveListener.onDragUp(tracker.getDeltaX(), tracker.getDeltaY());
            // Up drags resend ACTION_DOWN to children on each such move instead of cancelling.
            sendDown(event);
            result = true;
            return result;
          }

          if (tracker.getDeltaY() < 0 && decider.canDragLeft()) {//drag left
            log("dispatchTouchEvent,true=3");
            gestureState = 3;
            moveListener.onDragLeft(tracker.getDeltaX(), tracker.getDeltaY());
            sendCancel(event);
            result = true;
            intercepted = true;
            return result;
          }

          if (tracker.getDeltaY() > 0 && decider.canDragRight()) {//drag right
            log("dispatchTouchEvent,true=4");
            gestureState = 4;
            moveListener.onDragRight(tracker.getDeltaX(), tracker.getDeltaY());
            sendDown(event);
            result = true;
            return result;
          }

        }

        log("dispatchTouchEvent,false=5");
        // Reached by moves under the threshold or with no allowed drag. After a cancel, children
        // get a new down here, and the same event, still marked ACTION_DOWN, then goes through
        // normal dispatch again below.
        if (intercepted) {
          sendDown(event);
          intercepted = false;
        }
        break;
      default:
        break;
    }
    result = super.dispatchTouchEvent(event);
    return result;
  }

}
