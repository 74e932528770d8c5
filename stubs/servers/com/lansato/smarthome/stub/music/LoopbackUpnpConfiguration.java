/*
 * jUPnP configuration of the stand-in renderer: the app's UPnP service configuration, bound to
 * 127.0.0.1 only.
 */
package com.lansato.smarthome.stub.music;

import com.lansato.smarthome.model.backmusic.clinglibrary.android.AndroidUpnpServiceImpl;

import org.jupnp.transport.spi.NetworkAddressFactory;

public class LoopbackUpnpConfiguration extends AndroidUpnpServiceImpl.Configuration {

    @Override
    protected NetworkAddressFactory createNetworkAddressFactory(int streamListenPort, int multicastResponsePort) {
        return new LoopbackNetworkAddressFactory(streamListenPort, multicastResponsePort);
    }
}
