package com.lansato.smarthome.ui;

import android.content.Intent;

/**
 * Scene detail on Xin gateways: the same fields as ConfigSceneDetailActivity, with the actions
 * edited in EditSceneActionActivity and no copy from another scene.
 */
public class ConfigXinSceneDetailActivity extends ConfigSceneDetailActivity {

	@Override
	protected boolean hasCopy() {
		return false;
	}

	@Override
	protected void openActions() {
		startActivityForResult(new Intent(this, EditSceneActionActivity.class), 0);
	}
}
