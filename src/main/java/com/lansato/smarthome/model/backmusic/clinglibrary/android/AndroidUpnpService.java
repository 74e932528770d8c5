package com.lansato.smarthome.model.backmusic.clinglibrary.android;

import org.jupnp.controlpoint.ControlPoint;
import org.jupnp.registry.Registry;

/**
 * What the binder of {@link AndroidUpnpServiceImpl} hands to its clients: the control point and
 * the registry of the UPnP stack (jUPnP) that the service hosts.
 */
public interface AndroidUpnpService {

    ControlPoint getControlPoint();

    Registry getRegistry();
}
