/*
 * Implements IR by passing each table lookup to the native ETIR layer with the fixed table code
 * 16384, so choosing this class selects that table. GetStudyData is the exception: it hands the
 * captured data straight to ETIR.StudyKeyCode with no table code.
 */
package et.song.ir;

import et.song.jni.ir.ETIR;

public final class STB implements IR {

    @Override
    public byte[] FindType(int type, int index) throws Exception {
        return ETIR.SearchKeyData(16384, type, index);
    }

    @Override
    public byte[] FindBrand(int brand, int index) throws Exception {
        return ETIR.SearchKeyData(16384, brand, index);
    }

    @Override
    public byte[] Search(int type, int index) throws Exception {
        return ETIR.SearchKeyData(16384, type, index);
    }

    @Override
    public byte[] GetStudyData(byte[] source, int length) {
        return ETIR.StudyKeyCode(source, length);
    }

    @Override
    public int[] GetBrandArray(int type) {
        return ETIR.GetBrandArray(16384, type);
    }

    @Override
    public int[] GetTypeArray(int type) {
        return ETIR.GetTypeArray(16384, type);
    }

    @Override
    public int GetTypeCount(int type) {
        return ETIR.GetTypeCount(16384, type);
    }

    @Override
    public int GetBrandCount(int type) {
        return ETIR.GetBrandCount(16384, type);
    }

    @Override
    public int GetTableCount() {
        return ETIR.GetTableCount(16384);
    }

}
