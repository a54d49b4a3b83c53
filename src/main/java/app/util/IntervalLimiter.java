/*
 * A process-wide throttle that keeps one timestamp per ad format and action, either load or show.
 * Each allow method compares the current wall-clock time with its own last pass time. When more
 * than interval milliseconds have passed, it stores the new time and returns true; otherwise it
 * returns false and leaves the time unchanged. The timestamps are independent of each other and
 * live only in the singleton's memory.
 */
package app.util;

public class IntervalLimiter {

    /**
     * Created on the first getInstance call and shared by all callers afterwards.
     */
    private static IntervalLimiter instance = null;

    /**
     * Last pass time of each throttle, named after the method that owns it.
     */
    private long lastRewardVideoLoad;
    /**
     * Every timestamp starts at 0, so the first call of each method passes for any int interval.
     */
    private long lastNativeExpressShow;

    private long lastRewardVideoShow;
    private long lastFullScreenLoad;
    private long lastBannerLoad;
    /**
     * Load and show are tracked separately, so passing a load check does not use up the show check
     * for the same format.
     */
    private long lastInterstitialLoad;
    private long lastInterstitialShow;
    private long lastNativeExpressLoad;

    private long lastSplashLoad;
    private long lastFullScreenShow;

    public static IntervalLimiter getInstance() {
        if (instance == null) {
            instance = new IntervalLimiter();
        }

        return instance;
    }

    /**
     * Trace with interval 3000 and a last pass at 10000: a call at 12000 sees 2000 and is refused,
     * 13000 is also refused because the test is strictly greater, and 13001 passes and becomes the
     * new last time. An interval of 0 refuses only calls in the same millisecond. If the clock
     * moves backwards, calls are blocked until it catches up.
     */
    public boolean allowSplashLoad(int interval) {
        long currentTime = System.currentTimeMillis();
        boolean unlock = currentTime - this.lastSplashLoad > interval;
        if (unlock) {
            this.lastSplashLoad = currentTime;
            return true;
        }
        return false;
    }

    public boolean allowBannerLoad(int interval) {
        long currentTime = System.currentTimeMillis();
        boolean unlock = currentTime - this.lastBannerLoad > interval;
        if (unlock) {
            this.lastBannerLoad = currentTime;
            return true;
        }
        return false;
    }

    public boolean allowInterstitialLoad(int interval) {
        long currentTime = System.currentTimeMillis();
        boolean unlock = currentTime - this.lastInterstitialLoad > interval;
        if (unlock) {
            this.lastInterstitialLoad = currentTime;
            return true;
        }
        return false;
    }

    public boolean allowInterstitialShow(int interval) {
        long currentTime = System.currentTimeMillis();
        boolean unlock = currentTime - this.lastInterstitialShow > interval;
        if (unlock) {
            this.lastInterstitialShow = currentTime;
            return true;
        }
        return false;
    }

    public boolean allowNativeExpressLoad(int interval) {
        long currentTime = System.currentTimeMillis();
        boolean unlock = currentTime - this.lastNativeExpressLoad > interval;
        if (unlock) {
            this.lastNativeExpressLoad = currentTime;
            return true;
        }
        return false;
    }

    public boolean allowNativeExpressShow(int interval) {
        long currentTime = System.currentTimeMillis();
        boolean unlock = currentTime - this.lastNativeExpressShow > interval;
        if (unlock) {
            this.lastNativeExpressShow = currentTime;
            return true;
        }
        return false;
    }

    public boolean allowRewardVideoLoad(int interval) {
        long currentTime = System.currentTimeMillis();
        boolean unlock = currentTime - this.lastRewardVideoLoad > interval;
        if (unlock) {
            this.lastRewardVideoLoad = currentTime;
            return true;
        }
        return false;
    }

    public boolean allowRewardVideoShow(int interval) {
        long currentTime = System.currentTimeMillis();
        boolean unlock = currentTime - this.lastRewardVideoShow > interval;
        if (unlock) {
            this.lastRewardVideoShow = currentTime;
            return true;
        }
        return false;
    }

    public boolean allowFullScreenLoad(int interval) {
        long currentTime = System.currentTimeMillis();
        boolean unlock = currentTime - this.lastFullScreenLoad > interval;
        if (unlock) {
            this.lastFullScreenLoad = currentTime;
            return true;
        }
        return false;
    }

    public boolean allowFullScreenShow(int interval) {
        long currentTime = System.currentTimeMillis();
        boolean unlock = currentTime - this.lastFullScreenShow > interval;
        if (unlock) {
            this.lastFullScreenShow = currentTime;
            return true;
        }
        return false;
    }
}
