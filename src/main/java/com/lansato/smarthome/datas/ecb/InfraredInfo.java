package com.lansato.smarthome.datas.ecb;

/**
 * 红外转发器上报(0103)
 */
public class InfraredInfo extends ReportEcb {
}
