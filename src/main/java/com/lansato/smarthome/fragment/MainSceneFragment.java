/*
 * Lists the current home configuration's scene modes in an expandable list grouped by room, with
 * all groups expanded. UpdateUI builds the groups off the main thread and marks the scene's
 * current mode as checked. Tapping a mode checks only that one, writes its id into the in-memory
 * scene and sends a scene-control command carrying the id as one byte. A query command for the
 * current scene is sent when the view is created and on each pull-to-refresh.
 */
package com.lansato.smarthome.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.diegocarloslima.fgelv.lib.FloatingGroupExpandableListView;
import com.diegocarloslima.fgelv.lib.WrapperExpandableListAdapter;
import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.datas.normal.SceneControl;
import com.lansato.smarthome.datas.processor.CommandConstant;
import com.lansato.smarthome.datas.processor.SendHelper;
import com.lansato.smarthome.fragment.adapter.SceneAdapter;
import com.lansato.smarthome.fragment.adapter.item.SceneAdapterChildItem;
import com.lansato.smarthome.fragment.adapter.item.SceneAdapterItem;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.Mode;
import com.lansato.smarthome.xml.Scene;
import com.lansato.smarthome.xml.XmlUtil;

import java.util.ArrayList;
import java.util.HashSet;

public class MainSceneFragment extends Fragment implements ExpandableListView.OnChildClickListener {
    private SwipeRefreshLayout swipeRefreshLayout;
    private FloatingGroupExpandableListView listView;
    /**
     * Shared by reference with SceneAdapter, so updates mutate this list and then notify the
     * adapter.
     */
    private ArrayList<SceneAdapterItem> items;
    private SceneAdapter adapter;
    private MyBroadcastReceive myBroadcastReceive;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scene, null);
        listView = (FloatingGroupExpandableListView) view.findViewById(R.id.expandableListView);
        items = new ArrayList<>();
        adapter = new SceneAdapter(getActivity(), items);
        WrapperExpandableListAdapter wrapperAdapter = new WrapperExpandableListAdapter(adapter);
        listView.setAdapter(wrapperAdapter);
        listView.setOnChildClickListener(this);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout); // 用到的是support扩展包中的
        swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                queryMode();
                // The refresh spinner is cleared after a fixed 3 seconds whether or not a reply
                // has arrived.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, 3000L);
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        myBroadcastReceive = new MyBroadcastReceive();
        // The list is built from the locally held configuration, while the query asks the gateway
        // for its current mode in parallel.
        UpdateUI updateUI = new UpdateUI();
        updateUI.execute(0, 0);
        queryMode(); // 查询最新模式值
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            getActivity().unregisterReceiver(myBroadcastReceive);
        } catch (IllegalArgumentException e) {
            // 广播接收器未注册
        }
    }

    private class MyBroadcastReceive extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getAction();
        }
    }

    class UpdateUI extends AsyncTask<Integer, Integer, ArrayList<SceneAdapterItem>> {
        @Override
        protected ArrayList<SceneAdapterItem> doInBackground(Integer... params) {
            ArrayList<SceneAdapterItem> result = new ArrayList<>();
            // Collects each room id once even when several modes share it; a HashSet keeps no
            // defined order, so group order does not follow the file.
            HashSet<Integer> roomIds = new HashSet<>();
            Homeconfigure homeconfigure = MyApp.getHomeconfigure();
            if (homeconfigure != null) {
                Scene items = homeconfigure.getScene();
                if (items != null) {
                    for (com.lansato.smarthome.xml.Module itemModule : items.getModules()) {
                        for (Mode itemMode : itemModule.getModes()) {
                            roomIds.add(itemMode.getRoomid());
                        }
                    }
                }

                for (Integer roomId : roomIds) {
                    String roomName = XmlUtil.roomID2RoomName(homeconfigure, roomId);
                    if (roomName.length() == 0) { // 找不到房间名则跳过
                        continue;
                    }

                    SceneAdapterItem adapterItem = new SceneAdapterItem();
                    result.add(adapterItem);
                    adapterItem.setName(roomName);
                    adapterItem.setRoomId(roomId);
                }

                // Second pass: each mode is attached to the group for its room. Modes with show 0
                // are left out, and modes whose room got no group are dropped. Example: modes A
                // (room 1, show 1), B (room 1, show 0) and C (room 2, show 1), with current mode
                // id "c". This gives room 1 the child A and room 2 the child C, checked because
                // the comparison ignores case.
                if (items != null) {
                    String curModeId = items.getModeid();
                    for (com.lansato.smarthome.xml.Module itemModule : items.getModules()) {
                        for (Mode itemMode : itemModule.getModes()) {
                            for (SceneAdapterItem adapterItem : result) {
                                if (itemMode.getRoomid() == adapterItem.getRoomId()) {
                                    if (itemMode.getShow() == 0) {
                                        continue;
                                    }

                                    SceneAdapterChildItem childItem = new SceneAdapterChildItem();
                                    adapterItem.addChildItem(childItem);
                                    childItem.setName(itemMode.getName());
                                    childItem.setRoomId(itemMode.getRoomid());
                                    childItem.setModeId(itemMode.getModeid());
                                    childItem.setShow(itemMode.getShow());
                                    childItem.setSort(itemMode.getSort());
                                    childItem.setPic(itemMode.getPic());
                                    childItem.setPic2(itemMode.getPic2());

                                    if (curModeId.equalsIgnoreCase(itemMode.getModeid())) {
                                        childItem.setChecked(true);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(ArrayList<SceneAdapterItem> result) {
            super.onPostExecute(result);
            items.clear();
            items.addAll(result);
            adapter.notifyDataSetChanged();
            // Runs after the notify so the group count reflects the new data.
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                listView.expandGroup(i); // 展开所有组件
            }
        }
    }


    /**
     * 点击选中模式
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPos, int childPos, long id) {
        // Keeps the selection single: every child is unchecked before the tapped one is checked.
        for (SceneAdapterItem item : items) {
            for (SceneAdapterChildItem i : item.getChildItems()) {
                i.setChecked(false);
            }
        }

        SceneAdapterChildItem item = items.get(groupPos).getChildItems().get(childPos);
        item.setChecked(true);

        // 将选择的模式写入当前场景
        Homeconfigure homeconfigure = MyApp.getHomeconfigure();
        Scene scene = homeconfigure.getScene();
        // Updates the in-memory scene object returned by MyApp, so a later rebuild of the list
        // checks this mode.
        scene.setModeid(item.getModeId());
        adapter.notifyDataSetChanged();

        // 发送命令控制
        String modeid = item.getModeId();
        SceneControl sceneControl = new SceneControl();
        // The mode id is parsed as hex and its low 8 bits are kept as a byte. For example, "0A"
        // gives 0x0A, "7F" gives 0x7F and "80" gives 0x80.
        sceneControl.setType((byte) Integer.parseInt(modeid, 16));

        SendHelper sendHelper = new SendHelper(getActivity().getApplicationContext());
        sendHelper.send(CommandConstant.CONTROL_SCENE, sceneControl.getDatas());
        // Returning false reports the click as not consumed to the list view.
        return false;
    }

    /**
     * 发送命令查询当前场景模式
     */
    private void queryMode() {
        SendHelper sendHelper = new SendHelper(
                getActivity().getApplicationContext());
        // The query carries an empty payload; only the command code identifies it.
        sendHelper.send(CommandConstant.QUERY_SCENE, new byte[] {});
    }
}
