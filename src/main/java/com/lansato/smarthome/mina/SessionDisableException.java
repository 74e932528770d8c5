/*
 * Checked exception offering a bare constructor and one taking a detail message; it carries no
 * state of its own beyond what Exception holds.
 */
package com.lansato.smarthome.mina;

/**.
 * @ClassName: SessionDisableException
 * @Description: SessionDisableException
 */
public class SessionDisableException extends Exception {
    
    private static final long serialVersionUID = 1L;

    public SessionDisableException() {
        super();
    }

    /**
     * 
     * @param detailMessage
     *            String
     */
    public SessionDisableException(String detailMessage) {
        super(detailMessage);
    }


}
