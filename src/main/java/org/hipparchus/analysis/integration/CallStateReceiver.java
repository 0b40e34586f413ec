/*
 * Posts an OnCallEndEvent when a call that rang or went off-hook returns to idle. The first
 * broadcast a receiver instance gets registers the PhoneStateListener. Every broadcast stamps
 * mCallStartTime, which the listener subtracts from the current time to give the event's time.
 */
package org.hipparchus.analysis.integration;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import org.greenrobot.eventbus.EventBus;
import org.hipparchus.analysis.integration.gauss.OnCallEndEvent;

import unnamed.Constants;

public class CallStateReceiver extends BroadcastReceiver {


    private static String sIncomingNumber;
    private static TelephonyManager sManager;
    private static final String TAG = Constants.LOG_TAG;
    private static Object sIncomingNumberMutex = new Object();
    /**
     * Keeps later broadcasts to the same instance from registering the listener again.
     */
    private boolean mInited;
    /**
     * Set by ringing or off-hook and cleared once the end event is posted, so an idle state with
     * no call before it posts nothing.
     */
    private boolean mIsCalling;

    /**
     * Builds an IncomingCallInfo with only the number set; every other field keeps its default.
     */
    public static IncomingCallInfo getIdentifyNumberInfo(final String number) {
        IncomingCallInfo info = new IncomingCallInfo();
        info.number = number;
        return info;
    }


    private PhoneStateListener phoneListener=new PhoneStateListener(){

        public void onCallStateChanged(int state,String incomingNumber){
            switch (state){
                //电话等待接听
                case TelephonyManager.CALL_STATE_RINGING:
                    mIsCalling = true;
                    break;
                //电话接听
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    mIsCalling = true;
                    break;
                //电话挂机
                case TelephonyManager.CALL_STATE_IDLE:
                    if(mIsCalling) {
                        OnCallEndEvent event = new OnCallEndEvent(incomingNumber);
                        event.type = OnCallEndEvent.INCOMING;
                        // Time since the last broadcast; for example, a broadcast at 1000 ms and
                        // idle at 61000 ms give 60000. The type is INCOMING whichever state began
                        // the call.
                        event.time = System.currentTimeMillis() - mCallStartTime;
                        EventBus.getDefault().post(event);
                        mIsCalling = false;
                        return;
                    }
                    break;

            }
        }
    };

    /**
     * Static, so it holds the time of the most recent broadcast to any instance.
     */
    private static long mCallStartTime;

    @Override
    public void onReceive(Context context, Intent intent) {
        mCallStartTime = System.currentTimeMillis();
        if(!mInited) {
            // The TelephonyManager is kept in a static field shared by all instances.
            sManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            //设置一个监听器
            sManager.listen(phoneListener,PhoneStateListener.LISTEN_CALL_STATE);
            mInited = true;
        }
    }

}
