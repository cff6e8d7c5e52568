/*
 * Caches the three text views of a bill row so UserInfoAdapter can recycle rows.
 */
package com.daltafen.userinfo;

import android.widget.TextView;

class UserInfoViewHolder {
	TextView dateView, reasonView, moneyView;
	final UserInfoAdapter adapter;

	UserInfoViewHolder(UserInfoAdapter adapter) {
		this.adapter = adapter;
	}
}
