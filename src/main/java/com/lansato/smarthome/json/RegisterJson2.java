package com.lansato.smarthome.json;

/**
 * Request body wrapped under "register": the e-mail-variant account registration (POST /tnserver/user/email).
 * The same body as RegisterJson.
 */
public class RegisterJson2 extends RegisterJson {
}
