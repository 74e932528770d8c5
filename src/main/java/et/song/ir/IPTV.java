/*
 * Implements IR by relaying each call to ETIR under code 0x2100, returning the native results
 * directly. No instance data exists, so every object behaves identically.
 */
package et.song.ir;

import et.song.jni.ir.ETIR;

public final class IPTV implements IR {
    public IPTV(){

    }
    @Override
    public byte[] FindType(int type, int key) throws Exception {
        return ETIR.SearchKeyData(0x2100, type, key);
    }

    @Override
    public byte[] FindBrand(int brand, int key) throws Exception {
        return ETIR.SearchKeyData(0x2100, brand, key);
    }

    @Override
    public byte[] Search(int key, int table) throws Exception {
        return ETIR.SearchKeyData(0x2100, key, table);
    }

    @Override
    public byte[] GetStudyData(byte[] datas, int count) {
        return ETIR.StudyKeyCode(datas, count);
    }

    @Override
    public int[] GetBrandArray(int type) {
        return ETIR.GetBrandArray(0x2100, type);
    }

    @Override
    public int[] GetTypeArray(int brand) {
        return ETIR.GetTypeArray(0x2100, brand);
    }

    @Override
    public int GetTypeCount(int brand) {
        return ETIR.GetTypeCount(0x2100, brand);
    }

    @Override
    public int GetBrandCount(int type) {
        return ETIR.GetBrandCount(0x2100, type);
    }

    @Override
    public int GetTableCount(){
        return ETIR.GetTableCount(0x2100);
    }
}
