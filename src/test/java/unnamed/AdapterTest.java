package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.gmtmobile.tarneeb.MainActivity;
import com.gmtmobile.tarneeb.R;
import com.google.ads.mediation.adcolony.AdColonyMediationAdapter;
import com.google.android.gms.ads.AdSize;

import java.lang.ref.WeakReference;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The ad-mediation adapter pieces and helpers, driven as their callers use them. */
@RunWith(RobolectricTestRunner.class)
public class AdapterTest {

    @Test
    public void interstitialLoadsShowsClicksAndFailsForABlankZone() {
        // The expected list is the exact order in which Host recorded its callbacks during load,
        // show and click, so any change in the adapter's event order or count fails here,
        // including the trailing second onSuccess.
        assertEquals(Arrays.asList("onSuccess", "onAdOpened", "reportAdImpression", "onAdClosed",
                "reportAdClicked", "onAdLeftApplication", "onSuccess"), AdapterExample.play("inter").calls);
        // " " trims to empty, so AdEventBus fails the request. host.ad stays null, which means
        // play neither shows nor clicks, and onFailure carrying createSdkError's text is the only
        // call.
        assertEquals(Arrays.asList("onFailure: " + AdColonyMediationAdapter.createSdkError()),
                AdapterExample.play(" ").calls);
    }

    /** A ZoneAdListener that adds the name of each call to heard and keeps the last ad in last[0]. */
    private static ZoneAdListener recorder(List<String> heard, AdInstance[] last) {
        // A dynamic proxy routes every ZoneAdListener method through one handler, so each call is
        // recorded by its method name without listing the methods here.
        return (ZoneAdListener) Proxy.newProxyInstance(ZoneAdListener.class.getClassLoader(),
                new Class<?>[] {ZoneAdListener.class}, (proxy, method, args) -> {
                    heard.add(method.getName());
                    // Only calls whose first argument is an AdInstance update last[0]; any other
                    // call leaves the last ad as it was.
                    if (args[0] instanceof AdInstance) {
                        last[0] = (AdInstance) args[0];
                    }
                    return null;
                });
    }

    @Test
    public void registryForwardsEachEventToItsZoneListenerOnly() {
        // This is a shared singleton, so the zone names in this test are kept distinct from those
        // used anywhere else.
        WeakAdListenerRegistry registry = WeakAdListenerRegistry.getInstance();
        List<String> heard = new ArrayList<>();
        List<String> other = new ArrayList<>();
        AdInstance[] last = new AdInstance[1];
        ZoneAdListener listener = recorder(heard, last);
        ZoneAdListener bystander = recorder(other, new AdInstance[1]);
        registry.register("forward", listener);
        registry.register("forward-other", bystander);
        // Registration must come first: subscribe delivers onAdLoaded at once, the registry
        // forwards it to the "forward" listener, and that sets last[0], which the next line
        // dereferences.
        AdEventBus.subscribe("forward", registry);
        last[0].click();
        registry.onAdReward(last[0], "coins", 5);
        last[0].show();
        // In order: load, the click's two events, the direct reward, then show's opened,
        // completed, rewarded and closed.
        assertEquals(Arrays.asList("onAdLoaded", "onAdClicked", "onAdLeftApplication", "onAdReward",
                "onAdOpened", "onAdCompleted", "onRewarded", "onAdClosed"), heard);
        // After the close, the registry no longer holds the zone.
        assertFalse(registry.isRegistered("forward"));
        registry.register(" ", listener);
        AdEventBus.subscribe(" ", registry);
        // The blank zone fails, the failure reaches the listener, and the registration is dropped
        // as well.
        assertEquals("onAdFailedToLoad", heard.get(heard.size() - 1));
        assertFalse(registry.isRegistered(" "));
        // The bystander heard nothing, so events are routed by zone id rather than broadcast to
        // every registered listener.
        assertTrue(other.isEmpty());

        // The recorder is reachable only through this weak reference, so the registry must not
        // hold it strongly for the check below to pass.
        WeakReference<ZoneAdListener> collected = new WeakReference<>(recorder(heard, last));
        registry.register("collected", collected.get());
        // System.gc is only a request, so it is retried up to 50 times, stopping as soon as the
        // listener is gone.
        for (int i = 0; i < 50 && collected.get() != null; i++) {
            System.gc();
        }
        assertFalse(registry.isRegistered("collected"));
    }

    @Test
    public void findAdSizeGivesTheLargestSizeThatFitsAtEachDensity() {
        // The same sizes are checked at two densities, so the choice must not depend on pixel
        // density.
        for (String density : new String[] {"mdpi", "xhdpi"}) {
            RuntimeEnvironment.setQualifiers(density);
            Context context = RuntimeEnvironment.getApplication();
            assertEquals(AdSizeType.BANNER, AdSizeResolver.findAdSize(context, new AdSize(360, 60)));
            assertEquals(AdSizeType.LEADERBOARD, AdSizeResolver.findAdSize(context, new AdSize(728, 90)));
            assertEquals(AdSizeType.MEDIUM_RECTANGLE, AdSizeResolver.findAdSize(context, new AdSize(300, 250)));
            // A 100x100 space fits no size and a null request gives null; neither case throws.
            assertNull(AdSizeResolver.findAdSize(context, new AdSize(100, 100)));
            assertNull(AdSizeResolver.findAdSize(context, null));
        }
    }

    @Test
    public void wrappedSizesAndRewardItemsKeepTheirValues() {
        // Equality is by value: a wrapper of 320x50 equals the BANNER constant and hashes the
        // same.
        AdSizeWrapper banner = new AdSizeWrapper(new AdSize(320, 50));
        assertEquals(AdSizeWrapper.BANNER, banner);
        assertEquals(AdSizeWrapper.BANNER.hashCode(), banner.hashCode());
        assertNotEquals(AdSizeWrapper.BANNER, AdSizeWrapper.LEADERBOARD);
        assertEquals(728, AdSizeWrapper.LEADERBOARD.getWidth());
        assertEquals(90, AdSizeWrapper.LEADERBOARD.getHeight());
        assertEquals("160x600_as", AdSizeWrapper.SKYSCRAPER.toString());
        SimpleRewardItem reward = new SimpleRewardItem("coins", 5);
        assertEquals("coins", reward.getType());
        assertEquals(5, reward.getAmount());
    }

    @Test
    public void gameOverBannerFollowsTheRemoteValue() {
        // With no system property set, the value from remote_config.properties enables the banner.
        assertTrue(BannerSettings.isGameOverBannerEnabled());
        try {
            // "0" parses to the Integer 0, which disables the banner without reporting anything.
            System.setProperty("show_game_over_banner", "0");
            assertFalse(BannerSettings.isGameOverBannerEnabled());
            assertTrue(ShadowLog.getLogsForTag("CrashReporter").isEmpty());
            // "yes" is not a whole number, so RemoteConfig returns a String. The setting falls
            // back to false and records exactly one CrashReporter entry.
            System.setProperty("show_game_over_banner", "yes");
            assertFalse(BannerSettings.isGameOverBannerEnabled());
            assertEquals(1, ShadowLog.getLogsForTag("CrashReporter").size());
        } finally {
            // Cleared so that later tests reading the RemoteConfig singleton see the file's value
            // again.
            System.clearProperty("show_game_over_banner");
        }
    }

    @Test
    public void delegatedDialogHoldsContentAndTitleAndBackDismissesIt() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DelegatedDialog dialog = new DelegatedDialog(activity, 0);
        dialog.setContentView(R.layout.activity_main);
        assertTrue(dialog.findViewById(R.id.koz_atma) != null);
        View view = new View(activity);
        view.setId(42);
        dialog.setContentView(view);
        assertSame(view, dialog.findViewById(42));
        dialog.setTitle(R.string.choose_trump);
        assertEquals(activity.getString(R.string.choose_trump), dialog.getWindow().getAttributes().getTitle().toString());
        dialog.show();
        // The main looper is idled so the work posted by show has run before visibility is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.isShown());
        // Both down and up are sent, because a dialog only acts on back when the key-up follows a
        // tracked key-down.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void debugLinesReachTheLogOnlyWhileEnabled() {
        // DebugLog starts disabled, so this line must not reach the log.
        DebugLog.debug("AdapterTest", "off");
        DebugLog.enabled = true;
        try {
            DebugLog.debug("AdapterTest", "on");
        } finally {
            // Reset in finally, because the flag is static and shared with other tests.
            DebugLog.enabled = false;
        }
        assertEquals(1, ShadowLog.getLogsForTag("AdapterTest").size());
        assertEquals("on", ShadowLog.getLogsForTag("AdapterTest").get(0).msg);
    }
}
