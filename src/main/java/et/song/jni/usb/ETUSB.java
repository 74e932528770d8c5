/*
 * Finds an attached USB device matching one of two vendor/product id pairs and asks the user for
 * access. It then opens the device, claims its interface 0 and moves data over its bulk endpoints.
 * The ITg calls drive the lifecycle: open runs usb_open, which picks init_340 or init_usb by the
 * device ids, and close runs usb_close. The field mConnection is the shared state marking the
 * device as open, and read and write return -1 while it is null. Because usb_close also clears the
 * device found by the constructor, a closed instance reports -1 from a later open.
 */
package et.song.jni.usb;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.util.Log;

import et.song.tg.face.IFinish;
import et.song.tg.face.ITg;
import et.song.tool.ETTool;

import java.util.Iterator;

public final class ETUSB implements ITg {

    public static final String BROADCAST_INPUT_USB_DEVICE = "et.song.broadcast.input.usb.device";
    public static final String BROADCAST_OUTPUT_USB_DEVICE = "et.song.broadcast.output.usb.device";
    public static final String BROADCAST_SEND_USB_DATA = "et.song.broadcast.send.usb.data";
    public static final String BROADCAST_RECV_USB_DATA = "et.song.broadcast.recv.usb.data";
    public static final String BROADCAST_USB_PERMISSION = "com.android.hardware.USB_PERMISSION";

    /**
     * Chosen once in the constructor by getDevice and set to null by usb_close; usb_open fails
     * while it is null.
     */
    private UsbDevice mUsbDevice;
    private UsbManager mUsbManager;
    private UsbEndpoint mEPIntIn;
    private UsbEndpoint mEPIntOut;
    private UsbEndpoint mEPBulkIn;
    private UsbEndpoint mEPBulkOut;
    /**
     * Interface 0 of the device, claimed in init_340 or init_usb and released before the
     * connection closes.
     */
    private UsbInterface intf;
    /**
     * Non-null exactly while the interface is claimed; isConnected, read and write all test it
     * before use.
     */
    private UsbDeviceConnection mConnection;
    private Context mContext;

    private static native int USBCheck(int VID, long PID);

    static {
        // Runs when the class is first loaded, so the native library must be present before any
        // ETUSB use, or class initialization fails.
        System.loadLibrary("et_jni_usb");
    }

    /**
     * Requests access for every attached device matching either id pair, not just the first. The
     * answer arrives later as a broadcast with the action BROADCAST_USB_PERMISSION, and each
     * one-shot PendingIntent can be sent only once.
     */
    public static void Init(Context context) {
        UsbDevice mUsbDevice;
        Iterator<UsbDevice> mIterator;
        UsbManager mUsbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        mIterator = mUsbManager.getDeviceList().values().iterator();
        while (mIterator.hasNext()) {
            mUsbDevice = mIterator.next();
            if (mUsbDevice.getProductId() == 0x7523 && mUsbDevice.getVendorId() == 0x1a86) {
                PendingIntent mPermissionIntent = PendingIntent.getBroadcast(context, 0, new Intent(BROADCAST_USB_PERMISSION), PendingIntent.FLAG_ONE_SHOT);
                if (!mUsbManager.hasPermission(mUsbDevice))
                    mUsbManager.requestPermission(mUsbDevice, mPermissionIntent);
            }

            if (mUsbDevice.getProductId() == 0x1216 && mUsbDevice.getVendorId() == 0x1983) {
                PendingIntent mPermissionIntent = PendingIntent.getBroadcast(context, 0, new Intent(BROADCAST_USB_PERMISSION), PendingIntent.FLAG_ONE_SHOT);
                if (!mUsbManager.hasPermission(mUsbDevice))
                    mUsbManager.requestPermission(mUsbDevice, mPermissionIntent);
            }
        }
    }

    /**
     * The permission request only starts the system dialog and does not wait for the answer, so
     * open may run before access is granted.
     */
    public ETUSB(Context mContext) {
        this.mContext = mContext;
        this.mUsbDevice = getDevice(mContext);
        this.mUsbManager = (UsbManager) this.mContext.getSystemService(Context.USB_SERVICE);
        if (this.mUsbDevice != null) {
            PendingIntent mPermissionIntent = PendingIntent.getBroadcast(mContext, 0, new Intent(BROADCAST_USB_PERMISSION), PendingIntent.FLAG_ONE_SHOT);
            if (!this.mUsbManager.hasPermission(this.mUsbDevice))
                this.mUsbManager.requestPermission(this.mUsbDevice, mPermissionIntent);
        }
    }

    @Override
    public void close() throws Exception {
        usb_close();
    }

    @Override
    public void open(IFinish iFinish) throws Exception {
        if (!isConnected()) {
            if (!usb_open()) {
                iFinish.OpenCallbk(-1);
            } else {
                iFinish.OpenCallbk(0);
            }
        } else
            iFinish.OpenCallbk(0);
    }

    @Override
    public void ioctl(int code) throws Exception {

    }

    @Override
    public int read(byte[] mReadData, int mRead_length) throws Exception {
        if (mConnection == null)
            return -1;

        Log.i("USB Read Data", ETTool.BytesToHexString(mReadData));
        int mLen = mConnection.bulkTransfer(mEPBulkIn, mReadData, mRead_length, 800);
        Log.i("USB Len", ((Integer) mLen).toString());
        Log.i("USB Read Data", ETTool.BytesToHexString(mReadData));
        return mLen;
    }

    @Override
    public int write(byte[] mWriteData, int mWriteLength) throws Exception {
        if (mConnection == null)
            return -1;

        byte mSendData[];
        Log.i("aaaaaa", "aaaaaaa");


        int mLen = 0;

        if (mWriteData[0] == 0x30 && mWriteData[1] == 0x10 && mWriteData[2] == 0x40)
        {
            mSendData = new byte[4];
            mSendData[0] = 0x12;
            mSendData[1] = 0x35;
            mSendData[2] = 0x56;
            mSendData[3] = 0x79;
        } else if (mWriteData[0] == 0x30 && mWriteData[1] == 0x20 && mWriteData[2] == 0x50)
        {
            mSendData = new byte[4];
            mSendData[0] = 0x12;
            mSendData[1] = 0x36;
            mSendData[2] = 0x56;
            mSendData[3] = 0x7a;
        } else {
            // Append the two-byte trailer to the payload
            mSendData = new byte[mWriteLength + 2];
            System.arraycopy(mWriteData, 0, mSendData, 0, mWriteLength);
            mSendData[mWriteLength] = 0x56;
            mSendData[mWriteLength + 1] = 0x78;
        }
        // The returned count includes the two trailer bytes when they were appended; a negative
        // value means failure or no completion within 1000 ms.
        mLen = mConnection.bulkTransfer(mEPBulkOut, mSendData, mSendData.length, 1000);

        Log.i("USB Write Len", ((Integer) mLen).toString());
        Log.i("USB Write Data", ETTool.BytesToHexString(mSendData));
        return mLen;
    }

    /**
     * Finds the endpoints, opens and claims the device, then sends the configuration requests for
     * the given baud rate. It returns false only when opening or claiming fails. Control transfer
     * results are not checked, and for a rate other than 115200 or 57600 no configuration is sent.
     */
    private boolean init_340(int uart_baud) {
        byte[] buff_rev = new byte[2];
        intf = mUsbDevice.getInterface(0);

        for (int i = 0; i < intf.getEndpointCount(); i++) {
            Log.i("ET", "init_340 endpoint num" + ((Integer) i).toString());
            // When the interface has several endpoints of one type and direction, the last one
            // found is kept.
            if (intf.getEndpoint(i).getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                if (intf.getEndpoint(i).getDirection() == UsbConstants.USB_DIR_IN) {
                    Log.i("ET", "init_340 endpoint type bulk in");
                    mEPBulkIn = intf.getEndpoint(i);
                } else if (intf.getEndpoint(i).getDirection() == UsbConstants.USB_DIR_OUT) {
                    Log.i("ET", "init_340 endpoint type bulk out");
                    mEPBulkOut = intf.getEndpoint(i);
                }
            } else if (intf.getEndpoint(i).getType() == UsbConstants.USB_ENDPOINT_XFER_INT) {
                if (intf.getEndpoint(i).getDirection() == UsbConstants.USB_DIR_IN) {
                    Log.i("ET", "init_340 endpoint type int in");
                    mEPIntIn = intf.getEndpoint(i);
                } else if (intf.getEndpoint(i).getDirection() == UsbConstants.USB_DIR_OUT) {
                    Log.i("ET", "init_340 endpoint type int out");
                    mEPIntOut = intf.getEndpoint(i);
                }
            }
        }
        UsbDeviceConnection tConnection = mUsbManager.openDevice(mUsbDevice);
        if (tConnection == null) {
            return false;
        }

        // The true argument forces the claim even if a kernel driver holds the interface. On
        // failure the new connection is closed here, because mConnection is not yet set and
        // usb_close would skip it.
        if (!tConnection.claimInterface(intf, true)) {
            tConnection.close();
            return false;
        }

        mConnection = tConnection;

        // Vendor control requests configuring the serial chip for the requested baud rate
        if (uart_baud == 115200) {
            tConnection.controlTransfer(0x40, 0xa1, 0xc29c, 0xb2b1, null, 0, 100);
            mConnection.controlTransfer(0x40, 0x9a, 0x0f2c, 0x0036, null, 0, 100);
            mConnection.controlTransfer(0x40, 0xa4, 0x00df, 0x0000, null, 0, 100);
            mConnection.controlTransfer(0x40, 0xa4, 0x009f, 0x0000, null, 0, 100);
            mConnection.controlTransfer(0xc0, 0x95, 0x0706, 0x0000, buff_rev, 2, 100);
            mConnection.controlTransfer(0x40, 0x9a, 0x2727, 0x0000, null, 0, 100);

            mConnection.controlTransfer(0x40, 0x9a, 0x1312, 0xcc83, null, 0, 100);
            mConnection.controlTransfer(0x40, 0x9a, 0x0f2c, 0x0002, null, 0, 100);
            mConnection.controlTransfer(0x40, 0x9a, 0x2518, 0x00c3, null, 0, 100);

            mConnection.controlTransfer(0xc0, 0x95, 0x0706, 0x0000, buff_rev, 2, 100);
            mConnection.controlTransfer(0x40, 0x9a, 0x2727, 0x0000, null, 0, 100);
        } else if (uart_baud == 57600) {
            tConnection.controlTransfer(0x40, 0xa1, 0xc39c, 0x988b, null, 0, 100);
            mConnection.controlTransfer(0x40, 0x9a, 0x0f2c, 0x0007, null, 0, 100);
            mConnection.controlTransfer(0x40, 0xa4, 0x00df, 0x0000, null, 0, 100);
            mConnection.controlTransfer(0x40, 0xa4, 0x009f, 0x0000, null, 0, 100);

            mConnection.controlTransfer(0xc0, 0x95, 0x0706, 0x0000, buff_rev, 2, 100);
            mConnection.controlTransfer(0x40, 0x9a, 0x2727, 0x0000, null, 0, 100);

            mConnection.controlTransfer(0xc0, 0x95, 0x0706, 0x0000, buff_rev, 2, 100);
            mConnection.controlTransfer(0x40, 0x9a, 0x2727, 0x0000, null, 0, 100);
        }

        return true;
    }

    /**
     * Performs the same endpoint scan, open and claim as init_340 but sends no configuration
     * requests.
     */
    private boolean init_usb() {
        intf = mUsbDevice.getInterface(0);

        for (int i = 0; i < intf.getEndpointCount(); i++) {
            Log.i("ET", "init_usb endpoint num" + ((Integer) i).toString());
            if (intf.getEndpoint(i).getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                if (intf.getEndpoint(i).getDirection() == UsbConstants.USB_DIR_IN) {
                    Log.i("ET", "init_usb endpoint type bulk in");
                    mEPBulkIn = intf.getEndpoint(i);
                } else if (intf.getEndpoint(i).getDirection() == UsbConstants.USB_DIR_OUT) {
                    Log.i("ET", "init_usb endpoint type bulk out");
                    mEPBulkOut = intf.getEndpoint(i);
                }
            } else if (intf.getEndpoint(i).getType() == UsbConstants.USB_ENDPOINT_XFER_INT) {
                if (intf.getEndpoint(i).getDirection() == UsbConstants.USB_DIR_IN) {
                    Log.i("ET", "init_usb endpoint type int in");
                    mEPIntIn = intf.getEndpoint(i);
                } else if (intf.getEndpoint(i).getDirection() == UsbConstants.USB_DIR_OUT) {
                    Log.i("ET", "init_usb endpoint type int out");
                    mEPIntOut = intf.getEndpoint(i);
                }
            }
        }

        UsbDeviceConnection tConnection = mUsbManager.openDevice(mUsbDevice);
        if (tConnection == null) {
            return false;
        }

        if (!tConnection.claimInterface(intf, true)) {
            tConnection.close();
            return false;
        }
        mConnection = tConnection;
        return true;
    }

    /**
     * Probes whether the device answers at the current baud rate by writing a fixed four-byte
     * request and waiting up to 200 ms for one byte back. The write result is ignored, and any
     * non-negative read count, zero included, counts as an answer.
     */
    private boolean Check() {
        byte[] com = {0x12, 0x35, 0x56, 0x77};
        byte[] buff_rev = new byte[1];
        int ret;
        mConnection.bulkTransfer(mEPBulkOut, com, 4, 200);

        ret = mConnection.bulkTransfer(mEPBulkIn, buff_rev, 1, 200);

        if (ret < 0) {
            return false;
        }

        return true;
    }

    /**
     * For the first id pair it tries 57600 and falls back to 115200 only when Check gets no reply;
     * the second attempt is not checked again. The second id pair goes through init_usb, and any
     * other device fails.
     */
    private boolean usb_open() throws Exception {
        Log.i("ET-USB", "usb_open()-1");
        if (mUsbDevice == null) {
            Log.i("ET-USB", "Device = null");
            return false;
        }

        if (mUsbDevice.getProductId() == 0x7523 && mUsbDevice.getVendorId() == 0x1a86) {
            if (!init_340(57600)) {
                // If init failed, mConnection is still null, so this close leaves the device
                // reference in place.
                close();
                return false;
            }

            if (!Check()) {
                // The interface is released and the connection closed before the retry, so
                // init_340 can open and claim the device again.
                mConnection.releaseInterface(intf);
                mConnection.close();
                mConnection = null;
                if (!init_340(115200)) {
                    close();
                    return false;
                }
            }
        } else if (mUsbDevice.getProductId() == 0x1216 && mUsbDevice.getVendorId() == 0x1983) {
            Log.i("ET-USB", "VID=1983 PID=1216");
            if (!init_usb()) {
                Log.i("ET-USB", "VID=1983 PID=1216 Close");
                close();
                return false;
            }
            Log.i("ET-USB", "VID=1983 PID=1216 Open");
        } else {
            return false;
        }
        return true;
    }

    private void usb_close() {
        // Does nothing unless a connection is open, so a second call has no effect.
        if (mConnection != null) {
            mConnection.releaseInterface(intf);
            mConnection.close();
            mConnection = null;
            mUsbDevice = null;
            mEPIntIn = null;
            mEPIntOut = null;
            mEPBulkIn = null;
            mEPBulkOut = null;
        }
    }

    private boolean isConnected() {
        if (mConnection == null)
            return false;
        else
            return true;
    }

    /**
     * Returns the first listed device matching either id pair, or null when none is attached. With
     * both kinds attached, the one returned depends on the iteration order of the device map.
     */
    public static UsbDevice getDevice(Context context) {
        UsbDevice mUsbDevice;
        Iterator<UsbDevice> mIterator;
        UsbManager mUsbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        mIterator = mUsbManager.getDeviceList().values().iterator();
        while (mIterator.hasNext()) {
            mUsbDevice = mIterator.next();
            if (mUsbDevice.getProductId() == 0x7523 && mUsbDevice.getVendorId() == 0x1a86)
                return mUsbDevice;
            if (mUsbDevice.getProductId() == 0x1216 && mUsbDevice.getVendorId() == 0x1983)
                return mUsbDevice;
        }
        return null;
    }

    /**
     * Looks up the UsbManager on each call and checks the given device, which need not be the one
     * held by any ETUSB instance.
     */
    public static boolean hasPermission(Context mContext, UsbDevice tUsbDevice) {
        return ((UsbManager) mContext.getSystemService(Context.USB_SERVICE)).hasPermission(tUsbDevice);
    }
}
