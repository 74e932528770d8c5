/*
 * Keeps at most one floating control panel on screen, using static state shared by all callers:
 * the cached WindowManager, the screen size read on first use, the start position and the panel
 * view itself. createControlMenuView adds the panel once, and later calls add nothing until
 * removeControlMenuView has removed it and cleared the field. The window is half the screen wide
 * and the full screen high.
 */
package com.lansato.smarthome.floatwindow.control;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.lansato.smarthome.floatwindow.control.view.ControlMenuView;

/**
 * 浮窗管理器
 *
 */
public class FloatWindowManager {

	/** 智能控制面板 */
	private static ControlMenuView controlMenuView;

	public static int screenWidth;

	public static int screenHeight;

	/**
	 * Start position, copied into params x and y each time getBigWindowParams runs; callers set
	 * initX and initY before creating the panel.
	 */
	public static int initX;

	public static int initY;

	private static WindowManager mWindowManager;

	public static LayoutParams params;

	/**
	 * 创建智能控制面板
	 *
	 * @param context
	 */
	public static void createControlMenuView(Context context) {
		WindowManager windowManager = getWindowManager(context);
		// params is rebuilt and overwritten on every call, even when the panel already exists and
		// is not added again.
		params = getBigWindowParams();
		if (controlMenuView == null) {
			controlMenuView = new ControlMenuView(context);
			windowManager.addView(controlMenuView, params);
			// 跟新面板绑定的数据
			controlMenuView.updateUI();
		}
	}

	/**
	 * 移除智能控制面板
	 *
	 * @param context
	 */
	public static void removeControlMenuView(Context context) {
		if (controlMenuView != null) {
			WindowManager windowManager = getWindowManager(context);
			// The panel's message listener is dropped before the view leaves the window, and the
			// field is nulled so that a later create builds and adds a new panel.
			controlMenuView.removeMessageListener();
			windowManager.removeView(controlMenuView);
			controlMenuView = null;
		}
	}

	/**
	 * 获取控制面板悬浮窗的Params
	 *
	 * @return 窗体的参数
	 */
	public static LayoutParams getBigWindowParams() {
		// screenWidth and screenHeight are set by getWindowManager on first use; on a 1080x1920
		// screen this gives a 540x1920 window.
		int width = screenWidth / 2;
		int height = screenHeight;
		int mtype;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			mtype = 2038;
		}else {
			mtype =  LayoutParams.TYPE_PHONE;
		}
		LayoutParams params = new LayoutParams(width, height, mtype, LayoutParams.FLAG_ALT_FOCUSABLE_IM, PixelFormat.TRANSLUCENT);
		params.x = initX;
		params.y = initY;
		return params;
	}

	/**
	 * 如果WindowManager还未创建，则创建一个新的WindowManager返回。否则返回当前已创建的WindowManager。
	 *
	 * @param context
	 *            必须为应用程序的Context.
	 * @return WindowManager的实例，用于控制在屏幕上添加或移除悬浮窗。
	 */
	private static WindowManager getWindowManager(Context context) {
		if (mWindowManager == null) {
			mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			screenWidth = mWindowManager.getDefaultDisplay().getWidth();
			screenHeight = mWindowManager.getDefaultDisplay().getHeight();
		}
		return mWindowManager;
	}
}
