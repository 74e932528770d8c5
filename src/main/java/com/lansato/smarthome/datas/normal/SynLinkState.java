/*
 * Serializes a list of parameter configs into one outgoing frame: type byte 0x07, then each
 * ParamConfig's 7-byte record in insertion order. ParamConfig is an inner class, so records are
 * created from a SynLinkState instance, filled through setters, added with add or addAll, and then
 * getDatas is called.
 */
package com.lansato.smarthome.datas.normal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class SynLinkState {
    private static final byte TYPE = 0x07;
    private ArrayList<ParamConfig> paramConfigs = new ArrayList<>();

    public ArrayList<ParamConfig> getparamConfigs() {
        return paramConfigs;
    }

    public void add(ParamConfig paramConfig) {
        paramConfigs.add(paramConfig);
    }

    public void addAll(ArrayList<ParamConfig> paramConfigList) {
        paramConfigs.addAll(paramConfigList);
    }

    /**
     * Joins the records and puts TYPE in front. An empty list gives just the byte 0x07. If writing
     * a record throws IOException, all output is dropped and an empty array is returned.
     */
    public byte[] getDatas() {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        for (SynLinkState.ParamConfig ParamConfig : paramConfigs) {
            try {
                outputStream.write(ParamConfig.getDatas());
            } catch (IOException e) {
                e.printStackTrace();
                return new byte[0];
            }
        }

        byte[] datas = outputStream.toByteArray();
        byte[] temp = new byte[datas.length + 1];
        temp[0] = TYPE;
        System.arraycopy(datas, 0, temp, 1, datas.length);
        return temp;
    }

    public class ParamConfig {
        private byte[] fix = new byte[]{0x5A, (byte) 0xA5};
        private byte[] id;
        private byte type;

        public byte[] getId() {
            return id;
        }

        public void setId(byte[] id) {
            this.id = id;
        }

        public byte getType() {
            return type;
        }

        public void setType(byte type) {
            this.type = type;
        }

        /**
         * The record is header 5A A5, then id, then type, in a 7-byte buffer sized for a 4-byte
         * id. A longer id throws ArrayIndexOutOfBoundsException, and a shorter one leaves zero
         * bytes after type.
         */
        public byte[] getDatas() {
            byte[] temp = new byte[2 + 4 + 1];
            int pos = 0;
            System.arraycopy(fix, 0, temp, pos, fix.length);
            pos += fix.length;

            System.arraycopy(id, 0, temp, pos, id.length);
            pos += id.length;

            temp[pos] = type;
            return temp;
        }
    }
}
