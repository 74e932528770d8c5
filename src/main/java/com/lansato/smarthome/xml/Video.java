package com.lansato.smarthome.xml;

/** 矩阵输入（视频源） */
public class Video extends MatrixPort {
}
