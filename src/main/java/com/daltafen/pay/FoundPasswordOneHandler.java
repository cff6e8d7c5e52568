/*
 * Passes message code 0 to FoundPasswordOneActivity.submitModifyWithoutOld on this handler's
 * thread and ignores every other code.
 */
package com.daltafen.pay;

import android.os.Handler;
import android.os.Message;

class FoundPasswordOneHandler extends Handler{

	final FoundPasswordOneActivity foundPasswordOneActivity;
	
	FoundPasswordOneHandler(FoundPasswordOneActivity activity){
		foundPasswordOneActivity=activity;
	}
	
	@Override
	public void handleMessage(Message msg){
		switch(msg.what){
			case 0:
				foundPasswordOneActivity.submitModifyWithoutOld();
				break;
			default:
				break;
		}
	}
}
