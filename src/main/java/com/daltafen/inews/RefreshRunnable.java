package com.daltafen.inews;

//下拉刷新
class RefreshRunnable implements Runnable{
    final PagerFragment fragment;
    RefreshRunnable(PagerFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void run() {
        // Clears the list and reloads page 1; load-more goes on from page 2.
        fragment.newsList.clear();
        fragment.currentPage = 1;
        fragment.loadNews(1);
        fragment.listAdapter.notifyDataSetChanged();
        fragment.refreshView.onHeaderRefreshComplete();
    }
}
