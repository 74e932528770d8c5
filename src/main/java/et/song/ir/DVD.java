/*
 * Forwards IR lookups and counts to ETIR with the code 0x6000 in front of the caller's arguments.
 * Nothing is cached or stored, so each call goes to the native library.
 */
package et.song.ir;

import et.song.jni.ir.ETIR;

public final class DVD implements IR {
    public DVD(){

    }
    @Override
    public byte[] FindType(int type, int key) throws Exception {
        return ETIR.SearchKeyData(0x6000, type, key);
    }

    @Override
    public byte[] FindBrand(int brand, int key) throws Exception {
        return ETIR.SearchKeyData(0x6000, brand, key);
    }

    @Override
    public byte[] Search(int key, int table) throws Exception {
        return ETIR.SearchKeyData(0x6000, key, table);
    }

    @Override
    public byte[] GetStudyData(byte[] datas, int count) {
        return ETIR.StudyKeyCode(datas, count);
    }

    @Override
    public int[] GetBrandArray(int type) {
        return ETIR.GetBrandArray(0x6000, type);
    }

    @Override
    public int[] GetTypeArray(int brand) {
        return ETIR.GetTypeArray(0x6000, brand);
    }

    @Override
    public int GetTypeCount(int brand) {
        return ETIR.GetTypeCount(0x6000, brand);
    }

    @Override
    public int GetBrandCount(int type) {
        return ETIR.GetBrandCount(0x6000, type);
    }

    @Override
    public int GetTableCount(){
        return ETIR.GetTableCount(0x6000);
    }

}
