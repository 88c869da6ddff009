/*
 * Pauses and resumes speech around phone calls. Each broadcast registers the listener with
 * TelephonyManager for call-state changes. The listener pauses SpeechEngine while the phone rings
 * or a call is active, and resumes it when the line goes idle.
 */
package com.didi.tts.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.didi.hotpatch.Hack;
import com.didi.tts.SpeechEngine;

public class PhoneBroadcastReceiver extends BroadcastReceiver {

    private PhoneStateListener phoneStateListener = new PhoneStateListener() {
        {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e1) {}
            }
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            // When isDiDiAudio reports true, call-state changes are ignored and playback is left
            // as it is.
            if(SpeechEngine.getInstance().isDiDiAudio()){
                return;
            }
            switch (state) {
                // Ringing and off-hook both pause, so speech stays stopped from the first ring
                // until the line is idle again.
                case TelephonyManager.CALL_STATE_RINGING:
                    SpeechEngine.getInstance().pause();
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    SpeechEngine.getInstance().resumeSpeaking();
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    SpeechEngine.getInstance().pause();
                    break;
            }
        }
    };

    public PhoneBroadcastReceiver() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {


        TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        // Registration runs on every broadcast and reuses the one listener this receiver object
        // holds.
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }
}
