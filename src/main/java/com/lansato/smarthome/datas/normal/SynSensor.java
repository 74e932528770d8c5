/*
 * Serializes sensor RF configurations by joining each Rfconfig record in insertion order, with no
 * leading type byte. Rfconfig is an inner class created from a SynSensor, filled through setters
 * and added with add or addAll. getRfconfigs returns this same list. Each record copies every
 * array field at its full length and takes its buffer size from parameters.
 */
package com.lansato.smarthome.datas.normal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class SynSensor {
    private ArrayList<Rfconfig> rfconfigs = new ArrayList<>();

    public ArrayList<Rfconfig> getRfconfigs() {
        return rfconfigs;
    }

    public void add(Rfconfig rfconfig) {
        rfconfigs.add(rfconfig);
    }

    public void addAll(ArrayList<Rfconfig> rfconfigList) {
        rfconfigs.addAll(rfconfigList);
    }

    /**
     * An empty list gives a zero-length array, and so does an IOException while appending, so the
     * two cases look the same to a caller.
     */
    public byte[] getDatas() {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        for (Rfconfig rfConfig : rfconfigs) {
            try {
                outputStream.write(rfConfig.getDatas());
            } catch (IOException e) {
                e.printStackTrace();
                return new byte[0];
            }
        }
        return outputStream.toByteArray();
    }

    public class Rfconfig {
        private byte[] fix = new byte[]{0x5A, (byte) 0xA5};
        private byte[] id;
        private byte type;
        private byte[] parameters;
        private byte[] groupid;
        private byte controltype;
        private byte[] controlarguments;

        public Rfconfig() {
        }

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

        public byte[] getParameters() {
            return parameters;
        }

        public void setParameters(byte[] parameters) {
            this.parameters = parameters;
        }

        public byte[] getGroupid() {
            return groupid;
        }

        public void setGroupid(byte[] groupid) {
            this.groupid = groupid;
        }

        public byte getControltype() {
            return controltype;
        }

        public void setControltype(byte controltype) {
            this.controltype = controltype;
        }

        public byte[] getControlarguments() {
            return controlarguments;
        }

        public void setControlarguments(byte[] controlarguments) {
            this.controlarguments = controlarguments;
        }

        /**
         * Record: 5A A5, id, type, parameters, groupid, controltype, controlarguments. The buffer
         * is parameters.length + 12, which leaves 8 bytes for id, groupid and controlarguments
         * together. For example, 4 + 2 + 2 with 8-byte parameters gives 20 bytes. Less leaves
         * trailing zeros, and more throws ArrayIndexOutOfBoundsException.
         */
        public byte[] getDatas() {
            byte[] datas = new byte[parameters.length + 12];
            int pos = 0;
            System.arraycopy(fix, 0, datas, pos, fix.length);
            pos += fix.length;

            System.arraycopy(id, 0, datas, pos, id.length);
            pos += id.length;

            datas[pos] = type;
            pos += 1;

            System.arraycopy(parameters, 0, datas, pos, parameters.length);
            pos += parameters.length;

            System.arraycopy(groupid, 0, datas, pos, groupid.length);
            pos += groupid.length;

            datas[pos] = controltype;
            pos += 1;

            System.arraycopy(controlarguments, 0, datas, pos, controlarguments.length);
            pos += controlarguments.length;
            return datas;
        }
    }
}
