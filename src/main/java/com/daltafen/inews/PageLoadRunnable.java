/*
 * Loads the next page of a fragment's news when run. It increments currentPage, requests that page
 * through loadNews, refreshes the list adapter and ends the footer loading state.
 */
package com.daltafen.inews;

class PageLoadRunnable implements Runnable{
    final PagerFragment fragment;
    PageLoadRunnable(PagerFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void run() {
        // Each PagerFragment advances its own counter.
        fragment.currentPage=fragment.currentPage+1;
        fragment.loadNews(fragment.currentPage);
        fragment.listAdapter.notifyDataSetChanged();
        // Puts the footer back to rest and to state 2, so a new pull-up can start.
        fragment.refreshView.onFooterRefreshComplete();
    }
   }
