/*
 * Sends each IR request to ETIR tagged with code 0x2f00, with no local state or result handling.
 * Exceptions thrown by SearchKeyData reach the caller as they are.
 */
package et.song.ir;

import et.song.jni.ir.ETIR;

public final class HW implements IR {
    public HW(){

    }
    @Override
    public byte[] FindType(int type, int key) throws Exception {
        return ETIR.SearchKeyData(0x2f00, type, key);
    }

    @Override
    public byte[] FindBrand(int brand, int key) throws Exception {
        return ETIR.SearchKeyData(0x2f00, brand, key);
    }

    @Override
    public byte[] Search(int key, int table) throws Exception {
        return ETIR.SearchKeyData(0x2f00, key, table);
    }

    @Override
    public byte[] GetStudyData(byte[] datas, int count) {
        return ETIR.StudyKeyCode(datas, count);
    }

    @Override
    public int[] GetBrandArray(int type) {
        return ETIR.GetBrandArray(0x2f00, type);
    }

    @Override
    public int[] GetTypeArray(int brand) {
        return ETIR.GetTypeArray(0x2f00, brand);
    }

    @Override
    public int GetTypeCount(int brand) {
        return ETIR.GetTypeCount(0x2f00, brand);
    }

    @Override
    public int GetBrandCount(int type) {
        return ETIR.GetBrandCount(0x2f00, type);
    }

    @Override
    public int GetTableCount(){
        return ETIR.GetTableCount(0x2f00);
    }
}
