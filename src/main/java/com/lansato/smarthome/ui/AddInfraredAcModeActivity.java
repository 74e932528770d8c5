/*
 * Edits an existing air-conditioner mode key, or adds a new one, on an Infraredparam object that
 * the caller placed in Session under "infraredtvparam". An "id" intent extra picks the key to
 * edit; without it a new key is created. The user picks a mode from a fixed list of five and a
 * temperature from 16 to 30, and the save menu item writes these into the shared object in place
 * and closes the screen. The Session entry is removed when the screen finishes.
 */
package com.lansato.smarthome.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.xml.Airkey;
import com.lansato.smarthome.xml.InfraredKeyInterface;
import com.lansato.smarthome.xml.Infraredparam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 红外编码器添加空调模式页
 *
 */

public class AddInfraredAcModeActivity extends MyBaseActionBarActivity implements View.OnClickListener{

    private ActionBar actionBar;
    private View name_layout;
    private View mode_layout;
    private View temperature_layout;
    private EditText nameEditText;
    private TextView modeTextView;
    private TextView temperatureTextView;
    private ImageView modeImageView;
    /**
     * Starts as refrigeration in initMode and changes through editMode or the mode dialog; save
     * stores its id as the key's mode type.
     */
    private Mode selectMode;
    private ArrayList<Mode> modes = new ArrayList<>();
    /**
     * A shared object taken from Session and changed directly; no result is sent back through the
     * intent.
     */
    private Infraredparam infraredtvparam;
    /**
     * -1 means the screen is adding a new key; any other value is the id of the key to edit.
     */
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_infrared_ac_mode);

        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        // The caller must put the object in Session before starting this screen, because both edit
        // and save read it.
        infraredtvparam = (Infraredparam) Session.getSession().get("infraredtvparam");

        name_layout = findViewById(R.id.name_layout);
        mode_layout = findViewById(R.id.mode_layout);
        temperature_layout = findViewById(R.id.temperature_layout);
        nameEditText = (EditText) findViewById(R.id.name);
        modeImageView = (ImageView) findViewById(R.id.mode_image);
        modeTextView = (TextView) findViewById(R.id.mode_name);
        temperatureTextView = (TextView) findViewById(R.id.temperature_name);

        // initMode must run before editMode, which matches a key's mode type against the filled
        // modes list and may replace selectMode.
        initMode();
        editMode();
        name_layout.setOnClickListener(this);
        mode_layout.setOnClickListener(this);
        temperature_layout.setOnClickListener(this);
        // Shows selectMode again, so the default mode is displayed when editMode finds no match.
        modeImageView.setImageResource(selectMode.image);
        modeTextView.setText(selectMode.name);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The Session entry lives only as long as this screen; the edits remain on the
        // Infraredparam object itself.
        if (isFinishing()) {
            Session.getSession().remove("infraredtvparam");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        final MenuItem menuItem = menu.add(
                Menu.NONE,
                1,
                Menu.NONE,
                R.string.AddInfraredAcMode_save);
        // Item id 1 is the value that onOptionsItemSelected matches to save.
        MenuItemCompat.setShowAsAction(menuItem, MenuItemCompat.SHOW_AS_ACTION_IF_ROOM);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case 1:{
                // Saving always closes the screen straight away.
                save();
                finish();
                break;
            }
            case android.R.id.home:{
                finish();
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // Only the mode and temperature rows open dialogs; the name row is registered but has no
        // case, since the name is typed into the EditText directly.
        switch (v.getId()){
            case R.id.mode_layout:{
                choiceMode();
                break;
            }
            case R.id.temperature_layout:{
                choiceTemperature();
                break;
            }
        }
    }

    private void initMode(){
        // Mode ids 1 to 5 are the values stored as a key's mode type, so a key's saved mode type
        // maps back to one of these.
        Mode refrigerationMode = new Mode();
        refrigerationMode.name = getString(R.string.AddInfraredAcMode_refrigeration);
        refrigerationMode.id = 1;
        refrigerationMode.image = R.drawable.ac_refrigeration;

        Mode headMode = new Mode();
        headMode.name = getString(R.string.AddInfraredAcMode_heating);
        headMode.id = 2;
        headMode.image = R.drawable.ac_heating;

        Mode ventilateMode = new Mode();
        ventilateMode.name = getString(R.string.AddInfraredAcMode_ventilate);
        ventilateMode.id = 3;
        ventilateMode.image = R.drawable.ac_ventilate;

        Mode arefactionMode = new Mode();
        arefactionMode.name = getString(R.string.AddInfraredAcMode_dehumidification);
        arefactionMode.id = 4;
        arefactionMode.image = R.drawable.ac_arefaction;

        Mode customMode = new Mode();
        customMode.name = getString(R.string.AddInfraredAcMode_custom);
        customMode.id = 5;
        customMode.image = R.drawable.ac_custom;

        modes.add(refrigerationMode);
        modes.add(headMode);
        modes.add(ventilateMode);
        modes.add(arefactionMode);
        modes.add(customMode);

        // Refrigeration is the default when adding, or when an edited key's mode type matches none
        // of the ids.
        selectMode = refrigerationMode;
    }

    private void editMode(){
        id = getIntent().getIntExtra("id",-1);
        if (id != -1){
            ArrayList<InfraredKeyInterface> keys = infraredtvparam.getKeys();
            for (int j = 0; j < keys.size(); j++) {
                // Every key in the list must be an Airkey, or this cast throws.
                Airkey key = (Airkey) keys.get(j);
                if (id == key.getId()){
                    String name = key.getName();
                    nameEditText.setText(name);
                    // Puts the cursor after the last character of the loaded name.
                    nameEditText.setSelection(name.length());
                    for(Mode mode:modes){
                        if(mode.id == key.getModetype()){
                            modeImageView.setImageResource(mode.image);
                            modeTextView.setText(mode.name);
                            selectMode = mode;
                        }
                    }
                    int temperature = key.getTemperature();
                    // The temperature is shown as plain text, and save reads it back with
                    // parseInt.
                    temperatureTextView.setText(""+ temperature);
                }
            }
        }
    }

    private void save(){
        if (id != -1){//修改
            ArrayList<InfraredKeyInterface> keys = infraredtvparam.getKeys();
            for (int j = 0; j < keys.size(); j++) {
                Airkey key = (Airkey) keys.get(j);
                if (id == key.getId()){
                    key.setName(nameEditText.getText().toString().trim());
                    key.setModetype(selectMode.id);
                    // temperatureTextView must hold a decimal integer, set by editMode or the
                    // temperature dialog, or parseInt throws and the save is lost.
                    key.setTemperature(Integer.parseInt(temperatureTextView.getText().toString()));
                    // Only the first key with a matching id is updated.
                    break;
                }
            }
        } else {//添加
            // A new key gets the largest existing id plus one: with ids 1, 3 and 7 it gets 8, and
            // with no keys it gets 1.
            int maxId = 0;
            ArrayList keys1 = infraredtvparam.getKeys();
            if(!(keys1.size() == 0)){
                // The comparator orders keys by id alone; the raw list is cast to use it.
                InfraredKeyInterface maxKey = Collections.max(keys1, new Comparator<InfraredKeyInterface>() {
                    @Override
                    public int compare(InfraredKeyInterface lhs, InfraredKeyInterface rhs) {
                        int lhsValue = lhs.getId();
                        int rhsValue = rhs.getId();
                        return lhsValue > rhsValue ? 1 : (lhsValue < rhsValue ? -1 : 0);
                    }
                });
                maxId = maxKey.getId();
            }
            Airkey key = new Airkey();
            key.setId(maxId + 1);
            key.setName(nameEditText.getText().toString().trim());
            // New keys always start with infrared id 0.
            key.setInfraredid(0);
            key.setModetype(selectMode.id);
            key.setTemperature(Integer.parseInt(temperatureTextView.getText().toString()));
            infraredtvparam.addKey(key);
        }
    }

    /**
     * A display entry pairing a mode's label and icon with the id stored on the key.
     */
    private class Mode{
        String name;
        int id;
        int image;
    }

    private void choiceMode() {
        // The labels follow the order of modes, so the dialog's which index picks the matching
        // Mode.
        String[] modeNames = new String[modes.size()];
        for(int i = 0; i < modes.size(); i++) {
            String name = modes.get(i).name;
            modeNames[i] = name;
        }
        AlertDialog dialog = new AlertDialog.Builder(this).setItems(
                modeNames,
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Mode mode = modes.get(which);
                        modeImageView.setImageResource(mode.image);
                        modeTextView.setText(mode.name);
                        selectMode = mode;
                    }
                }).setNegativeButton(
                R.string.AddInfraredAcMode_cancel,
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create();
        dialog.show();
    }

    private void choiceTemperature() {
        // Fifteen items: i = 0 gives "16" and i = 14 gives "30".
        final String[] temperatures = new String[15];
        for(int i = 0; i < 15; i++) {
            String temperature = "" + (16 +i);
            temperatures[i] = temperature;
        }
        AlertDialog dialog = new AlertDialog.Builder(this).setItems(
                temperatures,
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the text changes here; the value is parsed when saving.
                        String temperature = temperatures[which];
                        temperatureTextView.setText(temperature);
                    }
                }).setNegativeButton(
                R.string.AddInfraredAcMode_cancel,
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create();
        dialog.show();
    }
}
