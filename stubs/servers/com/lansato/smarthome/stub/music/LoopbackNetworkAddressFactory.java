/*
 * jUPnP address factory for the stand-ins and the tests: the UPnP stack binds to the loopback
 * interface (127.0.0.1) only, which jUPnP's default factory skips.
 */
package com.lansato.smarthome.stub.music;

import org.jupnp.transport.impl.NetworkAddressFactoryImpl;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;

public class LoopbackNetworkAddressFactory extends NetworkAddressFactoryImpl {

    public LoopbackNetworkAddressFactory(int streamListenPort, int multicastResponsePort) {
        super(streamListenPort, multicastResponsePort);
    }

    @Override
    protected boolean isUsableNetworkInterface(NetworkInterface iface) throws Exception {
        return iface.isUp() && iface.isLoopback();
    }

    @Override
    protected boolean isUsableAddress(NetworkInterface iface, InetAddress address) {
        return address instanceof Inet4Address && address.isLoopbackAddress();
    }
}
