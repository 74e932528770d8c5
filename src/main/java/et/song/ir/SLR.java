/*
 * Routes every IR method through ETIR, fixing 11520 as the first argument of each ETIR call except
 * StudyKeyCode. The class holds no state, and no method depends on another having run first.
 */
package et.song.ir;

import et.song.jni.ir.ETIR;

/**	外设控制-SLR-升降幕 */
public final class SLR implements IR {
    /**
     * Forwards brand and key in the same slots as FindBrand and Search, so for equal ints the
     * three methods return the same bytes.
     */
    @Override public byte[] FindType(int brand, int key) throws Exception {
        return ETIR.SearchKeyData(11520, brand, key);
    }
    @Override public byte[] FindBrand(int type, int key) throws Exception {
        return ETIR.SearchKeyData(11520, type, key);
    }
    @Override public byte[] Search(int select, int index) throws Exception {
        return ETIR.SearchKeyData(11520, select, index);
    }
    @Override public byte[] GetStudyData(byte[] buffer, int r) {
        return ETIR.StudyKeyCode(buffer, r);
    }
    @Override public int[] GetBrandArray(int brand) {
        return ETIR.GetBrandArray(11520, brand);
    }
    @Override public int[] GetTypeArray(int type) {
        return ETIR.GetTypeArray(11520, type);
    }
    @Override public int GetTypeCount(int brand) {
        return ETIR.GetTypeCount(11520, brand);
    }
    @Override public int GetBrandCount(int type) {
        return ETIR.GetBrandCount(11520, type);
    }
    /**
     * With no parameters, the result depends only on what ETIR reports for 11520.
     */
    @Override public int GetTableCount() {
        return ETIR.GetTableCount(11520);
    }
}
