/*
 * Picks the devices whose actions are appended to a more-action scene: the list of
 * ConfigLinkExecuteSelectActivity (panel groups and sensor parameters, no camera), shown with
 * ConfigSceneMoreActionSelectAdapter, where each row also takes how many times it acts. On leaving,
 * each checked entry becomes new Actions on the Mode taken from Session under "mode", numbered on
 * from the "num" extra.
 */
package com.lansato.smarthome.ui;

import android.os.Bundle;
import android.widget.BaseAdapter;

import com.lansato.smarthome.fragment.ConfigLinkExecuteSelectActivity;
import com.lansato.smarthome.fragment.adapter.item.ConfigLinkExecuteSelectAdapterChildItem;
import com.lansato.smarthome.fragment.adapter.item.ConfigLinkExecuteSelectAdapterItem;
import com.lansato.smarthome.ui.adapter.ConfigSceneMoreActionSelectAdapter;
import com.lansato.smarthome.ui.adapter.item.ConfigSceneMoreActionSelectAdapterChildItem;
import com.lansato.smarthome.ui.adapter.item.ConfigSceneMoreActionSelectAdapterItem;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.xml.Action;
import com.lansato.smarthome.xml.Execute;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.Mode;

import java.util.ArrayList;

public class ConfigSceneMoreActionSelectActivity extends ConfigLinkExecuteSelectActivity {
	private Mode mode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mode = (Mode) Session.getSession().get("mode");
	}

	@Override
	protected BaseAdapter newAdapter(ArrayList<Object> items) {
		return new ConfigSceneMoreActionSelectAdapter(this, items);
	}

	@Override
	protected ConfigLinkExecuteSelectAdapterItem newItem() {
		return new ConfigSceneMoreActionSelectAdapterItem();
	}

	@Override
	protected ConfigLinkExecuteSelectAdapterChildItem newChildItem() {
		return new ConfigSceneMoreActionSelectAdapterChildItem();
	}

	@Override
	protected boolean offersCamera(Homeconfigure homeconfigure) {
		return false;
	}

	/** The scene keeps Actions: each execute becomes the Action of the same number and control. */
	@Override
	protected void addExecutes(ArrayList<Execute> executeList) {
		ArrayList<Action> actionList = new ArrayList<Action>();
		for (Execute execute : executeList) {
			Action action = new Action();
			action.setNum(execute.getNum());
			action.setSelect(execute.getSelect());
			action.setGroupid(execute.getGroupid());
			action.setCtrltype(execute.getCtrltype());
			action.setCtrlparam(execute.getCtrlparam());
			action.setTimedelay(execute.getTimedelay());
			actionList.add(action);
		}
		mode.addActions(actionList);
	}
}
