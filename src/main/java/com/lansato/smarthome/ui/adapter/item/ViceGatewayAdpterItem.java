package com.lansato.smarthome.ui.adapter.item;

/**
 * A gateway found on the LAN that can serve the home as a secondary gateway: its picture, label, IP and id.
 * The same members as SearchGatewayAdpterItem.
 */
public class ViceGatewayAdpterItem extends SearchGatewayAdpterItem {
}
