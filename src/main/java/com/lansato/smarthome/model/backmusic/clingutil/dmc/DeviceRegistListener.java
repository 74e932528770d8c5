/*
 * Collects UPnP MediaRenderer devices found by the jupnp registry into a list the caller supplies,
 * mutating it in place, and tells a Handler when that list changes. One instance is shared. Each
 * getInstance call swaps in the new list and handler, so only the latest caller receives updates.
 * A device is added once and is removed only if it is present; local devices are only logged.
 */
package com.lansato.smarthome.model.backmusic.clingutil.dmc;

import android.os.Handler;
import android.util.Log;

import com.lansato.smarthome.model.backmusic.bean.MessageWhat;
import org.jupnp.model.meta.LocalDevice;
import org.jupnp.model.meta.RemoteDevice;
import org.jupnp.registry.DefaultRegistryListener;
import org.jupnp.registry.Registry;

import java.util.ArrayList;

/**
 * description: 单例模式实现
 */

public class DeviceRegistListener extends DefaultRegistryListener {

    private ArrayList<RemoteDevice> remoteDevices;

    private Handler handler;

    private static DeviceRegistListener instance;

    private DeviceRegistListener(ArrayList<RemoteDevice> remoteDevices, Handler handler) {
        this.remoteDevices = remoteDevices;
        this.handler = handler;
    }


    /**
     * Unlike the other singletons here, the arguments are applied on every call, not only the
     * first.
     */
    public static DeviceRegistListener getInstance(ArrayList<RemoteDevice> remoteDevices, Handler handler) {
        if (instance == null) {
            instance = new DeviceRegistListener(remoteDevices, handler);
        } else {
            instance.remoteDevices = remoteDevices;
            instance.handler = handler;
        }
        return instance;
    }

    public void setRemoteDevices(ArrayList<RemoteDevice> remoteDevices) {
        this.remoteDevices = remoteDevices;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void remoteDeviceAdded(Registry registry, final RemoteDevice device) {

        // 只保留媒体渲染器
        if (device.getType().getNamespace().equals("schemas-upnp-org") && device.getType().getType().equals("MediaRenderer")){

            // Only standard schemas-upnp-org MediaRenderer devices reach this point; with no list
            // set, they are ignored.
            if (remoteDevices == null) {
                return;
            }

            // The contains check stops duplicate entries and repeated remoteDeviceAdded messages
            // when a device is announced again.
            if (!remoteDevices.contains(device)) {
                remoteDevices.add(device);

                if (handler != null) {
                    handler.sendEmptyMessage(MessageWhat.remoteDeviceAdded);
                }
            }

        }

    }

    @Override
    public void localDeviceAdded(Registry registry, LocalDevice localDevice) {
        Log.i("MyTag", "localDeviceAdded:" + localDevice.getDetails().getFriendlyName());
    }

    // 当搜到的设备下线时调用，如果该设备在之前的设备列表中添加过，则删除旧的引用，并通过Handler更新界面上设备列表
    @Override
    public void remoteDeviceRemoved(Registry registry, RemoteDevice device) {
        super.remoteDeviceRemoved(registry, device);

        Log.i("MyTag", "remoteDeviceRemoved:" + device.getDetails().getFriendlyName());

        if (remoteDevices == null) {
            return;
        }

        if (remoteDevices.contains(device)) {
            remoteDevices.remove(device);

            if (handler != null) {
                handler.sendEmptyMessage(MessageWhat.remoteDeviceRemoved);
            }
        }
    }
}
