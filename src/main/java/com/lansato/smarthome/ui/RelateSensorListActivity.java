/*
 * Lets the user choose which sensors of the current home configuration are linked to its gateway.
 * Sensors of type "6e" are taken from MyApp's Homeconfigure, and those whose id is stored in the
 * sensor database for the gateway start checked. Each tap on a row toggles the check. Saving, by
 * the save button or by confirming the back-key dialog, replaces the gateway's stored sensors with
 * the checked ones and returns them in the "sensors" extra with RESULT_OK; declining returns
 * RESULT_CANCELED.
 */
package com.lansato.smarthome.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.sql.DatabaseHelper;
import com.lansato.smarthome.ui.adapter.RelateSensorAdapter;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.Sensor;
import com.lansato.smarthome.xml.SensorList;

import java.util.ArrayList;

/**
 * 关联传感器页面
 * @ClassName: RelateSensorListActivity
 */
public class RelateSensorListActivity extends Activity {
	private Homeconfigure homeconfigure;
	private DatabaseHelper databaseHelper;
	private ArrayList<Sensor> sensors = new ArrayList<Sensor>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_relate_sensorlist);
		
		// Database helper obtained through getInstance with the name "sensorDb".
		databaseHelper = DatabaseHelper.getInstance(this, "sensorDb");
		homeconfigure = MyApp.getHomeconfigure();
		
		SensorList list = homeconfigure.getSensorList();
		// Start from an empty list before filling it from the configuration.
		if(sensors != null) {
			sensors.clear();
		}
		if(list != null && list.getSensors() != null) {
			for(int i = 0; i < list.getSensors().size(); i++) {
				Log.e("RelateSensorList", "getType():" + list.getSensors().get(i).getType());
				// Only sensors whose type equals "6e" are listed; all others are skipped.
				if(list.getSensors().get(i).getType().equals("6e")) {//只保留类型为“6e”的传感器
					sensors.add(list.getSensors().get(i));
				}
			}
		}
		
		// Stored sensors for this gateway are used only to preselect the check boxes.
		ArrayList<Sensor> list2 = databaseHelper.querySensors(homeconfigure.getGatewayid());
		setSensorCheck(sensors, list2);

		ListView listView = (ListView)findViewById(R.id.lv_sensorList);
		listView.setAdapter(new RelateSensorAdapter(this, sensors));

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The relate flag on the model is the saved state; the check box is the row's
				// second child, updated directly to match.
				Sensor sensor = sensors.get(position);
				sensor.setRelate(!sensor.isRelate());
				final CheckBox checkBox = (CheckBox)((ViewGroup)view).getChildAt(1);
				checkBox.setChecked(sensor.isRelate());
			}
		});
		
		findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ArrayList<Sensor> list = new ArrayList<Sensor>();
				for(int i = 0; i < sensors.size(); i++) {
					Sensor sensor =  sensors.get(i);
					if(sensor.isRelate()) {
						list.add(sensor);

					}
				}
				// Clearing before adding makes the save a replacement, so unchecked sensors are
				// removed and an empty selection clears the gateway's stored sensors.
				databaseHelper.clearSensor(homeconfigure.getGatewayid());
				//加入数据库
				databaseHelper.addSensor(homeconfigure.getGatewayid(), list);

				Intent intent = new Intent();

				// ArrayList is Serializable, so this uses the Serializable overload, and each
				// Sensor must be serializable too.
				intent.putExtra("sensors", list);
				
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	/**
	 * Matches ids case-insensitively, so "1A2B" matches "1a2b"; it only sets flags to true, and a
	 * sensor absent from the database keeps its current flag.
	 */
	private void setSensorCheck(ArrayList<Sensor> sensors, ArrayList<Sensor> list2) {
		for(int i = 0; i < sensors.size(); i++) {
			Sensor sensor = sensors.get(i);
			Log.i("MyTag", "sensorId:"+sensor.getId());
			for (int j = 0; j < list2.size(); j++) {
				Sensor sensor1 = list2.get(j);
				Log.i("MyTag", "dbSensorId:"+sensor1.getId());
				if(sensor.getId().equalsIgnoreCase(sensor1.getId())) {
					sensor.setRelate(true);
					break;
				}
			}
		}
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and returns true, so the screen stays open until a dialog
        // button is chosen.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            new AlertDialog.Builder(RelateSensorListActivity.this).setMessage("是否保存").setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Same save as the save button: store only the checked sensors for the gateway
                    // and return them.
                    ArrayList<Sensor> list = new ArrayList<Sensor>();
                    for (int i = 0; i < sensors.size(); i++) {
                        Sensor sensor =  sensors.get(i);
                        if (sensor.isRelate()) {
                            list.add(sensor);
                        }
                    }
                    databaseHelper.clearSensor(homeconfigure.getGatewayid());
                    //加入数据库
                    databaseHelper.addSensor(homeconfigure.getGatewayid(), list);

                    Intent intent = new Intent();

                    intent.putExtra("sensors", list);

                    setResult(RESULT_OK, intent);
                    finish();
                }
            }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // The database is left untouched when the user declines.
                    setResult(RESULT_CANCELED);
                    finish();

                }
            }).create().show();

            return true;

        }else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
