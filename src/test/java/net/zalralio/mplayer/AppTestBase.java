package net.zalralio.mplayer;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import net.zalralio.mplayer.lite.MPlayer;
import net.zalralio.mplayer.model.MusicProvider;
import net.zalralio.mplayer.model.PlayListProvider;
import net.zalralio.mplayer.model.Preferences;
import net.zalralio.mplayer.model.RemoteJSONSource;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/**
 * The app in its host: the stub server on the asset's port, a Wi-Fi network, and after each test
 * the app's singletons dropped, as a new process would start.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static HttpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // A fixed port, unlike the lyrics tests, because the app reads its server host and port
        // from its asset, which names this one.
        server = StubServer.start(StubServer.PORT, Paths.get("stubs/server/data"));
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    @Before
    public void useWifi() {
        // Every test starts on Wi-Fi, so a test sees mobile data only when it calls useNetwork
        // itself.
        useNetwork(ConnectivityManager.TYPE_WIFI, "WIFI");
    }

    @After
    public void newProcess() {
        // The singletons live in static fields and would carry state into the next test. These
        // field names must match the fields of their classes.
        ReflectionHelpers.setStaticField(Preferences.class, "mPreferences", null);
        ReflectionHelpers.setStaticField(Preferences.class, "mPrefs", null);
        ReflectionHelpers.setStaticField(RemoteJSONSource.class, "_INSTANCE", null);
        ReflectionHelpers.setStaticField(MusicProvider.class, "_INSTANCE", null);
        ReflectionHelpers.setStaticField(PlayListProvider.class, "_INSTANCE", null);
    }

    /**
     * Within a test: the app's singletons dropped and the application started again.
     */
    protected void restartApp() {
        newProcess();
        // onCreate runs again on the same application object, as a new process would run it.
        RuntimeEnvironment.getApplication().onCreate();
    }

    protected static void useNetwork(int type, String typeName) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0,
                true, NetworkInfo.State.CONNECTED);
        // The type name is set by reflection because newInstance takes no name.
        ReflectionHelpers.setField(info, "mTypeName", typeName);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(info);
    }

    /**
     * Runs the main looper until the condition holds, for ten seconds at most.
     */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // Idles the main looper so that posted callbacks run. It gives up after ten seconds
        // without failing, so the caller's own assertion reports the timeout.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One more idle, so that work posted just as the condition turned true also runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Starts the launcher and waits until it lists radios besides the two folders.
     */
    protected static MPlayer startApp() throws InterruptedException {
        MPlayer activity = Robolectric.buildActivity(MPlayer.class).setup().get();
        ListView list = listOf(activity);
        // The two folders are always there, so more than two rows means radios have arrived.
        waitFor(() -> list.getAdapter().getCount() > 2);
        return activity;
    }

    protected static ListView listOf(MPlayer activity) {
        return activity.findViewById(R.id.list_view);
    }

    /**
     * The row views of the list, laid out as the screen shows them.
     */
    protected static View row(MPlayer activity, int position) {
        ListView list = listOf(activity);
        // A ListView makes child views only when it is laid out. Rows beyond these 4000 pixels are
        // not made, and getChildAt gives null for them.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.getChildAt(position);
    }
}
