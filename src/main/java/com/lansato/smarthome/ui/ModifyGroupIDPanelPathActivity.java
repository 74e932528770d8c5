/*
 * Edits the group ID of one panel child item and returns the edited item to the caller. The item
 * arrives as a Serializable extra under INTENT_VALUE_CONFIGPANELADAPTERCHILDITEM, and its group ID
 * is shown in an EditText. The save action and the Up button both put the updated item back under
 * "data" with RESULT_OK.
 */
package com.lansato.smarthome.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.lansato.smarthome.R;
import com.lansato.smarthome.fragment.adapter.item.ConfigPanelAdapterChildItem;

public class ModifyGroupIDPanelPathActivity extends MyBaseActionBarActivity {

    public static final String INTENT_VALUE_CONFIGPANELADAPTERCHILDITEM = "ConfigPanelAdapterChildItem";
    private EditText idEditText;
    private ActionBar actionBar;
    private ConfigPanelAdapterChildItem childItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_group_id_panel_path);

        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // The caller must supply this extra; the toString call on the next line needs a non-null
        // item.
        childItem = (ConfigPanelAdapterChildItem)getIntent().getSerializableExtra(INTENT_VALUE_CONFIGPANELADAPTERCHILDITEM);
        Log.i("",childItem.toString());

        idEditText= (EditText) findViewById(R.id.id_editText);
        idEditText.setText(""+childItem.getGroupID());
        // Places the cursor after the existing ID so typing appends to it.
        idEditText.setSelection(idEditText.getText().toString().length());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem itemAdd = menu.add(0, 1, 0, R.string.ModifyGroupIDPanelPath_save);
        MenuItemCompat.setShowAsAction(itemAdd, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // This case has no break and falls into case 1, so Up runs exactly the same save steps
            // as the save item.
            case android.R.id.home:
                // 返回时同样保存结果
            case 1:
                String id = idEditText.getText().toString().trim();

                // The trimmed text is passed as it stands, so an empty field gives an empty group
                // ID.
                childItem.setGroupID(id);
                Intent intent=new Intent();
                intent.putExtra("data",childItem);
                setResult(RESULT_OK,intent);
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
