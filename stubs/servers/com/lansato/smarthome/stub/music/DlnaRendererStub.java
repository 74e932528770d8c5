/*
 * Stand-in for a DLNA/UPnP MediaRenderer on the LAN (a TV or speaker): a jUPnP local device on
 * 127.0.0.1 with AVTransport and RenderingControl. It keeps the transport state in memory: the URI
 * and metadata it was given, playing/paused/stopped, the position (advancing while playing, moved by
 * Seek) and the volume; it plays no sound.
 * Start: mvn -B -o -q test-compile org.codehaus.mojo:exec-maven-plugin:3.1.0:java -Dexec.classpathScope=test
 *        -Dexec.mainClass=com.lansato.smarthome.stub.music.DlnaRendererStub
 */
package com.lansato.smarthome.stub.music;

import org.jupnp.UpnpService;
import org.jupnp.UpnpServiceImpl;
import org.jupnp.binding.annotations.AnnotationLocalServiceBinder;
import org.jupnp.model.DefaultServiceManager;
import org.jupnp.model.meta.DeviceDetails;
import org.jupnp.model.meta.DeviceIdentity;
import org.jupnp.model.meta.LocalDevice;
import org.jupnp.model.meta.LocalService;
import org.jupnp.model.meta.ManufacturerDetails;
import org.jupnp.model.meta.ModelDetails;
import org.jupnp.model.types.UDADeviceType;
import org.jupnp.model.types.UDN;
import org.jupnp.model.types.UnsignedIntegerFourBytes;
import org.jupnp.model.types.UnsignedIntegerTwoBytes;
import org.jupnp.model.ModelUtil;
import org.jupnp.support.avtransport.AbstractAVTransportService;
import org.jupnp.support.avtransport.AVTransportException;
import org.jupnp.support.model.Channel;
import org.jupnp.support.model.DeviceCapabilities;
import org.jupnp.support.model.MediaInfo;
import org.jupnp.support.model.PositionInfo;
import org.jupnp.support.model.StorageMedium;
import org.jupnp.support.model.TransportAction;
import org.jupnp.support.model.TransportInfo;
import org.jupnp.support.model.TransportSettings;
import org.jupnp.support.model.TransportState;
import org.jupnp.support.renderingcontrol.AbstractAudioRenderingControl;

import java.net.URL;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class DlnaRendererStub {

    /** The renderer's state, shared by its two services. */
    public static class State {
        public volatile String uri, metadata;
        public volatile TransportState transportState = TransportState.NO_MEDIA_PRESENT;
        public volatile long volume = 50;
        public final List<String> actions = new CopyOnWriteArrayList<String>();
        private long positionMs, playingSince;

        synchronized long position() {
            return transportState == TransportState.PLAYING ? positionMs + System.currentTimeMillis() - playingSince : positionMs;
        }

        synchronized void setTransportState(TransportState state) {
            positionMs = position();
            playingSince = System.currentTimeMillis();
            transportState = state;
        }

        synchronized void seek(long ms) {
            positionMs = ms;
            playingSince = System.currentTimeMillis();
        }
    }

    public static final State STATE = new State();

    private static final UnsignedIntegerFourBytes INSTANCE = new UnsignedIntegerFourBytes(0);

    /**
     * Every action of this service ignores the instance id it is given and answers as instance 0,
     * whereas a UPnP AVTransport answers an unknown instance id with an error.
     */
    public static class AVTransport extends AbstractAVTransportService {
        @Override
        public UnsignedIntegerFourBytes[] getCurrentInstanceIds() {
            return new UnsignedIntegerFourBytes[]{INSTANCE};
        }

        @Override
        public void setAVTransportURI(UnsignedIntegerFourBytes id, String uri, String metadata) {
            STATE.actions.add("SetAVTransportURI " + uri);
            STATE.uri = uri;
            STATE.metadata = metadata;
            STATE.seek(0);
            STATE.setTransportState(TransportState.STOPPED);
        }

        @Override
        public void setNextAVTransportURI(UnsignedIntegerFourBytes id, String uri, String metadata) throws AVTransportException {
            throw new AVTransportException(org.jupnp.model.types.ErrorCode.OPTIONAL_ACTION, "SetNextAVTransportURI");
        }

        @Override
        public MediaInfo getMediaInfo(UnsignedIntegerFourBytes id) {
            return new MediaInfo(STATE.uri, STATE.metadata, new UnsignedIntegerFourBytes(STATE.uri == null ? 0 : 1),
                    "NOT_IMPLEMENTED", StorageMedium.NETWORK);
        }

        @Override
        public TransportInfo getTransportInfo(UnsignedIntegerFourBytes id) {
            return new TransportInfo(STATE.transportState);
        }

        @Override
        public PositionInfo getPositionInfo(UnsignedIntegerFourBytes id) {
            return new PositionInfo(1, "NOT_IMPLEMENTED", STATE.metadata, STATE.uri,
                    ModelUtil.toTimeString(STATE.position() / 1000), ModelUtil.toTimeString(STATE.position() / 1000), 0, 0);
        }

        @Override
        public DeviceCapabilities getDeviceCapabilities(UnsignedIntegerFourBytes id) {
            return new DeviceCapabilities(new StorageMedium[]{StorageMedium.NETWORK});
        }

        @Override
        public TransportSettings getTransportSettings(UnsignedIntegerFourBytes id) {
            return new TransportSettings();
        }

        @Override
        public void stop(UnsignedIntegerFourBytes id) {
            STATE.actions.add("Stop");
            STATE.setTransportState(TransportState.STOPPED);
            STATE.seek(0);
        }

        /**
         * The speed argument is ignored, so any speed plays at normal speed, while an AVTransport
         * renderer rejects speeds it does not support.
         */
        @Override
        public void play(UnsignedIntegerFourBytes id, String speed) throws AVTransportException {
            STATE.actions.add("Play");
            if (STATE.uri == null) {
                throw new AVTransportException(org.jupnp.support.avtransport.AVTransportErrorCode.TRANSITION_NOT_AVAILABLE, "no media");
            }
            STATE.setTransportState(TransportState.PLAYING);
        }

        @Override
        public void pause(UnsignedIntegerFourBytes id) {
            STATE.actions.add("Pause");
            STATE.setTransportState(TransportState.PAUSED_PLAYBACK);
        }

        @Override
        public void record(UnsignedIntegerFourBytes id) throws AVTransportException {
            throw new AVTransportException(org.jupnp.model.types.ErrorCode.OPTIONAL_ACTION, "Record");
        }

        /**
         * The unit argument is ignored and the target is always read as an hours:minutes:seconds
         * time, whereas AVTransport also defines other seek units such as track numbers.
         */
        @Override
        public void seek(UnsignedIntegerFourBytes id, String unit, String target) {
            STATE.actions.add("Seek " + target);
            STATE.seek(ModelUtil.fromTimeString(target) * 1000);
        }

        @Override
        public void next(UnsignedIntegerFourBytes id) throws AVTransportException {
            throw new AVTransportException(org.jupnp.model.types.ErrorCode.OPTIONAL_ACTION, "Next");
        }

        @Override
        public void previous(UnsignedIntegerFourBytes id) throws AVTransportException {
            throw new AVTransportException(org.jupnp.model.types.ErrorCode.OPTIONAL_ACTION, "Previous");
        }

        @Override
        public void setPlayMode(UnsignedIntegerFourBytes id, String mode) throws AVTransportException {
            throw new AVTransportException(org.jupnp.model.types.ErrorCode.OPTIONAL_ACTION, "SetPlayMode");
        }

        @Override
        public void setRecordQualityMode(UnsignedIntegerFourBytes id, String mode) throws AVTransportException {
            throw new AVTransportException(org.jupnp.model.types.ErrorCode.OPTIONAL_ACTION, "SetRecordQualityMode");
        }

        @Override
        protected TransportAction[] getCurrentTransportActions(UnsignedIntegerFourBytes id) {
            return new TransportAction[]{TransportAction.Play, TransportAction.Pause, TransportAction.Stop, TransportAction.Seek};
        }
    }

    public static class RenderingControl extends AbstractAudioRenderingControl {
        @Override
        public UnsignedIntegerFourBytes[] getCurrentInstanceIds() {
            return new UnsignedIntegerFourBytes[]{INSTANCE};
        }

        /**
         * Mute is fixed at false here, unlike a RenderingControl renderer, which reports the mute
         * state last set.
         */
        @Override
        public boolean getMute(UnsignedIntegerFourBytes id, String channel) {
            return false;
        }

        /**
         * The call changes nothing, so a later GetMute still reports false.
         */
        @Override
        public void setMute(UnsignedIntegerFourBytes id, String channel, boolean mute) {
        }

        @Override
        public UnsignedIntegerTwoBytes getVolume(UnsignedIntegerFourBytes id, String channel) {
            return new UnsignedIntegerTwoBytes(STATE.volume);
        }

        /**
         * The channel argument is ignored and the one volume held is overwritten whatever channel
         * is named.
         */
        @Override
        public void setVolume(UnsignedIntegerFourBytes id, String channel, UnsignedIntegerTwoBytes volume) {
            STATE.actions.add("SetVolume " + volume.getValue());
            STATE.volume = volume.getValue();
        }

        @Override
        protected Channel[] getCurrentChannels() {
            return new Channel[]{Channel.Master};
        }
    }

    private UpnpService upnpService;
    private LocalDevice device;

    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        // a renderer that comes on the network holds nothing yet, whatever an earlier one was given
        STATE.uri = null;
        STATE.metadata = null;
        STATE.volume = 50;
        STATE.actions.clear();
        STATE.seek(0);
        STATE.setTransportState(TransportState.NO_MEDIA_PRESENT);
        LocalService<AVTransport> avTransport = new AnnotationLocalServiceBinder().read(AVTransport.class);
        avTransport.setManager(new DefaultServiceManager<AVTransport>(avTransport, AVTransport.class));
        LocalService<RenderingControl> renderingControl = new AnnotationLocalServiceBinder().read(RenderingControl.class);
        renderingControl.setManager(new DefaultServiceManager<RenderingControl>(renderingControl, RenderingControl.class));
        device = new LocalDevice(new DeviceIdentity(new UDN(UUID.nameUUIDFromBytes("lansato-stub-renderer".getBytes()))),
                new UDADeviceType("MediaRenderer", 1),
                new DeviceDetails("Stub Renderer", new ManufacturerDetails("stub"), new ModelDetails("StubRenderer", "stand-in DLNA renderer", "1")),
                new LocalService[]{avTransport, renderingControl});
        upnpService = new UpnpServiceImpl(new LoopbackUpnpConfiguration());
        upnpService.startup();
        upnpService.getRegistry().addDevice(device);
    }

    /** Where the device description is served (http://127.0.0.1:port/dev/<udn>/desc). */
    public URL getDescriptorUrl() throws Exception {
        int port = upnpService.getRouter().getActiveStreamServers(null).get(0).getPort();
        return new URL("http://127.0.0.1:" + port + upnpService.getConfiguration().getNamespace().getDescriptorPathString(device));
    }

    public LocalDevice getDevice() {
        return device;
    }

    public void stop() {
        if (upnpService != null) {
            upnpService.shutdown();
        }
    }

    public static void main(String[] args) throws Exception {
        // run as a plain program with android-all on the class path: jUPnP must not take this JVM
        // for Android (it probes android.os.Build, whose natives are missing here)
        final ClassLoader parent = Thread.currentThread().getContextClassLoader();
        Thread.currentThread().setContextClassLoader(new ClassLoader(parent) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                if (name.equals("android.os.Build")) {
                    throw new ClassNotFoundException(name);
                }
                return super.loadClass(name, resolve);
            }
        });
        DlnaRendererStub renderer = new DlnaRendererStub();
        renderer.start();
        System.out.println("DLNA renderer: " + renderer.getDescriptorUrl());
        Thread.currentThread().join();
    }
}
