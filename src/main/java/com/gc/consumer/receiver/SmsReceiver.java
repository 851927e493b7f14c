/*
 * Receives incoming SMS broadcasts, rebuilds each message from the intent's "pdus" array, and
 * passes the body of each message whose displayed sender contains a fixed tag to the one static
 * SmsListener set by bindListener. When no listener is bound, matching messages are dropped.
 */
package com.gc.consumer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import com.gc.consumer.listner.SmsListener;
import com.gc.consumer.utils.Logger;

public class SmsReceiver extends BroadcastReceiver {
    public static SmsListener mListener;
    @Override
    public void onReceive(Context context, Intent intent) { Bundle data = intent.getExtras();
        Object[] pdus = (Object[]) data.get("pdus");

        // Each PDU is handled on its own, so every matching part of a multi-part message reaches
        // the listener separately.
        for (int i = 0; i < pdus.length; i++)
        {
            SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) pdus[i]);
            String senderNum = smsMessage.getDisplayOriginatingAddress();
            Logger.e("sms body","" +senderNum);

            if (senderNum.contains("GREAVE"))
            {
                String message = smsMessage.getMessageBody();
                if (mListener != null) {
                    mListener.messageReceived(message);
                }
            }
        }


    }

    public static void bindListener(SmsListener listener)
    {
        mListener = listener;
    }

}
