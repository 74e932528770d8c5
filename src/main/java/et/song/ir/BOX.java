/*
 * Delegates the IR operations to ETIR using code 0x2500, returning whatever the native side
 * produces. GetStudyData omits the code and calls StudyKeyCode directly. The class holds nothing
 * between calls.
 */
package et.song.ir;

import et.song.jni.ir.ETIR;

public final class BOX implements IR{
    public BOX(){

    }
    @Override
    public byte[] FindType(int type, int key) throws Exception {
        return ETIR.SearchKeyData(0x2500, type, key);
    }

    @Override
    public byte[] FindBrand(int brand, int key) throws Exception {
        return ETIR.SearchKeyData(0x2500, brand, key);
    }

    @Override
    public byte[] Search(int key, int table) throws Exception {
        return ETIR.SearchKeyData(0x2500, key, table);
    }

    @Override
    public byte[] GetStudyData(byte[] datas, int count) {
        return ETIR.StudyKeyCode(datas, count);
    }

    @Override
    public int[] GetBrandArray(int type) {
        return ETIR.GetBrandArray(0x2500, type);
    }

    @Override
    public int[] GetTypeArray(int brand) {
        return ETIR.GetTypeArray(0x2500, brand);
    }

    @Override
    public int GetTypeCount(int brand) {
        return ETIR.GetTypeCount(0x2500, brand);
    }

    @Override
    public int GetBrandCount(int type) {
        return ETIR.GetBrandCount(0x2500, type);
    }

    @Override
    public int GetTableCount(){
        return ETIR.GetTableCount(0x2500);
    }
}
