/*
 * Restarts from page 1 when no load is pending: empties the shared list, sends the request and
 * redraws the empty list. The indicators stop either way.
 */
package com.daltafen.userInfo;

class OnlineRefreshTask implements Runnable {
	final OnlineFragment fragment; 

	OnlineRefreshTask(OnlineFragment onlineFragment)
	{
		fragment = onlineFragment;
	}

	@Override
	public void run() {
		if(fragment.loadState == 0)
		{
			fragment.pageIndex = 1;
			fragment.records.clear();
			fragment.newRecords.clear();
			fragment.records.clear();
			fragment.records =  fragment.loadRecords();
			fragment.adapter.notifyDataSetChanged();
		}
		fragment.refreshList();
	}
}
