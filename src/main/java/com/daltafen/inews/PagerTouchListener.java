/*
 * Touch listener for the banner pager that tells horizontal drags from vertical ones. Every event
 * is passed to the pager's gesture detector first. Absolute X and Y movement since the down event
 * are summed in fields on the fragment. While X leads, the parent is stopped from intercepting, so
 * the banner can be swiped. It returns false for every event, so it never consumes one.
 */
package com.daltafen.inews;

import android.view.MotionEvent;
import android.view.View;

class PagerTouchListener implements View.OnTouchListener{
    final PagerFragment fragment;
    PagerTouchListener(PagerFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The gesture detector sees the event before any drag bookkeeping, including the down
        // event.
        fragment.bannerPager.getGestureDetector().onTouchEvent(event);
        float nowX=event.getRawX();
        float nowY=event.getRawY();
        switch(event.getAction()){
        case MotionEvent.ACTION_DOWN:
              fragment.dragTotalY=0.0F;
              fragment.dragTotalX=0.0F;
              fragment.lastX=nowX;
              fragment.lastY=nowY;
              // falls through: a down event is handled like a move
        case MotionEvent.ACTION_MOVE:
              float xMove = Math.abs(nowX-fragment.lastX);
              float yMove = Math.abs(nowY-fragment.lastY);
              fragment.dragTotalX += xMove;
              fragment.dragTotalY += yMove;
              float xySum=fragment.dragTotalX-fragment.dragTotalY;
              // A tie counts as horizontal, so the down event itself (both totals 0) blocks
              // interception. Example: totals X 30 and Y 10 stay horizontal; X 10 and Y 30 hand
              // control back to the parent.
              if(fragment.dragTotalX>fragment.dragTotalY||Math.abs(fragment.dragTotalX-fragment.dragTotalY)<0.00001F){
                  fragment.horizontalDrag=true;
                  // lastX and lastY are moved only on horizontal steps. During a vertical stretch,
                  // each move is therefore measured from the last horizontal point.
                  fragment.lastX=nowX;
                  fragment.lastY=nowY;
                  v.getParent().requestDisallowInterceptTouchEvent(true);
              }else {
                  fragment.horizontalDrag=false;
                  v.getParent().requestDisallowInterceptTouchEvent(false);
              }
            break;

        case MotionEvent.ACTION_UP:
            break;
        case MotionEvent.ACTION_CANCEL:
            // On cancel, a drag that was horizontal gives the parent back its ability to
            // intercept.
            if(fragment.horizontalDrag==true){
                v.getParent().requestDisallowInterceptTouchEvent(false);
          }
        break;
        }
        return false;
    }
}
