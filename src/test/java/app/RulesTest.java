/*
 * Robolectric tests for rules kept by the app layer. The show store counts shows per source and
 * per day. Each kind of ad request has its own throttle. A report reply counts only when its code
 * is 200. Activation and sense replies are parsed into the response object passed in, and the
 * parsed sense id is recorded in the request cache.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.ad.mediation.AdRequestCache;
import app.db.AdShowStore;
import app.model.AdShowInfo;
import app.net.parse.ReportParser;
import app.util.IntervalLimiter;

import com.meltefen.model.response.ActivateResponse;
import com.meltefen.model.response.AdSenseResponse;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.function.IntPredicate;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void showStoreCountsPerSourceAndDayAndDropsOlderDays() {
        AdShowStore store = new AdShowStore(RuntimeEnvironment.getApplication());
        // Saves two rows for one source on consecutive days, so counts and deletion can be checked
        // day by day.
        for (String day : Arrays.asList("20261215", "20261216")) {
            AdShowInfo info = new AdShowInfo();
            info.setSourceId("source-1");
            info.setSameDay(day);
            store.saveAdShow(info);
        }
        // Setting the count on the 20261216 row leaves the 20261215 row at 0.
        store.updateShowTime("source-1", "20261216", 3);
        assertEquals(3, store.getShowTime("source-1", "20261216"));
        assertEquals(0, store.getShowTime("source-1", "20261215"));
        // only rows that exist are counted
        store.updateShowTime("source-2", "20261216", 3);
        assertFalse(store.isShown("source-2", "20261216"));

        // deleteByDay keeps the given day and removes the earlier one: the asserts show 20261215
        // gone and 20261216 still present.
        store.deleteByDay("20261216");
        assertFalse(store.isShown("source-1", "20261215"));
        assertTrue(store.isShown("source-1", "20261216"));
    }

    @Test
    public void eachKindOfRequestHasItsOwnThrottle() {
        IntervalLimiter limiter = IntervalLimiter.getInstance();
        // Ten request kinds, each tested as an IntPredicate whose argument is the minimum interval
        // in milliseconds.
        List<IntPredicate> kinds = Arrays.asList(limiter::allowSplashLoad, limiter::allowBannerLoad,
                limiter::allowInterstitialLoad, limiter::allowInterstitialShow, limiter::allowNativeExpressLoad,
                limiter::allowNativeExpressShow, limiter::allowRewardVideoLoad, limiter::allowRewardVideoShow,
                limiter::allowFullScreenLoad, limiter::allowFullScreenShow);
        // The first call of every kind passes with a 60000 ms interval, even after the other kinds
        // have fired, so no two kinds share one timer.
        for (IntPredicate kind : kinds) {
            assertTrue(kind.test(60_000));
        }
        // A second call inside the interval is refused, but an interval of -1 lets the call
        // through at once.
        for (IntPredicate kind : kinds) {
            assertFalse(kind.test(60_000));
            assertTrue(kind.test(-1));
        }
    }

    @Test
    public void aReportCountsOnlyWithTheSuccessCode() {
        ReportParser parser = new ReportParser();
        // Only code 200 yields a parsed result; code 500 or text that is not JSON yields null.
        assertNotNull(parser.parse("{\"code\":200,\"message\":\"ok\"}"));
        assertNull(parser.parse("{\"code\":500,\"message\":\"busy\"}"));
        assertNull(parser.parse("<html>"));
    }

    @Test
    public void aReplyIsJudgedByTheCodeOfTheResponseItFills() throws Exception {
        JSONObject activated = new JSONObject("{\"code\":200,\"message\":\"ok\",\"result\":{\"token\":\"t-1\"}}");
        // The token is read from the reply's result object into the response passed as the second
        // argument.
        assertEquals("t-1", new ActivateResponse().parseResponse(activated, new ActivateResponse()).getToken());
        JSONObject sense = new JSONObject("{\"code\":200,\"message\":\"ok\",\"result\":{\"adsenseid\":\"sense-9\",\"instructions\":[]}}");
        // Parsing a successful sense reply records its adsenseid in AdRequestCache, which the next
        // line checks through a static call.
        new AdSenseResponse().parseResponse(sense, new AdSenseResponse());
        assertTrue(AdRequestCache.containsLoadedId("sense-9"));
    }
}
