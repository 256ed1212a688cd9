// Stand-in for TodayStep's TodayStepService (a step sensor; not served here): a Service whose binder answers with the steps it has counted.
package com.today.step.lib;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** No step sensor here, so the count stays at 0. */
public class TodayStepService extends Service {

    private int stepCount = 0;

    private final ISportStepInterface.Stub binder = new ISportStepInterface.Stub() {
        @Override
        public int getCurrentTimeSportStep() {
            return stepCount;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
