package com.lansato.smarthome.datas.normal;

public class LinkConfigACK {
}
