/*
 * Loads the next page when no load is pending, then stops the list's indicators either way.
 */
package com.daltafen.userInfo;

class OfflineLoadMoreTask implements Runnable {
	final OfflineFragment fragment; 

	OfflineLoadMoreTask(OfflineFragment offlineFragment)
	{
		fragment = offlineFragment;
	}

	@Override
	public void run() {

		if(fragment.loadState == 0)
		{
			fragment.pageIndex = fragment.pageIndex+ 1;
			fragment.records =  fragment.loadRecords();
		}
		fragment.refreshList();
	}
}
