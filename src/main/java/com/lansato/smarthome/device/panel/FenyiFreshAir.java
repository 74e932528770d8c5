/*
 * Holds only the ID 0xE1 0x0C; unlike most sibling classes, it has no list() method.
 */
package com.lansato.smarthome.device.panel;

// E10C 新风机
    public class FenyiFreshAir {


        public static final byte[] freshair = { (byte) 0xE1, (byte) 0x0C };

    }
