/*
 * Checked exception with a no-argument and a detail-message constructor; it adds no fields or
 * behaviour beyond Exception.
 */
package com.lansato.smarthome.mina;

/**.
 * @ClassName: NetWorkDisableException
 * @Description: NetWorkDisableException
 */
public class NetWorkDisableException extends Exception {
    private static final long serialVersionUID = 1L;

    public NetWorkDisableException() {
        super();
    }

    /**
     *
     * @param detailMessage
     *            String
     */
    public NetWorkDisableException(String detailMessage) {
        super(detailMessage);
    }


}
