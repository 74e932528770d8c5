/*
 * Shows a summary of one tactic and lets the user rename it before moving on to the alarm
 * selection step. The tactic and the home configuration are read from the Session map when the
 * view is built. loadData then fills five rows from them: name, plan id, the count of selected
 * alarm entries, scene names and the count of other actions. Renaming writes straight into the
 * tactic, raises the modified flags on ConfigLinkInfoActivity and ConfigFragmentTabs, and reloads
 * the rows. The Next button replaces this fragment with ConfigLinkPanalarmFragment on the back
 * stack, and onDestroy drops the tactic from the Session.
 */
package com.lansato.smarthome.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.xml.Condition;
import com.lansato.smarthome.xml.Execute;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.Mode;
import com.lansato.smarthome.xml.Module;
import com.lansato.smarthome.xml.Motion;
import com.lansato.smarthome.xml.Panalarm;
import com.lansato.smarthome.xml.Tactic;

import java.util.ArrayList;

public class ConfigLinkDetailFragment extends Fragment {
	
	private Homeconfigure homeconfigure;
	private Tactic tactic;
	
	private Button nextButton;
	
	private LinearLayout nameLayout;
	private LinearLayout idLayout;
	private LinearLayout sceneLayout;
	private LinearLayout sensorLayout;
	private LinearLayout actionLayout;
	
	private TextView nameTextView;
	private TextView idTextView;
	private TextView sceneTextView;
	private TextView sensorTextView;
	private TextView actionTextView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		homeconfigure = (Homeconfigure)Session.getSession().get("homeconfigure_config");
		// Both Session entries must be set before this fragment is shown; with no tactic stored,
		// loadData fails on its first line.
		tactic = (Tactic)Session.getSession().get("tactic");
		
		View viewContent = inflater.inflate(R.layout.fragment_config_link_detail, null);
		
		// The static TYPE picks the title: 0 shows the link title, any other value the defense
		// title.
		if(ConfigLinkFragment.TYPE == 0) {
			getActivity().getActionBar().setTitle(getString(R.string.tab_config_link));
		} else {
			getActivity().getActionBar().setTitle(getString(R.string.tab_config_defense));
		}
		
		nameLayout = (LinearLayout)viewContent.findViewById(R.id.nameLayout);
		nameTextView = (TextView)viewContent.findViewById(R.id.nameTextView);
		
		idLayout = (LinearLayout)viewContent.findViewById(R.id.idLayout);
		idTextView = (TextView)viewContent.findViewById(R.id.idTextView);
		
		sceneLayout = (LinearLayout)viewContent.findViewById(R.id.sceneLayout);
		sceneTextView = (TextView)viewContent.findViewById(R.id.sceneTextView);
		
		sensorLayout = (LinearLayout)viewContent.findViewById(R.id.sensorLayout);
		sensorTextView = (TextView)viewContent.findViewById(R.id.sensorTextView);
		
		actionLayout = (LinearLayout)viewContent.findViewById(R.id.actionLayout);
		actionTextView = (TextView)viewContent.findViewById(R.id.actionTextView);

		nextButton = (Button)viewContent.findViewById(R.id.nextButton);
		nextButton.setText(R.string.next);
		
		loadData();

		nameLayout.setOnClickListener(nameLayoutOnClickListener);
		// Only the name row reacts to taps; the other rows have no listener and are display only.
		idLayout.setOnClickListener(null);
		sceneLayout.setOnClickListener(null);
		sensorLayout.setOnClickListener(null);
		actionLayout.setOnClickListener(null);

		nextButton.setOnClickListener(nextButtonOnClickListener);
		
		return viewContent;
	}
	
	/**
	 * Rebuilds every row from the current tactic state, so it can be called again after an edit to
	 * refresh the screen.
	 */
	private void loadData() {
		nameTextView.setText(tactic.getName());
		idTextView.setText(String.valueOf(tactic.getPlanid()));
		
		int delaynum = 0;
		ArrayList<Condition> conditions = tactic.getConditions();
		// Only the first condition's alarm entries are counted; later conditions are ignored, and
		// with no conditions the count shown is 0.
		if(conditions.size() != 0) {
			ArrayList<Panalarm> panalarms = conditions.get(0).getPanalarms();
			for (Panalarm panalarm : panalarms) {
				int select = panalarm.getSelect();
				if(select == 1) {
					delaynum++;
				}
			}
		}
		sensorTextView.setText(delaynum + "");
		
		StringBuilder scenesBuilder = new StringBuilder();
		int actionnum = 0;
		ArrayList<Motion> motions = tactic.getMotions();
		for (Motion motion : motions) {
			ArrayList<Execute> executes = motion.getExecutes();
			for (Execute execute : executes) {
				// Executes whose group id equals FFFF, in any letter case, are resolved to scene
				// names; every other execute adds one to actionnum.
				if(execute.getGroupid().equalsIgnoreCase("FFFF")) {
					ArrayList<Module> modules = homeconfigure.getScene().getModules();
					for (Module module : modules) {
						ArrayList<Mode> modes = module.getModes();
						for (Mode mode : modes) {
							StringBuilder sb = new StringBuilder();
							// The match key is 00 followed by the mode id, compared to the control
							// parameter without case; for example a mode id of 5 gives 005, which
							// matches a control parameter of 005.
							sb.append("00");
							sb.append(mode.getModeid());
							if(sb.toString().equalsIgnoreCase(execute.getCtrlparam())) {
								// Each matched mode name is followed by a space, so several scenes
								// show as one space-separated line.
								scenesBuilder.append(mode.getName() + " ");
							}
						}
					}
				} else {
					actionnum++;
				}
			}
		}
		actionTextView.setText(actionnum + "");
		// When no scene matched, the none string is shown instead of a blank row.
		if(scenesBuilder.toString().equals("")) {
			sceneTextView.setText(R.string.none);
		} else {
			sceneTextView.setText(scenesBuilder);
		}
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Clears the Session entry read in onCreateView so a later screen does not pick up this
		// tactic.
		Session.getSession().remove("tactic");
	}


	View.OnClickListener nameLayoutOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			LayoutInflater inflater = LayoutInflater.from(getActivity());
			View view = inflater.inflate(R.layout.editview_only_one, null);
			final EditText editText = (EditText)view.findViewById(R.id.editText1);
			editText.setText(nameTextView.getText().toString());
			new AlertDialog.Builder(getActivity())
			.setTitle(R.string.rename)
			.setMessage(getString(R.string.guidedrivedetailed_rename_msg))
			.setView(view)
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					String newname = editText.getText().toString().trim();
					// The new name is written into the tactic object taken from the Session; an
					// empty name is accepted as is.
					tactic.setName(newname);
					
					// Both static flags record that the configuration changed; loadData then
					// redraws the rows with the new name.
					ConfigLinkInfoActivity.booModify = true;
					ConfigFragmentTabs.setModifiedLink(true);
					
					loadData();
				}
			}).setNegativeButton(R.string.cancel, null).create().show();
		}
	};
	
	View.OnClickListener nextButtonOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ConfigLinkPanalarmFragment links = new ConfigLinkPanalarmFragment();
	        FragmentManager fm = getFragmentManager();
	        FragmentTransaction ft = fm.beginTransaction();
	        // replace swaps the fragment shown in content_frag, tagged with its class name, and
	        // addToBackStack lets Back return to this summary.
	        ft.replace(R.id.content_frag, links, links.getClass().getName());
	        ft.addToBackStack(null);
	        ft.commit();
		}
	};
	
}
