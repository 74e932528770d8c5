/*
 * Forwards each IR method to the matching static ETIR call. Every call except StudyKeyCode has
 * 40960 as its first argument. Nothing is stored between calls, so the methods can run in any
 * order.
 */
package et.song.ir;

import et.song.jni.ir.ETIR;

/**	外设控制-PJT-投影仪 */
public final class PJT implements IR {
    /**
     * There is no catch here, so any exception from SearchKeyData reaches the caller unchanged
     * through the declared throws Exception.
     */
    @Override public byte[] FindType(int brand, int key) throws Exception {
        return ETIR.SearchKeyData(40960, brand, key);
    }
    @Override public byte[] FindBrand(int type, int key) throws Exception {
        return ETIR.SearchKeyData(40960, type, key);
    }
    @Override public byte[] Search(int select, int index) throws Exception {
        return ETIR.SearchKeyData(40960, select, index);
    }
    @Override public byte[] GetStudyData(byte[] buffer, int r) {
        return ETIR.StudyKeyCode(buffer, r);
    }
    @Override public int[] GetBrandArray(int brand) {
        return ETIR.GetBrandArray(40960, brand);
    }
    @Override public int[] GetTypeArray(int type) {
        return ETIR.GetTypeArray(40960, type);
    }
    @Override public int GetTypeCount(int brand) {
        return ETIR.GetTypeCount(40960, brand);
    }
    @Override public int GetBrandCount(int type) {
        return ETIR.GetBrandCount(40960, type);
    }
    /**
     * Takes no input besides 40960, so repeated calls pass identical arguments to ETIR.
     */
    @Override public int GetTableCount() {
        return ETIR.GetTableCount(40960);
    }
}
