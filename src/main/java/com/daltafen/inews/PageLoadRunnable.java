package com.daltafen.inews;

class PageLoadRunnable implements Runnable{
    final PagerFragment fragment;
    PageLoadRunnable(PagerFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void run() {
        // Each PagerFragment advances its own counter.
        fragment.pageType=fragment.pageType+1;
        fragment.loadNews(fragment.pageType);
        fragment.listAdapter.notifyDataSetChanged();
        fragment.refreshView.onFooterRefreshComplete();
    }
   }
