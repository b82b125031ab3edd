package com.quarono.client.util;

import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;

import com.quarono.client.R;

public class DialogUtli {
	/**
	 * 对话框配置
	 * @param x
	 * @param y
	 * @param dialog
	 */
	public static void windowDeploy(int x, int y, Dialog dialog) {
		// dialog must already have a window. x and y are offsets from the position set by the
		// window gravity.
		Window window = dialog.getWindow(); // 得到对话框
		window.setWindowAnimations(R.style.dialogWindowAnim); // 设置窗口弹出动画
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = x; // 这两句设置了对话框的位置。0为中间
		wl.y = y;
		// Decor padding is removed so that the MATCH_PARENT width below reaches the screen edges.
		window.getDecorView().setPadding(0, 0, 0, 0); // 消除边距

		wl.width = WindowManager.LayoutParams.MATCH_PARENT; // 设置宽度填满全屏
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度自适应内容

		window.setAttributes(wl);
	}
	
	/**
	 * 对话框配置
	 * @param x
	 * @param y
	 * @param dialog
	 */
	public static void windowDeployNoFull(int x, int y, Dialog dialog) {
		// Same as windowDeploy but leaves the padding and size as they are.
		Window window = dialog.getWindow(); // 得到对话框
		window.setWindowAnimations(R.style.dialogWindowAnim); // 设置窗口弹出动画
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = x; // 这两句设置了对话框的位置。0为中间
		wl.y = y;

		window.setAttributes(wl);
	}
	
}
