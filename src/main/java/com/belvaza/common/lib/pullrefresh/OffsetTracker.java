/*
 * Measures how far a touch point moved since the previous point and reports half of that movement
 * as the pull offset. It also declares the listener and scroll-check interfaces that pull views
 * implement. setLastPoint should be called at touch-down so that the first updateOffset measures
 * from that point.
 */
package com.belvaza.common.lib.pullrefresh;

import android.graphics.PointF;

public class OffsetTracker
{
  private float deltaX;
  private float deltaY;
  private PointF lastPoint = new PointF();
  
  public float getOffsetX()
  {
    // Halving damps the pull: a 40px finger move yields 20.
    return deltaX / 2.0F;
  }
  
  public void setLastPoint(float x, float y)
  {
    this.lastPoint.set(x, y);
  }
  
  public float getOffsetY()
  {
    return deltaY / 2.0F;
  }
  
  /**
   * The delta covers one step and is not cumulative, because lastPoint advances each call. Moving
   * y from 100 to 130 and then to 150 gives deltaY 30 and then 20.
   */
  public void updateOffset(float newX, float newY)
  {
    this.deltaX = (newX - this.lastPoint.x);
    this.deltaY = (newY - this.lastPoint.y);
    this.lastPoint.set(newX, newY);
  }
  
  public static abstract interface PullListener
  {
    public abstract void onPullStart(float x, float y);
    
    public abstract void onPullMoveDown(float x, float y);
    
    public abstract void onPullMoveUp(float x, float y);
    
    public abstract void onPullCancel(float x, float y);
    
    public abstract void onPullDrop(float x, float y);
    
    public abstract void onPullEnd(float x, float y);
  }
  
  public static abstract interface ScrollChecker
  {
    public abstract boolean isAtTop();
    
    public abstract boolean isHeaderAtTop();
    
    public abstract boolean isAtBottom();
    
    public abstract boolean isBottomReached();
  }
}
