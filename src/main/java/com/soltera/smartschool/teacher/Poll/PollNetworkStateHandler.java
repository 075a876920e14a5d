package com.soltera.smartschool.teacher.Poll;

import android.os.Handler;
import android.os.Looper;

import com.soltera.smartschool.teacher.broadcast.NetworkChangeBroadcastReceiver;
import com.soltera.smartschool.teacher.constent.ConstTime;
import com.soltera.smartschool.teacher.http.RequestUtils;

/**
 * Polls the campus network's auth state: POLLINGTIME after start() it asks for the state again
 * (first auth step); NetworkChangeBroadcastReceiver handles the reply and calls start() for the
 * next round. stop() drops a pending round.
 */
public class PollNetworkStateHandler extends Handler implements Runnable {
    private static PollNetworkStateHandler sInstance;

    private PollNetworkStateHandler() {
        super(Looper.getMainLooper());
    }

    public static synchronized PollNetworkStateHandler getInstance() {
        if (sInstance == null) {
            sInstance = new PollNetworkStateHandler();
        }
        return sInstance;
    }

    public void start() {
        // Clearing a pending round first keeps a single chain running.
        stop();
        postDelayed(this, ConstTime.POLLINGTIME);
    }

    public void stop() {
        removeCallbacks(this);
    }

    @Override
    public void run() {
        RequestUtils.newBuilder(new NetworkChangeBroadcastReceiver()).requestFirstAuth();
    }
}
