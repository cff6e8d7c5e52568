/*
 * Callback for a banner tap, given the tapped banner's position.
 */
package com.daltafen.inews;

/**
  * 广告事件监听器
  */
public interface OnTopNewsClickListener {

	public void onTopNewsClick(int position);
}
