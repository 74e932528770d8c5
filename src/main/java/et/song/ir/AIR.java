/*
 * Holds the state fields listed below, steps them on each key code, and builds frames for the
 * 0xc000 table from ETIR data with that state laid over it. Search is the entry point: it applies
 * the key first and then writes the new values into the frame. The state persists between calls,
 * so one instance must be reused for a sequence of presses.
 */
package et.song.ir;

import et.song.jni.ir.ETIR;

public final class AIR implements IR
{
	public int mPower;
	public int mTemperature;
	public int mWindRate;
	public int mWindDirection;
	public int mAutomaticWindDirection;
	public int mMode;
	public int mKey;
	public int mState;
	/**
	 * Temperature starts at 0x19 (25), inside the 0x13 to 0x1e (19 to 30) range that the step keys
	 * enforce.
	 */
	public AIR(){
		mPower = 0x00;
		mTemperature = 0x19;
		mWindRate = 0x01;
		mWindDirection = 0x02;
		mAutomaticWindDirection = 0x01;
		mMode = 0x01;
		mKey = 0x01;
		mState = 0x00;
	}
	/**
	 * Each branch tests a different code, so at most one runs; an unknown code leaves every field
	 * unchanged, including mKey, which records the branch taken as 1 to 7.
	 */
	public void SetKey(int key){
		if(key == 0xc001){
			// Power toggles only while mState is 0; otherwise this key forces it to 1.
			if(mState == 0x00){
				if(mPower == 0x00){
					mPower = 0x01;
				}
				else{
					mPower = 0x00;
				}
			}
			else{
				mPower = 0x01;
			}
			mKey = 0x01;
		}
		if(key == 0xc003){
			// Mode cycles 1 to 5 and wraps, so 5 becomes 1.
			if(mMode != 0x05){
				mMode++;
			}
			else{
				mMode = 0x01;
			}
			mKey = 0x02;
		}
		if(key == 0xc00b){
			// Temperature changes only in mode 2 or 5; in any other mode only mKey is set. At 0x1e
			// the value stays 0x1e.
			if(mMode == 0x02 || mMode == 0x05){
				if(mTemperature < 0x1e){
					mTemperature++;
				}
				else{
					mTemperature = 0x1e;
				}
			}
			mKey = 0x06;
		}
		if(key == 0xc00d){
			if(mMode == 0x02 || mMode == 0x05){
				if(mTemperature > 0x13){
					mTemperature--;
				}
				else{
					mTemperature = 0x13;
				}
			}
			mKey = 0x07;
		}
		if(key == 0xc009){
			if(mAutomaticWindDirection == 0x01){
				mAutomaticWindDirection = 0x00;
			}
			else{
				mAutomaticWindDirection = 0x01;
			}
			mKey = 0x05;
		}
		if(key == 0xc005){
			// Rate cycles 1 to 4, so 4 becomes 1.
			if(mWindRate < 0x04){
				mWindRate++;
			}
			else{
				mWindRate = 0x01;
			}
			mKey = 0x03;
		}
		if(key == 0xc007) {
			if (mWindDirection < 0x03) {
				mWindDirection++;
			}
			else{
				mWindDirection = 0x01;
			}
			// Choosing a direction also clears the automatic flag.
			mAutomaticWindDirection = 0x00;
			mKey = 0x04;
		}
	}
	public byte GetTemp(){ return (byte)mTemperature; }
	public void SetTemp(byte value){
		mTemperature = value;
	}
	public byte GetWindRate(){ return (byte)mWindRate; }
	public void SetWindRate(byte value){
		mWindRate = value;
	}
	public byte GetWindDir(){ return (byte)mWindDirection; }
	public void SetWindDir(byte value){
		mWindDirection = value;
	}
	public byte GetAutoWindDir(){ return (byte)mAutomaticWindDirection; }
	public void SetAutoWindDir(byte value){
		mAutomaticWindDirection = value;
	}
	public byte GetMode(){ return (byte)mMode; }
	public void SetMode(byte value){
		mMode = value;
	}
	public byte GetPower(){ return (byte)mPower; }
	public void SetPower(byte value){
		mPower = value;
	}
	public void SetState(int value){ mState = value; }
	public byte GetState(){ return (byte)mState; }
	@Override
	public byte[] FindType(int type, int key) throws Exception
	{
		return ETIR.SearchKeyData(0xc000, type, key);
	}
	@Override
	public byte[] FindBrand(int brand, int key) throws Exception
	{
		return ETIR.SearchKeyData(0xc000, brand, key);
	}
	@Override
	public byte[] Search(int key, int table) throws Exception
	{
		// table serves both as the key code for SetKey and as ETIR's third argument.
		SetKey(table);
		byte[] data = ETIR.SearchKeyData(0xc000, key, table);
		// The returned array must reach index 10, or these writes throw
		// ArrayIndexOutOfBoundsException.
		data[4] = GetTemp();
		data[5] = GetWindRate();
		data[6] = GetWindDir();
		data[7] = GetAutoWindDir();
		data[8] = GetPower();
		data[9] = (byte)mKey;
		data[10] = GetMode();
		// checksum: low byte of the sum of all preceding bytes
		int sum = 0;
		// Adding signed bytes still gives the right low byte: 0x80 + 0x90 sums as -128 + -112 =
		// -240, whose low byte 0x10 matches 0x110.
		for (int i = 0; i < data.length - 1; i++) {
			sum += data[i];
		}
		data[data.length - 1] = (byte)sum;
		return data ;
	}
	@Override
	public byte[] GetStudyData(byte[] datas, int count) {
		return ETIR.StudyKeyCode(datas, count);
	}
	@Override
	public int[] GetBrandArray(int brand)
	{
		return ETIR.GetBrandArray(0xc000, brand);
	}
	@Override
	public int[] GetTypeArray(int type)
	{
		return ETIR.GetTypeArray(0xc000, type);
	}
	@Override
	public int GetTypeCount(int type)
	{
		return ETIR.GetTypeCount(0xc000, type);
	}
	@Override
	public int GetBrandCount(int brand)
	{
		return ETIR.GetBrandCount(0xc000, brand);
	}
	@Override
	public int GetTableCount() {
		return ETIR.GetTableCount(0xc000);
	}
}
