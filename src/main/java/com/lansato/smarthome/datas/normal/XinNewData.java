/*
 * Decodes a 15-byte status frame into display labels for power, mode, airflow orientation and
 * level, plus four offset-coded readings. Bytes 9 and 10 each pack two 4-bit codes, and bytes 11
 * to 14 hold current and set temperature and humidity.
 */
package com.lansato.smarthome.datas.normal;

public class XinNewData {
	private  String power;
	private  String model;
	private  String orientation;
	private  String lever;
	private  int currentTemperature;
	private  int setTemperature;
	private  int currentHumidity;
	private  int setHumidity;
	public boolean parseXinNewData(byte[] b) {
		// Rejected unless the frame is 15 bytes and byte 6 is 0xE1 or 0x13. The mask makes 0xE1
		// compare as 224 instead of as a negative byte.
		if(b.length!=15||((b[6]&0xFF)!=0xE1&&b[6]!=0x13)){
			return false;
		}
		byte target1=b[9];
		// The shift sign-extends the byte, so the 0x0F mask is needed: 0xE2 >> 4 is -2 before
		// masking and 0x0E after.
		int higher =(target1>>4)&0x0F;
		// High-nibble codes 4 to 15 match no branch, so power keeps its previous value, which is
		// null on a new instance.
		if(higher==0x01){
			power = "开启";
		}else if(higher==0x02){
			power = "停止";
		}else if(higher==0x03){
			power = "待机";
		}else if(higher==0x00){
			power = "未知";
		}
		target1=b[9];
		int lower =0x0F&target1;
		// Codes 0 to 14 set a label. Code 15 leaves model unchanged.
		switch(lower){
		case 0:model = "未知";break;
		case 1:model = "制热";break;
		case 2:model = "制冷";break;
		case 3:model = "通风";break;
		case 4:model = "睡眠";break;
		case 5:model = "除湿";break;
		case 6:model = "干燥";break;
		case 7:model = "化雾";break;
		case 8:model = "输热";break;
		case 9:model = "节能";break;
		case 10:model = "换气";break;
		case 11:model = "超强";break;
		case 12:model = "自动运行";break;
		case 13:model = "手动";break;
		case 14:model = "定时";break;
		default :
			break;
		}
		target1 = b[10];
		higher =(target1>>4)&0x0F;
		if(higher==0x01){
			orientation = "扫风";
		}else if(higher==0x02){
			orientation = "叶片方向(水平)";
		}else if(higher==0x03){
			orientation = "叶片方向(垂直)";
		}else{
			orientation = "未知";
		}
		target1 = b[10];
		lower =0x0F&target1;
		// Unlike power and model, every code sets a value here; 0 and 8 to 15 fall to the default
		// label.
		switch(lower){
		case 1:lever = "极低";break;
		case 2:lever = "低";break;
		case 3:lever = "中";break;
		case 4:lever = "高";break;
		case 5:lever = "极高";break;
		case 6:lever = "自动挡";break;
		case 7:lever = "停止";break;
		default :
			lever = "未知";
			break;
		}
		// Each reading is stored with a 0x80 offset, giving a range of -128..127. For example,
		// 0x9A gives 154 - 128 = 26, and 0x70 gives 112 - 128 = -16.
		currentTemperature = (b[11]&0xFF)-0x80;
		setTemperature = (b[12]&0xFF)-0x80;
		currentHumidity = (b[13]&0xFF)-0x80;
		setHumidity = (b[14]&0xFF)-0x80;
		
		return true;
	}
	public String getPower() {
		return power;
	}
	public String getModel() {
		return model;
	}
	public String getOrientation() {
		return orientation;
	}
	public String getLever() {
		return lever;
	}
	public int getCurrentTemperature() {
		return currentTemperature;
	}
	public int getSetTemperature() {
		return setTemperature;
	}
	public int getCurrentHumidity() {
		return currentHumidity;
	}
	public int getSetHumidity() {
		return setHumidity;
	}
	
}
