package app.util;

/**
 * Process-wide throttles. Each throttle method lets a call through at most once per interval and
 * keeps its own last-pass time.
 */
public class IntervalLimiter {

    private static IntervalLimiter instance = null;

    /**
     * The field letters do not follow the method order: allowSplashLoad uses lastRunI,
     * allowNativeExpressShow uses lastRunA, and so on. Each field belongs to exactly one method.
     */
    private long lastRunB;
    private long lastRunA;

    private long lastRunC;
    private long lastRunD;
    private long lastRunE;
    private long lastRunF;
    private long lastRunG;
    private long lastRunH;

    private long lastRunI;
    private long lastRunJ;

    public static IntervalLimiter getInstance() {
        if (instance == null) {
            instance = new IntervalLimiter();
        }

        return instance;
    }

    /**
     * A call passes when more than interval ms have elapsed since the last pass. Every stamp
     * starts at 0, so the first call always passes. Example: interval 500 and last pass at 1000; a
     * call at 1500 fails, and a call at 1501 passes and stores 1501. A failing call leaves the
     * stamp unchanged. The check uses wall-clock time, so if the clock moves back, calls fail
     * until it catches up.
     */
    public boolean allowSplashLoad(int interval) {
        long currentTime = System.currentTimeMillis();
        boolean unlock = currentTime - this.lastRunI > interval;
        if (unlock) {
            this.lastRunI = currentTime;
            return true;
        }
        return false;
    }

    public boolean allowBannerLoad(int interval) {
        long currentTime = System.currentTimeMillis();
        boolean unlock = currentTime - this.lastRunE > interval;
        if (unlock) {
            this.lastRunE = currentTime;
            return true;
        }
        return false;
    }

    public boolean allowInterstitialLoad(int interval) {
        long currentTime = System.currentTimeMillis();
        boolean unlock = currentTime - this.lastRunF > interval;
        if (unlock) {
            this.lastRunF = currentTime;
            return true;
        }
        return false;
    }

    public boolean allowInterstitialShow(int interval) {
        long currentTime = System.currentTimeMillis();
        boolean unlock = currentTime - this.lastRunG > interval;
        if (unlock) {
            this.lastRunG = currentTime;
            return true;
        }
        return false;
    }

    public boolean allowNativeExpressLoad(int interval) {
        long currentTime = System.currentTimeMillis();
        boolean unlock = currentTime - this.lastRunH > interval;
        if (unlock) {
            this.lastRunH = currentTime;
            return true;
        }
        return false;
    }

    public boolean allowNativeExpressShow(int interval) {
        long currentTime = System.currentTimeMillis();
        boolean unlock = currentTime - this.lastRunA > interval;
        if (unlock) {
            this.lastRunA = currentTime;
            return true;
        }
        return false;
    }

    public boolean allowRewardVideoLoad(int interval) {
        long currentTime = System.currentTimeMillis();
        boolean unlock = currentTime - this.lastRunB > interval;
        if (unlock) {
            this.lastRunB = currentTime;
            return true;
        }
        return false;
    }

    public boolean allowRewardVideoShow(int interval) {
        long currentTime = System.currentTimeMillis();
        boolean unlock = currentTime - this.lastRunC > interval;
        if (unlock) {
            this.lastRunC = currentTime;
            return true;
        }
        return false;
    }

    public boolean allowFullScreenLoad(int interval) {
        long currentTime = System.currentTimeMillis();
        boolean unlock = currentTime - this.lastRunD > interval;
        if (unlock) {
            this.lastRunD = currentTime;
            return true;
        }
        return false;
    }

    public boolean allowFullScreenShow(int interval) {
        long currentTime = System.currentTimeMillis();
        boolean unlock = currentTime - this.lastRunJ > interval;
        if (unlock) {
            this.lastRunJ = currentTime;
            return true;
        }
        return false;
    }
}
