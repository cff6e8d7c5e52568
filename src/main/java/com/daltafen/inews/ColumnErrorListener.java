/*
 * Volley error callback for the column list request: it logs the error under the tag volleyError
 * and leaves the activity's columns and pager untouched.
 */
package com.daltafen.inews;

import android.util.Log;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class ColumnErrorListener implements ErrorListener{
    final NewsMainActivity activity;
    ColumnErrorListener(NewsMainActivity activity){
        this.activity = activity;
    }
    @Override
    public void onErrorResponse(VolleyError arg0) {
        Log.d("volleyError", "------------------"+arg0.toString());
    }
};
