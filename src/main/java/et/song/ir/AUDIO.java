/*
 * Maps each IR operation onto a single ETIR call for code 0x2900, with no state and no processing
 * of inputs or results. Exceptions from SearchKeyData propagate to the caller unchanged.
 */
package et.song.ir;

import et.song.jni.ir.ETIR;

public final class AUDIO implements IR{

    public AUDIO(){

    }
    @Override
    public byte[] FindType(int type, int key) throws Exception {
        return ETIR.SearchKeyData(0x2900, type, key);
    }

    @Override
    public byte[] FindBrand(int brand, int key) throws Exception {
        return ETIR.SearchKeyData(0x2900, brand, key);
    }

    @Override
    public byte[] Search(int key, int table) throws Exception {
        return ETIR.SearchKeyData(0x2900, key, table);
    }

    @Override
    public byte[] GetStudyData(byte[] datas, int count) {
        return ETIR.StudyKeyCode(datas, count);
    }

    @Override
    public int[] GetBrandArray(int type) {
        return ETIR.GetBrandArray(0x2900, type);
    }

    @Override
    public int[] GetTypeArray(int brand) {
        return ETIR.GetTypeArray(0x2900, brand);
    }

    @Override
    public int GetTypeCount(int brand) {
        return ETIR.GetTypeCount(0x2900, brand);
    }

    @Override
    public int GetBrandCount(int type) {
        return ETIR.GetBrandCount(0x2900, type);
    }

    @Override
    public int GetTableCount(){
        return ETIR.GetTableCount(0x2900);
    }
}
