/*
 * Implements IR by sending each table lookup to the native ETIR layer with the fixed table code
 * 8192, so choosing this class selects that table. GetStudyData is the exception: it forwards the
 * captured data to ETIR.StudyKeyCode with no table code.
 */
package et.song.ir;

import et.song.jni.ir.ETIR;

public final class TV implements IR {

    @Override
    public byte[] FindType(int type, int index) throws Exception {
        return ETIR.SearchKeyData(8192, type, index);
    }

    @Override
    public byte[] FindBrand(int brand, int index) throws Exception {
        return ETIR.SearchKeyData(8192, brand, index);
    }

    @Override
    public byte[] Search(int type, int index) throws Exception {
        return ETIR.SearchKeyData(8192, type, index);
    }

    @Override
    public byte[] GetStudyData(byte[] data, int length) {
        return ETIR.StudyKeyCode(data, length);
    }

    @Override
    public int[] GetBrandArray(int devicetype) {
        return ETIR.GetBrandArray(8192, devicetype);
    }

    @Override
    public int[] GetTypeArray(int devicetype) {
        return ETIR.GetTypeArray(8192, devicetype);
    }

    @Override
    public int GetTypeCount(int type) {
        return ETIR.GetTypeCount(8192, type);
    }

    @Override
    public int GetBrandCount(int type) {
        return ETIR.GetBrandCount(8192, type);
    }

    @Override
    public int GetTableCount() {
        return ETIR.GetTableCount(8192);
    }

}
