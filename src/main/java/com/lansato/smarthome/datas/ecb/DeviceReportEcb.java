package com.lansato.smarthome.datas.ecb;

/**
 * 器件主动上报(0103)
 */
public class DeviceReportEcb extends ReportEcb {
}
