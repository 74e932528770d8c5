/*
 * Wraps ETIR for code 0x8000: each method makes one native call and returns its array or count
 * directly. GetStudyData passes the sample and count through without the code.
 */
package et.song.ir;

import et.song.jni.ir.ETIR;

public final class FANS implements IR {
    public FANS(){
    }
    @Override
    public byte[] FindType(int type, int key) throws Exception {
        return ETIR.SearchKeyData(0x8000, type, key);
    }

    @Override
    public byte[] FindBrand(int brand, int key) throws Exception {
        return ETIR.SearchKeyData(0x8000, brand, key);
    }

    @Override
    public byte[] Search(int key, int table) throws Exception {
        return ETIR.SearchKeyData(0x8000, key, table);
    }

    @Override
    public byte[] GetStudyData(byte[] datas, int count) {
        return ETIR.StudyKeyCode(datas, count);
    }

    @Override
    public int[] GetBrandArray(int type) {
        return ETIR.GetBrandArray(0x8000, type);
    }

    @Override
    public int[] GetTypeArray(int brand) {
        return ETIR.GetTypeArray(0x8000, brand);
    }

    @Override
    public int GetTypeCount(int brand) {
        return ETIR.GetTypeCount(0x8000, brand);
    }

    @Override
    public int GetBrandCount(int type) {
        return ETIR.GetBrandCount(0x8000, type);
    }

    @Override
    public int GetTableCount(){
        return ETIR.GetTableCount(0x8000);
    }
}
