/*
 * Finishes the MsgDetails activity it holds on click, so the detail title bar's back button leaves
 * that screen.
 */
package com.daltafen.msgcenter;

import android.view.View;

/**
 * 返回
 */
class DetailBackClickListener implements View.OnClickListener {

    final MsgDetails activity;

    DetailBackClickListener(MsgDetails msgDetails) {
        this.activity = msgDetails;

    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
