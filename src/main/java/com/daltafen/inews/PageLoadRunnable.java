package com.daltafen.inews;

class PageLoadRunnable implements Runnable{
    final PagerFragment fragment;
    PageLoadRunnable(PagerFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void run() {
        // pageType is static, so every PagerFragment advances the same counter.
        PagerFragment.pageType=PagerFragment.pageType+1;
        fragment.loadNews(PagerFragment.pageType);
        fragment.listAdapter.notifyDataSetChanged();
        fragment.refreshView.onFooterRefreshComplete();
    }
   }
