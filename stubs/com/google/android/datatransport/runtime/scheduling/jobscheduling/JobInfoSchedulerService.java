// Stands in for the datatransport JobInfoSchedulerService (Play-services internal, not served):
// a JobService whose finished jobs TaskRunnable 16 reports.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobService;

public abstract class JobInfoSchedulerService extends JobService {
}
