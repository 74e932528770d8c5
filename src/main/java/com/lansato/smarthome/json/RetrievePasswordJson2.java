package com.lansato.smarthome.json;

/**
 * Request body wrapped under "retrievePassword": the e-mail-variant password reset (PUT /tnserver/app/email).
 * The same body as RetrievePasswordJson.
 */
public class RetrievePasswordJson2 extends RetrievePasswordJson {
}
