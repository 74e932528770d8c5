package com.lansato.smarthome.ui;

import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.Recognizer;
import com.lansato.smarthome.xml.Room;

import java.util.ArrayList;

/**
 * Edits one voice recognizer of the home, handed over in Session "recognizer" by
 * ManageVoiceActivity: its name, whether its voice is on, and the room it serves (-1: none).
 * OK writes them into the recognizer; ManageVoiceActivity saves the home when it closes.
 */
public class EditeVoiceActivity extends MyBaseActionBarActivity {

	private Recognizer recognizer;
	private EditText nameEditText;
	private CheckBox openvoiceCheckBox;
	private Spinner roomSpinner;
	/** Room ids in the order of the spinner; the first entry is -1, no room. */
	private ArrayList<Integer> roomIds = new ArrayList<Integer>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edite_voice);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		recognizer = (Recognizer) Session.getSession().get("recognizer");
		nameEditText = (EditText) findViewById(R.id.editText1);
		openvoiceCheckBox = (CheckBox) findViewById(R.id.checkBox);
		roomSpinner = (Spinner) findViewById(R.id.spinner);

		ArrayList<String> roomNames = new ArrayList<String>();
		roomIds.add(-1);
		roomNames.add(getString(R.string.EditeVoice_no_room));
		Homeconfigure homeconfigure = MyApp.getHomeconfigure();
		if (homeconfigure != null && homeconfigure.getRoomlist() != null) {
			for (Room room : homeconfigure.getRoomlist().getRooms()) {
				roomIds.add(room.getRoomid());
				roomNames.add(room.getName());
			}
		}
		roomSpinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, roomNames));

		nameEditText.setText(recognizer.getName());
		openvoiceCheckBox.setChecked(recognizer.getOpenvoice() == 1);
		int index = roomIds.indexOf(recognizer.getRoomid());
		roomSpinner.setSelection(index < 0 ? 0 : index);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItemCompat.setShowAsAction(menu.add(0, 1, 0, R.string.ok), MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case 1:
			recognizer.setName(nameEditText.getText().toString().trim());
			recognizer.setOpenvoice(openvoiceCheckBox.isChecked() ? 1 : 0);
			recognizer.setRoomid(roomIds.get(roomSpinner.getSelectedItemPosition()));
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}
}
