/*
 * Builds a link-tactic payload whose framed records carry a second parameter block. getDatas
 * writes type byte 0x02, then each TacticConfig as header 5A A5 plus its fields, including
 * parameters2. getDatas2 writes the records without the type byte or headers, and leaves out
 * parameters2. Records are inner-class instances created from a SynLinkTactic2, filled by setters
 * and added with add or addAll; both serializers walk the list in insertion order.
 */
package com.lansato.smarthome.datas.normal;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class SynLinkTactic2 {
    private static final byte TYPE = 0x02;
    private ArrayList<TacticConfig> tacticConfigs = new ArrayList<>();


    public void add(TacticConfig tacticConfig) {
        tacticConfigs.add(tacticConfig);
    }

    public void addAll(ArrayList<TacticConfig> tacticConfigList) {
        tacticConfigs.addAll(tacticConfigList);
    }

    /**
     * An empty list gives only 0x02. An IOException while appending a record discards all output
     * and returns a zero-length array.
     */
    public byte[] getDatas() {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        for (TacticConfig tacticConfig : tacticConfigs) {
            try {
                outputStream.write(tacticConfig.getDatas());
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


    /**
     * No type byte and no per-record header, so an empty list and a write failure both give a
     * zero-length array.
     */
    public byte[] getDatas2() {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        for (TacticConfig tacticConfig : tacticConfigs) {
            try {
                outputStream.write(tacticConfig.getDatas2());
            } catch (IOException e) {
                e.printStackTrace();
                return new byte[0];
            }
        }

        return outputStream.toByteArray();
    }

    public class TacticConfig {

        private byte[] fix = new byte[]{0x5A, (byte) 0xA5};

        private byte planid;
        private byte[] id;
        private byte type;
        private byte[] parameters;
        private byte[] parameters2;
        private byte status;
        private byte typeLink;

        public byte getPlanid() {
            return planid;
        }

        public void setPlanid(byte planid) {
            this.planid = planid;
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

        public byte getStatus() {
            return status;
        }

        public void setStatus(byte status) {
            this.status = status;
        }

        public void setTypeLink(byte typeLink) {
            this.typeLink = typeLink;
        }


        public void setParameters2(byte[] parameters2) {
            this.parameters2 = parameters2;
        }

        /**
         * Record: 5A A5, planid, id, type, parameters, parameters2, status, typeLink. The buffer
         * is id.length + 14, so parameters and parameters2 must total 8 bytes. For example, 4 + 4
         * with a 4-byte id gives 18 bytes, with typeLink at index 17. Fewer bytes leave trailing
         * zeros, and more throw ArrayIndexOutOfBoundsException.
         */
        public byte[] getDatas() {
            byte[] temp = new byte[id.length + 14];
            // This log reads the length of parameters and parameters2, so if either is unset,
            // NullPointerException is thrown here before anything is copied.
            Log.i("lenth", "fix.length" + fix.length + "id.length" + id.length + "parameters.length" + parameters.length + "parameters2.length" + parameters2.length);
            int pos = 0;
            System.arraycopy(fix, 0, temp, pos, fix.length);
            pos += fix.length;

            temp[pos] = planid;
            pos += 1;

            System.arraycopy(id, 0, temp, pos, id.length);
            pos += id.length;

            temp[pos] = type;
            pos += 1;

            System.arraycopy(parameters, 0, temp, pos, parameters.length);
            pos += parameters.length;

            System.arraycopy(parameters2, 0, temp, pos, parameters2.length);
            pos += parameters2.length;

            temp[pos++] = status;
            temp[pos] = typeLink;
            return temp;
        }

        /**
         * Leaves out both the header and parameters2, so only parameters counts: id.length + 8
         * fits a 4-byte parameters. parameters2 may stay unset when only this form is used.
         */
        public byte[] getDatas2() {
            int length = id.length + 8;
            byte[] temp = new byte[length];
            int pos = 0;

            temp[pos] = planid;
            pos += 1;

            System.arraycopy(id, 0, temp, pos, id.length);
            pos += id.length;

            temp[pos] = type;
            pos += 1;

            System.arraycopy(parameters, 0, temp, pos, parameters.length);
            pos += parameters.length;

            temp[pos++] = status;
            temp[pos] = typeLink;
            return temp;
        }
    }
}
