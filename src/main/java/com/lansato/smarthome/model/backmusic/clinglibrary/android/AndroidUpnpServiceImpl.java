package com.lansato.smarthome.model.backmusic.clinglibrary.android;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.lansato.smarthome.model.backmusic.clinglibrary.model.meta.RemoteDevice;

import org.jupnp.DefaultUpnpServiceConfiguration;
import org.jupnp.UpnpService;
import org.jupnp.UpnpServiceConfiguration;
import org.jupnp.UpnpServiceImpl;
import org.jupnp.binding.xml.DescriptorBindingException;
import org.jupnp.binding.xml.DeviceDescriptorBinder;
import org.jupnp.binding.xml.UDA10DeviceDescriptorBinderImpl;
import org.jupnp.controlpoint.ControlPoint;
import org.jupnp.model.ValidationException;
import org.jupnp.model.meta.Device;
import org.jupnp.registry.Registry;
import org.w3c.dom.Document;

/**
 * Android service that hosts the UPnP stack (jUPnP) while bound. Remote devices it discovers are
 * {@link RemoteDevice}s, which carry the checked flag of the device lists.
 */
public class AndroidUpnpServiceImpl extends Service {

    protected UpnpService upnpService;

    protected Binder binder = new LocalBinder();

    @Override
    public void onCreate() {
        super.onCreate();
        upnpService = new UpnpServiceImpl(createConfiguration());
        upnpService.startup();
    }

    /**
     * Stream server on an ephemeral port; remote device descriptors are bound to {@link RemoteDevice}.
     */
    protected UpnpServiceConfiguration createConfiguration() {
        return new DefaultUpnpServiceConfiguration(0) {
            @Override
            protected DeviceDescriptorBinder createDeviceDescriptorBinderUDA10() {
                return new CheckableDeviceDescriptorBinder();
            }
        };
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        upnpService.shutdown();
        super.onDestroy();
    }

    protected class LocalBinder extends Binder implements AndroidUpnpService {

        public ControlPoint getControlPoint() {
            return upnpService.getControlPoint();
        }

        public Registry getRegistry() {
            return upnpService.getRegistry();
        }
    }

    /**
     * Describes a discovered device starting from a {@link RemoteDevice} prototype, so that the
     * hydrated device (built through the prototype's newInstance) is one too.
     */
    public static class CheckableDeviceDescriptorBinder extends UDA10DeviceDescriptorBinderImpl {

        @Override
        public <D extends Device> D describe(D undescribedDevice, Document dom)
                throws DescriptorBindingException, ValidationException {
            return super.describe(checkable(undescribedDevice), dom);
        }

        @SuppressWarnings("unchecked")
        private static <D extends Device> D checkable(D device) throws ValidationException {
            if (device instanceof org.jupnp.model.meta.RemoteDevice && !(device instanceof RemoteDevice)) {
                return (D) new RemoteDevice(((org.jupnp.model.meta.RemoteDevice) device).getIdentity());
            }
            return device;
        }
    }
}
