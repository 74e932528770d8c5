/*
 * Shows a menu screen with two rows. The configuration row opens PasswordActivity only when a home
 * configuration is loaded and otherwise shows a toast asking for a selection. The about row opens
 * AboutActivity.
 */
package com.lansato.smarthome.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.ui.AboutActivity;
import com.lansato.smarthome.ui.PasswordActivity;

public class MainMoreFragment extends Fragment implements View.OnClickListener {
	private RelativeLayout configRelativeLayout;
	private RelativeLayout aboutRelativeLayout;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more, null);
        configRelativeLayout = (RelativeLayout) view.findViewById(R.id.config_device);
        aboutRelativeLayout = (RelativeLayout) view.findViewById(R.id.about);
        // The fragment is the click listener for both rows, and onClick routes by view id.
        configRelativeLayout.setOnClickListener(this);
        aboutRelativeLayout.setOnClickListener(this);
        return view;
    }
    
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Ids other than the two rows are ignored.
		switch (id) {
		case R.id.config_device:
			config();
			break;
		case R.id.about:
			about();
			break;
		default:
			break;
		}
	}

    private void config() {
        // Without a loaded home configuration there is nothing to configure, so only a short toast
        // is shown.
        if (MyApp.getHomeconfigure() == null) {
            Toast.makeText(getActivity(), R.string.MainMoreFragment_select, Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(getActivity(), PasswordActivity.class);
            startActivity(intent);
        }
    }

	private void about() {
		Intent intent = new Intent(getActivity(), AboutActivity.class);
		startActivity(intent);
	}
}
