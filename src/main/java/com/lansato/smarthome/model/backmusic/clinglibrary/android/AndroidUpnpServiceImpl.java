/*
 * Runs a jUPnP stack inside an Android service: onCreate builds it from createConfiguration and
 * starts it, onDestroy shuts it down, and bound clients reach its control point and registry
 * through the local binder. The configuration puts Jetty under HTTP serving and fetching, and adds
 * a descriptor binder that turns each discovered remote device into the project's RemoteDevice.
 * The binder reads upnpService directly, so its getters are meant for use between onCreate and
 * onDestroy.
 */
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
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.jupnp.transport.impl.jetty.JettyStreamClientImpl;
import org.jupnp.transport.impl.jetty.StreamClientConfigurationImpl;
import org.jupnp.transport.impl.ServletStreamServerConfigurationImpl;
import org.jupnp.transport.impl.ServletStreamServerImpl;
import org.jupnp.transport.spi.NetworkAddressFactory;
import org.jupnp.transport.spi.ServletContainerAdapter;
import org.jupnp.transport.spi.StreamClient;
import org.jupnp.transport.spi.StreamServer;
import org.w3c.dom.Document;

import java.io.IOException;
import java.util.concurrent.ExecutorService;

import javax.servlet.Servlet;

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

    protected UpnpServiceConfiguration createConfiguration() {
        return new Configuration();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // Stops the stack built in onCreate before the base service is destroyed.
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
     * HTTP through Jetty: a stream server on an ephemeral port and a stream client; remote device
     * descriptors are bound to {@link RemoteDevice}.
     */
    public static class Configuration extends DefaultUpnpServiceConfiguration {

        public Configuration() {
            // ports chosen by the system; no check of the runtime: this is the Android configuration
            super(0, 0, false);
        }

        @Override
        public StreamServer createStreamServer(NetworkAddressFactory networkAddressFactory) {
            // Each call wraps a new JettyContainer; the listen port comes from the address
            // factory, and with the 0 passed to the constructor above the system picks it.
            return new ServletStreamServerImpl(new ServletStreamServerConfigurationImpl(
                    new JettyContainer(), networkAddressFactory.getStreamListenPort()));
        }

        @Override
        public StreamClient createStreamClient() {
            // Outgoing HTTP, such as descriptor fetches and control actions, goes through Jetty's
            // client, run on the stack's synchronous-protocol executor.
            return new JettyStreamClientImpl(new StreamClientConfigurationImpl(getSyncProtocolExecutorService()));
        }

        @Override
        protected DeviceDescriptorBinder createDeviceDescriptorBinderUDA10() {
            // Replacing the UDA 1.0 binder is what makes discovered devices come out as the
            // project's RemoteDevice.
            return new CheckableDeviceDescriptorBinder();
        }
    }

    /**
     * One Jetty server per UPnP service, listening on the connectors the stream servers add.
     */
    static class JettyContainer implements ServletContainerAdapter {

        /**
         * One server per container; connectors and the servlet handler can be added to it before
         * or after it starts.
         */
        private final Server server = new Server();

        public synchronized void setExecutorService(ExecutorService executorService) {
            // Jetty runs the requests on its own thread pool
        }

        /**
         * open() binds the socket at once, so a port of 0 is resolved before the call returns and
         * getLocalPort returns the system-chosen port. A connector added to a running server is
         * started here; otherwise server.start starts it later. Failure to start comes back as
         * IOException.
         */
        public synchronized int addConnector(String host, int port) throws IOException {
            ServerConnector connector = new ServerConnector(server);
            connector.setHost(host);
            connector.setPort(port);
            connector.open();
            server.addConnector(connector);
            if (server.isStarted()) {
                try {
                    connector.start();
                } catch (Exception e) {
                    throw new IOException(e);
                }
            }
            return connector.getLocalPort();
        }

        public synchronized void registerServlet(String contextPath, Servlet servlet) {
            // Only the first servlet is installed; later calls leave the existing handler as it
            // is.
            if (server.getHandler() != null) {
                return;
            }
            ServletContextHandler handler = new ServletContextHandler(ServletContextHandler.NO_SESSIONS);
            if (contextPath != null && contextPath.length() > 0) {
                handler.setContextPath(contextPath);
            }
            ServletHolder holder = new ServletHolder(servlet);
            // Async support is switched on, and the servlet takes every path under the context.
            holder.setAsyncSupported(true);
            handler.addServlet(holder, "/*");
            server.setHandler(handler);
        }

        public synchronized void startIfNotRunning() {
            // Checking both started and starting keeps a second caller from starting the server
            // twice; start failures surface as RuntimeException.
            if (!server.isStarted() && !server.isStarting()) {
                try {
                    server.start();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }

        public synchronized void stopIfRunning() {
            if (!server.isStopped() && !server.isStopping()) {
                try {
                    server.stop();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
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
            // Order matters: the swap has to happen before super.describe, which builds the
            // described device from the one it is given.
            return super.describe(checkable(undescribedDevice), dom);
        }

        @SuppressWarnings("unchecked")
        private static <D extends Device> D checkable(D device) throws ValidationException {
            // Only a plain jUPnP remote device is replaced, keeping its identity; local devices
            // and devices that are already the project's RemoteDevice pass through unchanged. The
            // cast is unchecked because D is only known to extend Device.
            if (device instanceof org.jupnp.model.meta.RemoteDevice && !(device instanceof RemoteDevice)) {
                return (D) new RemoteDevice(((org.jupnp.model.meta.RemoteDevice) device).getIdentity());
            }
            return device;
        }
    }
}
