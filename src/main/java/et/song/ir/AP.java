/*
 * Forwards every IR call to the native ETIR library, prefixing the fixed code 0x2700 wherever ETIR
 * takes one. GetStudyData is the only call that passes no code. No fields are kept, so any
 * instance gives the same results.
 */
package et.song.ir;

import et.song.jni.ir.ETIR;

public final class AP implements IR {

    public AP() {

    }

    @Override
    public byte[] FindType(int type, int key) throws Exception {
        return ETIR.SearchKeyData(0x2700, type, key);
    }

    @Override
    public byte[] FindBrand(int brand, int key) throws Exception {
        return ETIR.SearchKeyData(0x2700, brand, key);
    }

    @Override
    public byte[] Search(int key, int table) throws Exception {
        return ETIR.SearchKeyData(0x2700, key, table);
    }

    @Override
    public byte[] GetStudyData(byte[] datas, int count) {
        return ETIR.StudyKeyCode(datas, count);
    }

    @Override
    public int[] GetBrandArray(int type) {
        return ETIR.GetBrandArray(0x2700, type);
    }

    @Override
    public int[] GetTypeArray(int brand) {
        return ETIR.GetTypeArray(0x2700, brand);
    }

    @Override
    public int GetTypeCount(int brand) {
        return ETIR.GetTypeCount(0x2700, brand);
    }

    @Override
    public int GetBrandCount(int type) {
        return ETIR.GetBrandCount(0x2700, type);
    }

    @Override
    public int GetTableCount() {
        return ETIR.GetTableCount(0x2700);
    }
}
