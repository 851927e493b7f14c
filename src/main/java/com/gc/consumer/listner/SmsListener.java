package com.gc.consumer.listner;

/**
 * Gets the text of an SMS that SmsReceiver picked out.
 */
public interface SmsListener {
    void messageReceived(String messageText);
}
