/*
 * Requests the next page when no load is pending and redraws at once, because refreshList here
 * does not redraw. The indicators stop either way.
 */
package com.daltafen.userInfo;

class OnlineLoadMoreTask implements Runnable {
	final OnlineFragment fragment; 

	OnlineLoadMoreTask(OnlineFragment onlineFragment)
	{
		fragment = onlineFragment;
	}

	@Override
	public void run()
	{
		if(fragment.loadState == 0)
		{
			fragment.pageIndex =fragment.pageIndex +1;
			fragment.records =  fragment.loadRecords();
			fragment.adapter.notifyDataSetChanged();
		}
		fragment.refreshList();
	}

}
