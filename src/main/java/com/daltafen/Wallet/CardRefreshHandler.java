/*
 * Reloads the citizen-card balance when a message with what == 16 arrives. It does so only while
 * the fragment is added, so a detached fragment whose activity is gone sends no request.
 */
package com.daltafen.Wallet;

import android.os.Handler;
import android.os.Message;

	 /** 
     * 更新界面的Handler 
     *  
    */  
    public final class CardRefreshHandler extends Handler {  
    	final CitizenCardFragment fragment;
        public CardRefreshHandler(CitizenCardFragment fragment) {  
			super();
			this.fragment = fragment;
		}
  
		/** 
         * 收到消息16时重新加载市民卡余额（钱包页面已关闭时不加载） 
         */  
        @Override  
        public void handleMessage(Message msg) {  
        	super.handleMessage(msg);  
        	if(msg.what == 16 && fragment.isAdded()){
        		fragment.loadCardBalance();
        	}
        }  
    }
