package app.report;

public class ActivityGuard {
    /**
     * While true, every newly created activity other than AppStatusActivity is finished at once.
     */
    public static boolean activityBlocked = false;
}
