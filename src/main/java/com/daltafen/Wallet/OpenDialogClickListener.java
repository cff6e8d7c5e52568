/*
 * Builds and shows the payment prompt when its button is clicked. The dialog spans the full screen
 * width and 30% of the screen height, sits at the bottom with an animation, and its two buttons
 * are wired up: cc closes it, and tt starts the pay control screen and then closes it. The dialog
 * and both buttons are stored on WalletActivity, and the child listeners reach that activity
 * through this object.
 */
package com.daltafen.Wallet;

import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.daltafen.refreshView.CustomDialog;
import com.selratro.csc.R;

/**
 * 弹出支付提示框
 *
 */
class OpenDialogClickListener implements
		Button.OnClickListener {
	final WalletActivity activity;

	OpenDialogClickListener(WalletActivity walletActivity) {
		activity = walletActivity;
	}

	@Override
	public void onClick(View v) {
		// Each click builds a new dialog and replaces the one referenced by payDialog. The
		// dismiss and pay listeners close whichever dialog that field holds when they run.
		activity.payDialog = new CustomDialog(activity.getActivity(),
				R.style.customDialog, R.layout.passwordmanage);
		// The dialog is shown before its window attributes are read and changed; show() is called
		// again at the end, after gravity and animation are set.
		activity.payDialog.show();
		Display display = activity.getActivity().getWindowManager()
				.getDefaultDisplay();
		WindowManager.LayoutParams lp = activity.payDialog.getWindow()
				.getAttributes();
		// The cast truncates; for example, a display 1920 pixels tall gives a dialog 576 pixels
		// tall.
		lp.height = (int) (display.getHeight() * 0.3);
		lp.width = display.getWidth();
		activity.payDialog.getWindow().setAttributes(lp);
		activity.leftButton = (Button) activity.payDialog
				.findViewById(R.id.cc);
		activity.leftButton.setOnClickListener(new DismissDialogClickListener(
				this));
		activity.rightButton = (Button) activity.payDialog
				.findViewById(R.id.tt);
		activity.rightButton.setOnClickListener(new PayControlClickListener(
				this));

		Window window = activity.payDialog.getWindow();
		window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
		window.setWindowAnimations(R.style.mystyle); // 添加动画
		activity.payDialog.show();
	}

}
