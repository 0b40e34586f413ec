package garbevio.rate.math.easy.calcd_hybrid.service;

import android.app.job.JobParameters;

/**
 * The periodic job ApplicationEx schedules; each run finishes at once.
 */
public class JobService extends android.app.job.JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
