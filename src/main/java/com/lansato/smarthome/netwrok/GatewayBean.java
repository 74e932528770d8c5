/*
 * Holds one gateway reported by discovery (ip, id, model, uuid) and a hasXml flag set by callers,
 * and builds display text from the id prefix and the model. The ip, id and model getters turn null
 * into an empty string, while getUuid returns the stored value as is.
 */
package com.lansato.smarthome.netwrok;

import android.text.TextUtils;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;

/**
 * 网关bean
 */
public class GatewayBean {

    private String ip;
    private String id;
    private String model;
    private String uuid;


    private boolean hasXml;   //是否有xml（用于区别搜索出来的是否能够直接登陆）

    public String getIp() {
        return ip == null ? "" : ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }


    public String getModel() {
        return model == null ? "" : model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public boolean isHasXml() {
        return hasXml;
    }

    public void setHasXml(boolean hasXml) {
        this.hasXml = hasXml;
    }

    /**
     * Maps the first two characters of id to a string resource. A null or empty id gets the same
     * name as prefix "72", and any prefix not listed gives an empty string. Because all listed
     * prefixes differ, their order does not matter.
     */
    public String getGatewayName() {
        if (TextUtils.isEmpty(id)) {
            return MyApp.getContext().getResources().getString(R.string.SearchGateway_gateway_wifixwa);
        } else {
            if (id.startsWith("70")) {
                return MyApp.getContext().getResources().getString(R.string.SearchGateway_gateway_ecb);
            } else if (id.startsWith("80")) {
                return MyApp.getContext().getResources().getString(R.string.SearchGateway_gateway_rwa);
            } else if (id.startsWith("75")) {
                return MyApp.getContext().getResources().getString(R.string.SearchGateway_gateway_xwa);
            } else if (id.startsWith("81")) {
                return MyApp.getContext().getResources().getString(R.string.SearchGateway_gateway_crwa);
            } else if (id.startsWith("71")) {
                return MyApp.getContext().getResources().getString(R.string.SearchGateway_gateway_cxwa);
            } else if (id.startsWith("72")) {
                return MyApp.getContext().getResources().getString(R.string.SearchGateway_gateway_wifixwa);
            } else if (id.startsWith("82")) {
                return MyApp.getContext().getResources().getString(R.string.SearchGateway_gateway_wifi_lv);
            }
        }

        return "";
    }

    public String getGatewayTitle() {
        if (TextUtils.isEmpty(model)) {
            return "";
        }

        final String WRT = "WRT.";
        // For example, model "ab" and id "70x1" give the name for prefix 70 followed by
        // "WRT.AB.70X1". Only the part after the name is uppercased.
        return getGatewayName() + (WRT + model + "." + id).toUpperCase();
    }

    @Override
    public String toString() {
        // uuid and hasXml are left out of this text.
        return "GatewayBean{" +
                "ip='" + ip + '\'' +
                ", id='" + id + '\'' +
                ", model='" + model + '\'' +
                '}';
    }
}
