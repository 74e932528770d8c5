/*
 * Declares the calls each class forwards to ETIR under its own code: frame lookups, study data,
 * and brand, type and table arrays or counts.
 */
package et.song.ir;

public interface IR {

	byte[] FindType(int type, int key) throws Exception;
	byte[] FindBrand(int brand, int key) throws Exception;
	byte[] Search(int key, int table) throws Exception;
	byte[] GetStudyData(byte[] datas, int count);
	int[] GetBrandArray(int type);
	int[] GetTypeArray(int brand);
	int GetTypeCount(int brand);
	int GetBrandCount(int type);
	int GetTableCount();
}
