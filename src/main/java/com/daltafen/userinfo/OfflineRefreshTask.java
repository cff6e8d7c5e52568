/*
 * Reloads from page 1 when no load is pending, emptying the shared record list first; the
 * indicators stop either way.
 */
package com.daltafen.userInfo;

class OfflineRefreshTask implements Runnable {
	final OfflineFragment fragment; 

	OfflineRefreshTask(OfflineFragment offlineFragment)
	{
		fragment = offlineFragment;
	}

	@Override
	public void run() {
		if(fragment.loadState == 0)
		{
			fragment.pageIndex = 1;
			fragment.newRecords.clear();
			fragment.records.clear();
			fragment.records =  fragment.loadRecords();
		}
		fragment.refreshList();
	}
}
