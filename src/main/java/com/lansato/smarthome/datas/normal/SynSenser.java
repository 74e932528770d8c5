/*
 * Serializes sensor RF configurations into a payload that starts with byte 4, followed by one
 * fixed 25-byte record per Rfconfig in insertion order. Rfconfig is an inner class, so instances
 * are created from a SynSenser, filled through setters and added with add or addAll. getRfconfigs
 * returns this same list. Each record copies a fixed number of bytes from every array field,
 * whatever the array's actual length.
 */
package com.lansato.smarthome.datas.normal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class SynSenser {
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

    public byte[] getDatas() {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // Written through write(int), outside the try block, so an empty list gives the single
        // byte 4.
        outputStream.write(4);
        for (Rfconfig rfConfig : rfconfigs) {
            try {
                outputStream.write(rfConfig.getDatas());
            } catch (IOException e) {
                // The leading byte already written is thrown away as well, and an empty array is
                // returned.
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
        private byte[] conid;
        private byte[] contype;
        private byte path;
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

        public byte[] getConid() {
            return conid;
        }

        public void setConid(byte[] conid) {
            this.conid = conid;
        }

        public byte[] getContype() {
            return contype;
        }

        public void setContype(byte[] contype) {
            this.contype = contype;
        }

        public byte getPath() {
            return path;
        }

        public void setPath(byte path) {
            this.path = path;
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
         * Fixed offsets: 5A A5 at 0, id 4 bytes at 2, type at 6, parameters 8 bytes at 7, conid 4
         * bytes at 15, contype 2 bytes at 19, path at 21, controltype at 22, controlarguments 2
         * bytes at 23. Longer arrays are cut to these lengths, shorter ones throw
         * ArrayIndexOutOfBoundsException, and an unset array throws NullPointerException.
         */
        public byte[] getDatas() {
            byte[] datas = new byte[2 + 4 + 1 + 8 + 4 + 2 + 1 + 1 + 2];
            System.arraycopy(fix, 0, datas, 0, 2);
            System.arraycopy(id, 0, datas, 2, 4);
            datas[6] = type;
            System.arraycopy(parameters, 0, datas, 7, 8);
            System.arraycopy(conid, 0, datas, 15, 4);
            System.arraycopy(contype, 0, datas, 19, 2);
            datas[21] = path;
            datas[22] = controltype;
            System.arraycopy(controlarguments, 0, datas, 23, 2);
            return datas;
        }
    }
}
