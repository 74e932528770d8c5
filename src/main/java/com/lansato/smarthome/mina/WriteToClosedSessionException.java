/*
 * Checked exception carrying only an optional detail message; Throwable already makes it
 * Serializable, and the serialVersionUID fixes its serialised form.
 */
package com.lansato.smarthome.mina;

import java.io.Serializable;

/**.
 * @ClassName: WriteToClosedSessionException
 * @Description: WriteToClosedSessionException
 */
public class WriteToClosedSessionException extends Exception implements
        Serializable {
    
    private static final long serialVersionUID = 1L;
    
    public WriteToClosedSessionException() {
        super();
    }
    
    /**
     * 
     * @param detailMessage
     *            String
     */
    public WriteToClosedSessionException(String detailMessage) {
        super(detailMessage);
    }
    
}
