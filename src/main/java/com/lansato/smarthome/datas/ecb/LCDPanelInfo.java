package com.lansato.smarthome.datas.ecb;

/**
 * LCD面板上报(0103)
 */
public class LCDPanelInfo extends ReportEcb {
}
