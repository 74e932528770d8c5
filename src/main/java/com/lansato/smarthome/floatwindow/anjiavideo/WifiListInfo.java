/*
 * Holds one Wi-Fi list result: a result code, the current id, a count and three arrays, all set
 * once in the constructor.
 */
package com.lansato.smarthome.floatwindow.anjiavideo;

public class WifiListInfo {
    private int result;
    private int currentId;
    private int count;
    private int[] types;
    private int[] strengths;
    private String[] names;

    /**
     * The arrays are stored as passed and the getters return those same references, so later
     * changes made by the caller show through; count is not checked against the array lengths.
     */
    public WifiListInfo(int result, int currentId, int count, int[] types, int[] strengths, String[] names) {
        this.result = result;
        this.currentId = currentId;
        this.count = count;
        this.types = types;
        this.strengths = strengths;
        this.names = names;
    }

    public int getResult() {
        return result;
    }

    public int getCurrentId() {
        return currentId;
    }

    public int getCount() {
        return count;
    }

    public int[] getTypes() {
        return types;
    }

    public String[] getNames() {
        return names;
    }

    public int[] getStrengths() {
        return strengths;
    }
}
