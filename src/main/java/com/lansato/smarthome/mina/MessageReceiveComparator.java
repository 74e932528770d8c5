/*
 * Orders listeners so that those with a larger RECEIVE_ORDER value in their Activity's manifest
 * meta-data come first. Listeners that are not Activities, lack meta-data or fail the lookup rank
 * as 1.
 */
package com.lansato.smarthome.mina;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.Comparator;

/**
 * 按 Activity 元数据 RECEIVE_ORDER 从大到小排列监听器，非 Activity 或无元数据时为 1。
 */
public class MessageReceiveComparator implements Comparator<OnMinaClientListener> {

	Context mcontext;

	public MessageReceiveComparator(Context context) {
		mcontext = context;
	}

	@Override
	public int compare(OnMinaClientListener lhs, OnMinaClientListener rhs) {

		Integer lorder = 1;
		Integer rorder = 1;
		// Ties compare as 0, so all non-Activity listeners count as equal.
		if (lhs instanceof Activity) {
			try {
				ActivityInfo ai = mcontext.getPackageManager().getActivityInfo(
						((Activity) lhs).getComponentName(),
						PackageManager.GET_META_DATA);
				Bundle bundle = ai.metaData;
				if (bundle != null) {
					lorder = bundle.getInt("RECEIVE_ORDER", 1);
				}
			} catch (Exception e) {
				lorder = 1;
			}
		}
		if (rhs instanceof Activity) {
			try {
				ActivityInfo ai = mcontext.getPackageManager().getActivityInfo(
						((Activity) rhs).getComponentName(),
						PackageManager.GET_META_DATA);
				Bundle bundle = ai.metaData;
				if (bundle != null) {
					rorder = bundle.getInt("RECEIVE_ORDER", 1);

				}
			} catch (Exception e) {

			}
		}
		// Reversed comparison gives descending order: lorder 5 and rorder 1 return -1, so lhs
		// sorts first.
		return rorder.compareTo(lorder);

	}

}
