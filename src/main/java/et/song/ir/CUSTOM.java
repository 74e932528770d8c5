/*
 * Passes every lookup to ETIR under code 0xfe000000, the same forwarding used for the other codes.
 * Because bit 31 is set, that literal is a negative Java int.
 */
package et.song.ir;

import et.song.jni.ir.ETIR;

public final class CUSTOM implements IR{
    public CUSTOM(){

    }
    @Override
    public byte[] FindType(int type, int key) throws Exception {
        return ETIR.SearchKeyData(0xfe000000, type, key);
    }

    @Override
    public byte[] FindBrand(int brand, int key) throws Exception {
        return ETIR.SearchKeyData(0xfe000000, brand, key);
    }

    @Override
    public byte[] Search(int key, int table) throws Exception {
        return ETIR.SearchKeyData(0xfe000000, key, table);
    }

    @Override
    public byte[] GetStudyData(byte[] datas, int count) {
        return ETIR.StudyKeyCode(datas, count);
    }

    @Override
    public int[] GetBrandArray(int type) {
        return ETIR.GetBrandArray(0xfe000000, type);
    }

    @Override
    public int[] GetTypeArray(int brand) {
        return ETIR.GetTypeArray(0xfe000000, brand);
    }

    @Override
    public int GetTypeCount(int brand) {
        return ETIR.GetTypeCount(0xfe000000, brand);
    }

    @Override
    public int GetBrandCount(int type) {
        return ETIR.GetBrandCount(0xfe000000, type);
    }

    @Override
    public int GetTableCount(){
        return ETIR.GetTableCount(0xfe000000);
    }
}
