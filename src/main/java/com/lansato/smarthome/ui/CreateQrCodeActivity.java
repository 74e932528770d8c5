/*
 * Shows a QR code identifying this device. onCreate reads the wlan0 hardware address through
 * getMacAddr, prefixes it with "UUID:" and shows that text. It then appends "phone:" and the
 * stored cloud username when one exists. createQRImage renders the result into an 800 by 800
 * bitmap, and the menu handles only the up button.
 */
package com.lansato.smarthome.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lansato.smarthome.R;
import com.lansato.smarthome.config.CloudConfig;
import com.lansato.smarthome.util.NumberByteUtil;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Hashtable;

public class CreateQrCodeActivity extends MyBaseActionBarActivity {

    private ImageView imageQrCode;
    private TextView txtMac;
    /**
     * Pixel size of both the encoded matrix and the bitmap; the pixel loop and the setPixels
     * stride rely on these matching.
     */
    private static final int QR_WIDTH = 800;
    private static final int QR_HEIGHT = 800;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_qr_code);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        imageQrCode = (ImageView) findViewById(R.id.imageQrCode);
        txtMac = (TextView) findViewById(R.id.txtMac);
        String username = CloudConfig.getCloudConfig().getString(getApplicationContext(), "key_username");
        String address = "020000000000";
        try {
            address = getMacAddr();
        } catch (SocketException e) {
            e.printStackTrace();
        }

        // The text view shows the uppercase address alone; the username is appended after the text
        // is set, so it appears only in the QR code.
        String UUID = "UUID:" + address.toUpperCase();
        txtMac.setText(UUID);

        if (username != null) {
            UUID += "phone:" + username;
        }
        createQRImage(UUID);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public static String getMacAddr() throws SocketException {
        NetworkInterface networkInterface=NetworkInterface.getByName("wlan0");
        // Returns "020000000000" when no wlan0 interface exists; otherwise returns the interface's
        // hardware address bytes as a string from NumberByteUtil.bytes2string.
        return networkInterface==null?"020000000000": NumberByteUtil.bytes2string(networkInterface.getHardwareAddress());
    }

    public void createQRImage(String url) {
        try {
            // Null or empty input produces no image.
            if (url == null || "".equals(url) || url.length() < 1) {
                return;
            }
            // 生成二维矩阵,编码时指定大小
            Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
            // The UTF-8 hint makes non-ASCII content such as a username encode consistently.
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            BitMatrix matrix = new QRCodeWriter().encode(url,
                    BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hst);

            // 二维矩阵转为一维像素数组,也就是一直横着排了
            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
            for (int y = 0; y < QR_HEIGHT; y++) {
                for (int x = 0; x < QR_WIDTH; x++) {
                    if (matrix.get(x, y)) {
                        // Row-major index: pixel (x, y) goes to y * 800 + x, so (5, 2) lands at
                        // 1605. Set modules are opaque black and the rest opaque white.
                        pixels[y * QR_WIDTH + x] = 0xff000000;
                    } else {
                        pixels[y * QR_WIDTH + x] = 0xffffffff;
                    }

                }
            }

            Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT,
                    Bitmap.Config.ARGB_8888);

            // The stride equals the width because the array has no padding between rows.
            bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
            imageQrCode.setImageBitmap(bitmap);
        } catch (WriterException e) {
            // An encoding failure leaves the image view unchanged.
            e.printStackTrace();
        }
    }
}
