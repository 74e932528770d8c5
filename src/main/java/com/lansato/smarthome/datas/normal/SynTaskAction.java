/*
 * Serializes scheduled task definitions into a payload of type byte 0x05, followed by one 48-byte
 * record per TaskConfig in insertion order. TaskConfig is an inner class, so instances are created
 * from a SynTaskAction, filled through setters and added with add or addAll. getTaskConfigs
 * returns this same list, and getDatas is the only serializer.
 */
package com.lansato.smarthome.datas.normal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class SynTaskAction {
    private static final byte TYPE = 0x05;
    private ArrayList<TaskConfig> taskConfigs = new ArrayList<>();

    public ArrayList<TaskConfig> getTaskConfigs() {
        return taskConfigs;
    }

    public void add(TaskConfig taskConfig) {
        taskConfigs.add(taskConfig);
    }

    public void addAll(ArrayList<TaskConfig> taskConfigList) {
        taskConfigs.addAll(taskConfigList);
    }

    /**
     * An empty list gives just 0x05. An IOException while appending any record discards the output
     * and returns a zero-length array.
     */
    public byte[] getDatas() {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        for (SynTaskAction.TaskConfig taskConfig : taskConfigs) {
            try {
                outputStream.write(taskConfig.getDatas());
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

    public class TaskConfig {

        /**
         * This header can be replaced through setFix, and getDatas copies whatever length it
         * holds.
         */
        private byte[] fix = new byte[]{0x5A, (byte) 0xA5};
        private byte id;
        private byte[] name;
        private byte status;
        private byte[] time;
        private byte cycle;
        private byte planid;

        public byte[] getFix() {
            return fix;
        }

        public void setFix(byte[] fix) {
            this.fix = fix;
        }

        public byte getId() {
            return id;
        }

        public void setId(byte id) {
            this.id = id;
        }

        public byte[] getName() {
            return name;
        }

        public void setName(byte[] name) {
            this.name = name;
        }

        public byte getStatus() {
            return status;
        }

        public void setStatus(byte status) {
            this.status = status;
        }

        public byte[] getTime() {
            return time;
        }

        public void setTime(byte[] time) {
            this.time = time;
        }

        public byte getCycle() {
            return cycle;
        }

        public void setCycle(byte cycle) {
            this.cycle = cycle;
        }

        public byte getPlanid() {
            return planid;
        }

        public void setPlanid(byte planid) {
            this.planid = planid;
        }

        /**
         * Layout: header, id, name, status, time, cycle, planid, in a 48-byte buffer sized for a
         * 2-byte header, a 32-byte name and a 10-byte time. Header, name and time are the only
         * variable-length fields and must total 44 bytes; with those lengths, planid sits at index
         * 47. Shorter fields leave trailing zeros, and longer ones throw
         * ArrayIndexOutOfBoundsException.
         */
        public byte[] getDatas() {
            byte[] temp = new byte[2 + 1 + 32 + 1 + 10 + 1 + 1];
            int pos = 0;
            System.arraycopy(fix, 0, temp, pos, fix.length);
            pos += fix.length;

            temp[pos] = id;
            pos += 1;

            System.arraycopy(name, 0, temp, pos, name.length);
            pos += name.length;

            temp[pos] = status;
            pos += 1;

            System.arraycopy(time, 0, temp, pos, time.length);
            pos += time.length;
            temp[pos++] = cycle;
            temp[pos] = planid;
            return temp;
        }
    }
}
