/*
 * Extends jUPnP's remote device with a checked flag that defaults to false, and overrides
 * newInstance so that a device built from it, as during descriptor hydration, is again this
 * subclass.
 */
package com.lansato.smarthome.model.backmusic.clinglibrary.model.meta;

import org.jupnp.model.ValidationException;
import org.jupnp.model.meta.DeviceDetails;
import org.jupnp.model.meta.Icon;
import org.jupnp.model.meta.RemoteDeviceIdentity;
import org.jupnp.model.meta.RemoteService;
import org.jupnp.model.meta.UDAVersion;
import org.jupnp.model.types.DeviceType;
import org.jupnp.model.types.UDN;

import java.util.List;

/**
 * A jUPnP remote device with the checked flag that the renderer list shows (the one picked to play on).
 */
public class RemoteDevice extends org.jupnp.model.meta.RemoteDevice {

    /**
     * Plain field, not part of the UPnP description; newInstance does not carry it over, so the
     * new object starts unchecked.
     */
    private boolean checked;

    public RemoteDevice(RemoteDeviceIdentity identity) throws ValidationException {
        super(identity);
    }

    public RemoteDevice(RemoteDeviceIdentity identity, UDAVersion version, DeviceType type, DeviceDetails details,
                        Icon[] icons, RemoteService[] services, org.jupnp.model.meta.RemoteDevice[] embeddedDevices)
            throws ValidationException {
        super(identity, version, type, details, icons, services, embeddedDevices);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public org.jupnp.model.meta.RemoteDevice newInstance(UDN udn, UDAVersion version, DeviceType type, DeviceDetails details,
                                                        Icon[] icons, RemoteService[] services,
                                                        List<org.jupnp.model.meta.RemoteDevice> embeddedDevices)
            throws ValidationException {
        // The new identity takes the given UDN and copies the rest of its identity data from this
        // device. An empty embedded list becomes null rather than an empty array; two embedded
        // devices, for example, become a two-element array.
        return new RemoteDevice(
                new RemoteDeviceIdentity(udn, getIdentity()),
                version, type, details, icons, services,
                embeddedDevices.size() > 0 ? embeddedDevices.toArray(new org.jupnp.model.meta.RemoteDevice[0]) : null
        );
    }
}
