package com.lansato.smarthome.xml;

/** 矩阵输出（用户） */
public class User extends MatrixPort {
}
