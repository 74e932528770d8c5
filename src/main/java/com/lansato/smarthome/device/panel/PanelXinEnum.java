/*
 * Maps type-name strings such as "F115" or "E108" to enum constants; each constant stores its
 * string at construction and returns it through getTypeName. fromTypeName does the reverse lookup
 * by scanning every constant. No two constants share a string, so a lookup has at most one match.
 */
package com.lansato.smarthome.device.panel;

public enum PanelXinEnum {

    XINTOUCHSWITCH1("B111"),

    XINTOUCHSWITCH2("B112"),

    XINTOUCHSWITCH3("B113"),

    XINCURTAINDRIVE1("B141"),

    XINCURTAINPANEL3("B142"),

    XINDIMMING("B181"),

    XINCURTAINPANEL2("B191"),

    XINSMARTSOCKET("B1B1"),

    XINFRESHAIR("B1F3"),    //485

    XINYORKAIRCONTROL("E107"),  //485

    XINHONEYFRESHAIR("E108"),   //485

    XINHONEYHUMIDITY("E109"),   //485

    XINPANAFRESHAIR("E10A"),    //485

    XINPANAHUMIDITY("E10B"),    //485

    XINFENYIFRESHAIR("E10C"),   //485


    XINMULFRESHAIR("E10D"),  //485

    XINMULFRESHAIR_1("E113"),  //485

    XINGREEAIR("E10E"),  //485

    XINAIFONAFRESHAIR("E10F"),  //485

    XINMULFRESHAIR2("E110"),  //485

    XINENKEFRESHAIR("E111"),  //485

    XINFRESHAIR3("E112"),  //485

    XININFRAREDTRANS("F108"),

    XINPANELSCENE3("F110"),

    XINPANELSCENE6("F12C"),

    XINCURTAINPANEL1("F111"),

    XINDOORLOCKPANEL("F112"),

    XINHORNENNET("F113"),

    XINENVIRONMENTSENSOR("F114"),

    XINAIRCOLLECTOR("F115"),

    XINSWITCHPANEL3("F116"),

    XINSWITCHPANEL2("F117"),

    XINSWITCHPANEL1("F118"),

    XINPMSENSOR("F119"),

    XINDOORLOCK("F11A"),

    XINBACKGROUNDMUSIC("F11B"),

    XINBACKGROUNDMUSICF12E("F12E"),

    XINBACKGROUNDMUSIC301F("301F"),

    XINBACKGROUNDMUSICF12F("F12F"),

    XINBACKGROUNDMUSICF12B("F12B"),

    XINBACKGROUNDMUSICF130("F130"),

    XINREMOTE8("F11C"),

    XINALARM("F11D"),

    XININFRALIGHT("F11E"),

    XINMAGNETIC("F11F"),

    XINMULTISENSE("F120"),

    XININFRAL("F121"),

    XINFLOODING("F122"),

    XINSMOG("F123"),

    XINNATGAS("F124"),

    XINTEMP_HUMIDITY("F129"),

    XINCURTAINPANEL4("F125"),

    XINMUSIC("F126"),

    XINMUSIC2("F127"),

    XINVOICE("F128"),

    XINCURTAINPANEL12("F12A"),

    XinLCDPanel("F12D"),

    XinLCDPanel7("F132"),

    XinLCDPanel10("F133"),

    XinGeliKontTiao("E114"),  //485

    XinDaJinKongTiao("E101"),  //485

    XinSendeContrl("E115"),

    TaiCangHaier("E116"),

    /**
     * Sits before XinRiliAir, so it is not the last constant in values(). fromTypeName("") matches
     * it directly, and every miss also returns it.
     */
    XINDEFAULT_STR(""),

    XinRiliAir("E119");
    

    private String name;

    private PanelXinEnum(String s) {
        name = s;
    }
    public String getTypeName() {
        return name;
    }

    /**
     * A linear, case-sensitive scan using String.equals: "f115" finds nothing and yields
     * XINDEFAULT_STR, as does null, since equals(null) is false. "E119" is found only after every
     * other constant has been checked.
     */
    public static PanelXinEnum fromTypeName(String typeName){
        for(PanelXinEnum s : PanelXinEnum.values()){
            if(s.getTypeName().equals(typeName)){
                return s;
            }
        }
        return XINDEFAULT_STR;
    }   

}
