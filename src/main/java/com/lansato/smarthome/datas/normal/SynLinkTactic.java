/*
 * Builds link-tactic payloads from a list of TacticConfig records kept in insertion order.
 * getDatas writes type byte 0x02, then each record framed with header 5A A5. getDatas2 writes the
 * same records back to back with neither the type byte nor the headers. TacticConfig is an inner
 * class, so records are created from a SynLinkTactic instance, filled through setters and added
 * with add or addAll before either serializer runs.
 */
package com.lansato.smarthome.datas.normal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class SynLinkTactic {
    private static final byte TYPE = 0x02;
    /**
     * Both serializers read this list. getTacticConfigs returns this same list, so changes made
     * through it appear in the next serialization.
     */
    private ArrayList<TacticConfig> tacticConfigs = new ArrayList<>();

    public ArrayList<TacticConfig> getTacticConfigs() {
        return tacticConfigs;
    }

    public void add(TacticConfig tacticConfig) {
        tacticConfigs.add(tacticConfig);
    }

    public void addAll(ArrayList<TacticConfig> tacticConfigList) {
        tacticConfigs.addAll(tacticConfigList);
    }

    /**
     * An empty list gives just the byte 0x02. If appending a record throws IOException, the whole
     * result becomes an empty array rather than a partial frame.
     */
    public byte[] getDatas() {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        for (SynLinkTactic.TacticConfig tacticConfig : tacticConfigs) {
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
     * There is no leading type byte here, so an empty list and a write failure both return a
     * zero-length array.
     */
    public byte[] getDatas2() {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        for (SynLinkTactic.TacticConfig tacticConfig : tacticConfigs) {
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

        public byte getTypeLink() {
            return typeLink;
        }

        public void setTypeLink(byte typeLink) {
            this.typeLink = typeLink;
        }


        /**
         * Layout: 5A A5, planid, id, type, parameters, status, typeLink. The buffer is id.length +
         * 10, which fits only when parameters is 4 bytes: with a 4-byte id the record is 14 bytes
         * and typeLink lands at index 13. Shorter parameters leave zero padding at the end, and
         * longer ones throw ArrayIndexOutOfBoundsException.
         */
        public byte[] getDatas() {
            byte[] temp = new byte[id.length + 10];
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

            temp[pos++] = status;
            temp[pos] = typeLink;
            return temp;
        }

        /**
         * Same field order without the 5A A5 header, sized id.length + 8, so parameters again must
         * be 4 bytes. With a 4-byte id the record is 12 bytes.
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
