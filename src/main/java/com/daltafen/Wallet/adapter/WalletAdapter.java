/*
 * Binds a list of BankCard objects to rows inflated from the walletlist layout, with each row
 * showing its card's bank name. Rows are recycled through a WalletViewHolder stored as the view's
 * tag. Every bind attaches a WalletClickListener, which only shows a hint, and a
 * WalletLongClickListener, which opens the card's screen.
 */
package com.daltafen.Wallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltafen.model.BankCard;
import com.selratro.csc.R;

import java.util.ArrayList;

public class WalletAdapter extends BaseAdapter {

	Context context;
	WalletViewHolder holder = null;
	/**
	 * The constructor replaces this with the caller's list, so changes to that list appear once
	 * the list view is told its data changed.
	 */
	private ArrayList<BankCard> items = new ArrayList<BankCard>();

	public WalletAdapter(Context context, ArrayList<BankCard> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BankCard item = items.get(position);
		if (convertView == null) {
			holder = new WalletViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.walletlist, parent, false);
			holder.bankName = (TextView) convertView
					.findViewById(R.id.bankname);
			holder.layout = (LinearLayout) convertView
					.findViewById(R.id.walletlinearlayout);
			convertView.setTag(holder);

		} else {
			holder = (WalletViewHolder) convertView.getTag();
		}

		holder.bankName.setText(item.getBankName());
		// Both listeners are set on every bind because a recycled row still carries the listener
		// for the card it showed before.
		holder.layout.setOnLongClickListener(new WalletLongClickListener(this,
				item));
		holder.layout.setOnClickListener(new WalletClickListener(this));
		return convertView;

	}
}
