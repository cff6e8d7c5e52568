package com.daltafen.userInfo;

class OnlineLoadMoreTask implements Runnable {
	final ONlineFragment1 fragment; 

	OnlineLoadMoreTask(ONlineFragment1 oNlineFragment1)
	{
		fragment = oNlineFragment1;
	}

	@Override
	public void run()
	{
		// Moves to the next page only when no load is pending. refreshList still stops the
		// spinners.
		if(fragment.loadState == 0)
		{
			fragment.pageIndex =fragment.pageIndex +1;
			fragment.records =  fragment.loadRecords();
			fragment.adapter.notifyDataSetChanged();
		}
		fragment.refreshList();
	}

}
