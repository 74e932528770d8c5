/*
 * Shows the rooms of a shared home configuration taken from the hosting activity, and lets the
 * user add, rename and delete rooms or open a room's panel selection screen. Each edit changes
 * that configuration object directly, then starts an UpdateUI task. UpdateUI rereads the room list
 * off the UI thread, sorts it, and swaps the result into the adapter's item list on the UI thread.
 * Deleting a room also clears that room's id from the switch groups, scene modes, sensor
 * parameters and infrared entries that referred to it. The chosen room reaches the started
 * activity through the Session under the key "room", and the list is rebuilt when that activity
 * returns.
 */
package com.lansato.smarthome.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tjerkw.slideexpandable.library.ActionSlideExpandableListView;
import com.tjerkw.slideexpandable.library.ActionSlideExpandableListView.OnActionClickListener;
import com.lansato.smarthome.R;
import com.lansato.smarthome.device.other.DeviceUtil;
import com.lansato.smarthome.fragment.adapter.ConfigRoomAdapter;
import com.lansato.smarthome.fragment.adapter.item.ConfigRoomAdapterItem;
import com.lansato.smarthome.ui.ConfigMatrixActivity;
import com.lansato.smarthome.ui.ConfigRoomSelectPanelActivity;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.xml.Group;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.Infrared;
import com.lansato.smarthome.xml.Infraredlist;
import com.lansato.smarthome.xml.Mode;
import com.lansato.smarthome.xml.Panel;
import com.lansato.smarthome.xml.Room;
import com.lansato.smarthome.xml.Roomlist;
import com.lansato.smarthome.xml.Scene;
import com.lansato.smarthome.xml.Sensor;
import com.lansato.smarthome.xml.SensorList;
import com.lansato.smarthome.xml.Sensorparam;
import com.lansato.smarthome.xml.Switch;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class ConfigRoomXinFragment extends Fragment implements
        OnItemClickListener {
    private Button addButton;
    private ActionSlideExpandableListView list;
    private ProgressBar progressBar;
    private TextView emptyHint;
    /**
     * The configuration object owned by the hosting activity; every add, rename and delete in this
     * fragment writes straight into it.
     */
    private Homeconfigure homeconfigure;
    private Room tempRoom;
    /**
     * The same list object given to the adapter; UpdateUI clears and refills it rather than
     * replacing it, so the adapter keeps working on this reference.
     */
    private ArrayList<ConfigRoomAdapterItem> items;
    private ConfigRoomAdapter adapter;
    private AlertDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The host must be a ConfigXinTabs, otherwise this cast throws ClassCastException; the
        // fragment keeps a reference to the host's configuration, not a copy made here.
        homeconfigure = ((ConfigXinTabs) getActivity()).homeconfigure;
        View view = inflater.inflate(R.layout.fragment_config_room, null);
        progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
        emptyHint = (TextView) view.findViewById(R.id.emptyHit);
        addButton = (Button) view.findViewById(R.id.addButton);
        list = (ActionSlideExpandableListView) view.findViewById(R.id.list);
        addButton.setOnClickListener(new addOnClickListener());
        items = new ArrayList<ConfigRoomAdapterItem>();
        adapter = new ConfigRoomAdapter(getActivity(), items);
        // When the adapter reports no items, for example before the first load or when the room
        // list is null, the list shows emptyHint instead.
        list.setEmptyView(emptyHint);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        // Only the delete and rename buttons registered after the listener trigger this callback;
        // position indexes into items, which mirrors the adapter's rows.
        list.setItemActionListener(new OnActionClickListener() {

            @Override
            public void onClick(View listView, View buttonview, int position) {
                if (buttonview.getId() == R.id.delete) {
                    delete(position);
                } else if (buttonview.getId() == R.id.rename) {
                    rename(position);
                }
            }
        }, R.id.delete, R.id.rename);

        // The two integer arguments are ignored by doInBackground; this first load is what fills
        // the list and hides the progress bar.
        new UpdateUI().execute(0, 0);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The clicked row holds only a room id, so the matching Room is looked up in the
        // configuration; a null room list means the click does nothing.
        ConfigRoomAdapterItem item = items.get(position);
        Roomlist roomlist = homeconfigure.getRoomlist();
        if (roomlist != null) {
            for (Room room : roomlist.getRooms()) {
                // Every room with this id starts the activity, so two rooms sharing an id would
                // open it twice.
                if (item.getRoomId() == room.getRoomid()) {
                    Intent intent = new Intent(getActivity(),
                            ConfigRoomSelectPanelActivity.class);
                    // The room is put into the Session before the activity starts, so the started
                    // screen can read it under "room"; request code 0 leads to a list rebuild in
                    // onActivityResult.
                    Session.getSession().put("room", room);
                    startActivityForResult(intent, 0);

                }
            }
        }
    }

    private void activityChange() {
        ListView listView = new ListView(getActivity());
        listView.setAdapter(new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_list_item_1, new String[] {
                        getString(R.string.configroom_rela),
                        getString(R.string.configroom_matrix) }));
        listView.setOnItemClickListener(listViewSetOnItemClickListener);
        dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.configroom_select).setView(listView)
                .setNegativeButton(R.string.cancel, null).create();
        dialog.show();
    }

    OnItemClickListener listViewSetOnItemClickListener = new OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
            switch (position) {
            case 0:
                dialog.dismiss();
                Intent intent0 = new Intent(getActivity(),
                        ConfigRoomSelectPanelActivity.class);
                Session.getSession().put("room", tempRoom);
                startActivityForResult(intent0, 0);
                break;
            case 1:
                dialog.dismiss();
                Intent intent1 = new Intent(getActivity(),
                        ConfigMatrixActivity.class);
                Session.getSession().put("room", tempRoom);
                startActivityForResult(intent1, 1);
                break;
            default:
                break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list is skipped only when no data came back and the result
        // was not OK. Otherwise it is rebuilt, because the started activity may have changed the
        // shared room.
        if (data == null && resultCode != Activity.RESULT_OK) {
            return;
        }
        new UpdateUI().execute(0, 0);
    }

    /**
     * Asks for confirmation first; nothing is changed in the configuration unless the positive
     * button is pressed.
     */
    private void delete(final int position) {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.configroom_delete_room_title)
                .setMessage(R.string.configroom_delete_room_msg)
                .setPositiveButton(R.string.configroom_delete_room_ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                    int which) {
                                //  处理roomlist
                                ConfigRoomAdapterItem item = items
                                        .get(position);
                                // Iterator.remove is used so rooms can be dropped while iterating
                                // without a ConcurrentModificationException; every room with the
                                // item's id is removed, not only the first.
                                Iterator<Room> roomIterator = homeconfigure
                                        .getRoomlist().getRooms().iterator();
                                while (roomIterator.hasNext()) {
                                    Room room = roomIterator.next();
                                    if (room.getRoomid() == item.getRoomId()) {
                                        roomIterator.remove();
                                    }
                                }
                                //  处理panel
                                Panel panel = homeconfigure.getPanel();
                                // Each section below checks its container for null, since a
                                // configuration may lack a panel, scene, sensor list or infrared
                                // list; referring entries are kept and only have their roomid set
                                // to -1.
                                if (null != panel) {
                                    //  开关
                                    Iterator<Switch> switchIterator = panel
                                            .getSwitchs().iterator();
                                    while (switchIterator.hasNext()) {
                                        List<Group> groups = switchIterator
                                                .next().getGroups();
                                        // For example, deleting room 3 turns every group with
                                        // roomid 3 into roomid -1, while groups of other rooms
                                        // keep their ids.
                                        for (Group group : groups) {
                                            if (group.getRoomid() == item
                                                    .getRoomId()) {
                                                group.setRoomid(-1);
                                            }
                                        }
                                    }
                                }
                                //  处理scene
                                Scene scene = homeconfigure.getScene();
                                if (null != scene) {
                                    // The fully qualified Module name is used here because the
                                    // class is not imported by name at the top.
                                    Iterator<com.lansato.smarthome.xml.Module> moduleIterator = scene
                                            .getModules().iterator();
                                    while (moduleIterator.hasNext()) {
                                        List<Mode> modes = moduleIterator.next()
                                                .getModes();
                                        for (Mode mode : modes) {
                                            if (mode.getRoomid() == item
                                                    .getRoomId()) {
                                                mode.setRoomid(-1);
                                            }
                                        }
                                    }
                                }
                                //  处理sensorList
                                SensorList sensorList = homeconfigure
                                        .getSensorList();
                                if (null != sensorList) {
                                    // 传感器
                                    Iterator<Sensor> sensorIterator = sensorList
                                            .getSensors().iterator();
                                    while (sensorIterator.hasNext()) {
                                        List<Sensorparam> sensorparams = sensorIterator
                                                .next().getSensorparams();
                                        for (Sensorparam sensorparam : sensorparams) {
                                            if (sensorparam.getRoomid() == item
                                                    .getRoomId()) {
                                                sensorparam.setRoomid(-1);
                                            }
                                        }
                                    }
                                }
                                //  处理红外
                                Infraredlist infraredlist = homeconfigure
                                        .getInfraredlist();
                                if (null != infraredlist) {
                                    List<Infrared> infrareds = infraredlist
                                            .getInfrareds();
                                    for (Infrared infrared : infrareds) {
                                        if (infrared.getRoomid() == item
                                                .getRoomId()) {
                                            infrared.setRoomid(-1);
                                        }
                                    }
                                }
                               // The list is rebuilt from the changed configuration, so the
                               // deleted room's row disappears after the background read finishes.
                               new UpdateUI().execute(0, 0);
                            }
                        })
                .setNegativeButton(R.string.configroom_delete_room_cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                    int which) {
                            }
                        }).create().show();
    }

    /**
     * Opens a dialog with one text field; pressing OK adds a room through DeviceUtil.addRoom and
     * then reloads the list.
     */
    class addOnClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            View view = LayoutInflater.from(getActivity()).inflate(
                    R.layout.editview_only_one, null);
            final EditText editText = (EditText) view
                    .findViewById(R.id.editText1);
            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.configroom_add_room_title)
                    .setMessage(R.string.configroom_add_room_msg)
                    .setView(view)
                    .setPositiveButton(R.string.configroom_add_room_ok,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                        int which) {
                                    //  添加房间
                                    String title = editText.getText()
                                            .toString().trim();
                                    DeviceUtil.addRoom(homeconfigure, title);
                                    new UpdateUI().execute(0, 0);
                                }
                            }).setNegativeButton(R.string.configroom_add_room_cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                        int which) {
                                }
                            }).create().show();
        }
    }

    /**
     * The item is read from items when the dialog opens, so the dialog renames the room that was
     * at this position at that time.
     */
    private void rename(final int position) {
        final ConfigRoomAdapterItem item = items.get(position);
        Log.i("", "修改：" + position);
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.editview_only_one, null);
        final EditText editText = (EditText) view
                .findViewById(R.id.editText1);
        // The field starts with the current name, and the cursor is placed after its last
        // character so the user can keep typing or delete from the end.
        editText.setText(item.getName());
        editText.setSelection(item.getName().length());
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.configroom_rename_room_title)
                .setMessage(R.string.configroom_rename_room_msg)
                .setView(view)
                .setPositiveButton(R.string.configroom_rename_room_ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                    int which) {
                                String name = editText.getText().toString()
                                        .trim();
                                Roomlist roomlist = homeconfigure
                                        .getRoomlist();
                                // Every room whose id matches gets the new trimmed name; the
                                // adapter row changes only after the UpdateUI below reloads the
                                // list.
                                for (Room room : roomlist.getRooms()) {
                                    if (room.getRoomid() == item
                                            .getRoomId()) {
                                        room.setName(name);
                                    }
                                }
                               new UpdateUI().execute(0, 0);
                            }
                        })
                .setNegativeButton(R.string.configroom_rename_room_cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                    int which) {
                            }
                        }).create().show();
    }

     /**
      * Builds a fresh, sorted list of rows from the configuration's rooms on a background thread,
      * then copies it into the adapter's list on the UI thread.
      */
     class UpdateUI extends
                    AsyncTask<Integer, Integer, ArrayList<ConfigRoomAdapterItem>> {
                @Override
                protected ArrayList<ConfigRoomAdapterItem> doInBackground(Integer... params) {
                    // A separate list is filled here so that items, which the adapter is showing,
                    // is not touched off the UI thread.
                    ArrayList<ConfigRoomAdapterItem> temp = new ArrayList<ConfigRoomAdapterItem>();
                    Roomlist roomlist = homeconfigure.getRoomlist();
                    if (roomlist != null) {
                        for (Room room : roomlist.getRooms()) {
                            // Each row copies the room's name, id and sort value; later clicks,
                            // renames and deletes match rooms by this id.
                            ConfigRoomAdapterItem item = new ConfigRoomAdapterItem();
                            item.setName(room.getName());
                            item.setRoomId(room.getRoomid());
                            item.setSort(room.getSort());
                            temp.add(item);
                        }
                        // The order comes from ConfigRoomAdapterItem's own compareTo, because
                        // Collections.sort uses the items' natural ordering; if the room list is
                        // null, an empty list is returned and the empty hint appears.
                        Collections.sort(temp);
                    }
                    return temp;
                }

                @Override
                protected void onPostExecute(ArrayList<ConfigRoomAdapterItem> result) {
                    super.onPostExecute(result);
                    // Clearing and refilling on the UI thread, followed by notifyDataSetChanged,
                    // keeps the adapter's data and the visible rows in step.
                    items.clear();
                    items.addAll(result);
                    adapter.notifyDataSetChanged();
                    // The progress bar is hidden after the first load completes, and nothing in
                    // this fragment makes it visible again.
                    progressBar.setVisibility(View.GONE);
                }
            };
}
