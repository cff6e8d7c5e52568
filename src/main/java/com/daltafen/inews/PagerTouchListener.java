package com.daltafen.inews;

import android.view.MotionEvent;
import android.view.View;

/**
 * Adds up horizontal and vertical travel. While horizontal travel is at least the vertical, the
 * parent is told not to intercept, so the banner keeps the swipe.
 */
class PagerTouchListener implements View.OnTouchListener{
    final PagerFragment fragment;
    PagerTouchListener(PagerFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The banner's gesture detector sees every event before the drag check.
        fragment.bannerPager.getGestureDetector().onTouchEvent(event);
        float nowX=event.getRawX();
        float nowY=event.getRawY();
        switch(event.getAction()){
        case MotionEvent.ACTION_DOWN:
              fragment.dragStartY=0.0F;
              fragment.dragStartX=0.0F;
              fragment.dragX=nowX;
              // DOWN falls into MOVE with zero deltas, so the equal totals claim the gesture at
              // first.
              fragment.dragY=nowY;
              // falls through: a down event is handled like a move
        case MotionEvent.ACTION_MOVE:
              float xMove = Math.abs(nowX-fragment.dragX);
              float yMove = Math.abs(nowY-fragment.dragY);
              fragment.dragStartX += xMove;
              fragment.dragStartY += yMove;
              float xySum=fragment.dragStartX-fragment.dragStartY;
              if(fragment.dragStartX>fragment.dragStartY||Math.abs(fragment.dragStartX-fragment.dragStartY)<0.00001F){
                  fragment.loaded=true;
                  fragment.dragX=nowX;
                  fragment.dragY=nowY;
                  v.getParent().requestDisallowInterceptTouchEvent(true);
              }else {
                  fragment.loaded=false;
                  v.getParent().requestDisallowInterceptTouchEvent(false);
              }
            break;

        case MotionEvent.ACTION_UP:
            break;
        case MotionEvent.ACTION_CANCEL:
            if(fragment.loaded==true){
                v.getParent().requestDisallowInterceptTouchEvent(false);
          }
        break;
        }
        // Returns false so the view's own touch handling still runs.
        return false;
    }
}
