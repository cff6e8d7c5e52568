/*
 * Volley error callback for a column's news request: it prints a fixed line to standard output and
 * leaves the fragment unchanged.
 */
package com.daltafen.inews;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class NewsListErrorListener implements ErrorListener{
    final PagerFragment fragment;
    NewsListErrorListener(PagerFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void onErrorResponse(VolleyError arg0) {
        System.out.println("sorry,Error++++++");
    }
}
