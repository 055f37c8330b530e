/*
 * LinearLayout that watches every touch passing through it and reports a quick horizontal fling to
 * the right to a LeftMoveListener; the up event of such a fling is consumed, and all other events
 * reach the children as usual.
 */
package com.solmetix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 用于与侧边栏交互的Layout，可以监听向右的快速滑动
 */
public class SolmetixLRInteruperLinearLayout extends LinearLayout {
    private int mLastMotionX,mLastMotionY;
    private LeftMoveListener leftMoveListenner;

    public SolmetixLRInteruperLinearLayout(Context context) {
        super(context);
    }

    public SolmetixLRInteruperLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SolmetixLRInteruperLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int y = (int) ev.getRawY();
        int x = (int) ev.getRawX();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //如果是按下操作
                mLastMotionY = y; //给来时点Y坐标赋值
                mLastMotionX = x;
                break;
            case MotionEvent.ACTION_UP:
                // Raw screen coordinates are compared with those of the down event. Example: down
                // at (100, 500) and up at (260, 540) within 300 ms gives dx 160 > 100 and 2×40 <
                // 160, so it fires; a leftward or slower swipe does not.
                if(Math.abs(y-mLastMotionY)*2<Math.abs(x-mLastMotionX) && Math.abs(x-mLastMotionX)>100 && ev.getEventTime()-ev.getDownTime()<500 && leftMoveListenner!=null && x>mLastMotionX ){
                    leftMoveListenner.onLeftMove();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setLeftMoveListenner(LeftMoveListener listenner){
        leftMoveListenner = listenner;
    }

    public interface LeftMoveListener{
        public void onLeftMove();
    }
}
