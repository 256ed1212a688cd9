package com.garridex.park;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.garridex.park.activity.WelcomeActivity;
import com.garridex.park.activity.main.MainActivity;
import com.garridex.park.api.api.ApiClient;
import com.garridex.park.api.api.VendingServiceApi;
import com.garridex.park.main.LoginActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import parkserver.ParkServer;

/** The host's part of a run: the server replacement, the main looper, permission answers, pictures. */
public final class AppRun {

    private static ParkServer server;
    private static Proxy tlsTunnel;

    private AppRun() {
    }

    /**
     * Starts the server replacement once per JVM and points ApiClient at it. The app's own hosts
     * (pictures, report pages: all under .example) and WeChat's sign-in server are reached through
     * it too, as their HTTP proxy, the way a phone's network reaches them; other hosts and
     * 127.0.0.1 stay direct. WeChat's sign-in server is reached by https, through tlsTunnel.
     */
    public static ParkServer server() {
        if (server == null) {
            server = ParkServer.start(0);
            tlsTunnel = tlsTunnel(server);
        }
        ApiClient.setBaseUrl(server.baseUrl());
        Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", server.port()));
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                String host = uri.getHost() == null ? "" : uri.getHost();
                boolean served = host.endsWith(".example") || host.equals("api.weixin.qq.com");
                if (served && "https".equals(uri.getScheme())) {
                    return Collections.singletonList(tlsTunnel);
                }
                return Collections.singletonList(served ? proxy : Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        return server;
    }

    /**
     * An HTTP proxy that tunnels each CONNECT to the server replacement's TLS side. Its certificate
     * for api.weixin.qq.com is made here with keytool, and the JVM's https connections trust it.
     */
    private static Proxy tlsTunnel(ParkServer server) {
        try {
            File store = new File("target", "sign-in.p12");
            store.delete();
            char[] password = "park1234".toCharArray();
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-alias", "sign-in", "-keyalg", "RSA", "-dname", "CN=api.weixin.qq.com", "-ext", "SAN=dns:api.weixin.qq.com",
                    "-validity", "2", "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", "park1234")
                    .redirectErrorStream(true).start();
            keytool.getInputStream().readAllBytes();
            keytool.waitFor();
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(store)) {
                keys.load(in, password);
            }
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            keyManagers.init(keys, password);
            SSLContext serverSide = SSLContext.getInstance("TLS", "SunJSSE");
            serverSide.init(keyManagers.getKeyManagers(), null, null);
            KeyStore trusted = KeyStore.getInstance("PKCS12");
            trusted.load(null, null);
            trusted.setCertificateEntry("sign-in", keys.getCertificate("sign-in"));
            TrustManagerFactory trust = TrustManagerFactory.getInstance("PKIX", "SunJSSE");
            trust.init(trusted);
            SSLContext clientSide = SSLContext.getInstance("TLS", "SunJSSE");
            clientSide.init(null, trust.getTrustManagers(), null);
            HttpsURLConnection.setDefaultSSLSocketFactory(clientSide.getSocketFactory());
            int tlsPort = server.startTls(serverSide);
            ServerSocket tunnel = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            Thread accept = new Thread(() -> {
                while (true) {
                    try {
                        Socket client = tunnel.accept();
                        // The CONNECT request ends with a blank line; from then on bytes pass both ways.
                        InputStream in = client.getInputStream();
                        for (int lineEnds = 0, b; lineEnds < 4 && (b = in.read()) >= 0; ) {
                            lineEnds = b == '\r' || b == '\n' ? lineEnds + 1 : 0;
                        }
                        client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                        Socket target = new Socket(InetAddress.getLoopbackAddress(), tlsPort);
                        pipe(client, target);
                        pipe(target, client);
                    } catch (IOException e) {
                        return;
                    }
                }
            });
            accept.setDaemon(true);
            accept.start();
            return new Proxy(Proxy.Type.HTTP, new InetSocketAddress(InetAddress.getLoopbackAddress(), tunnel.getLocalPort()));
        } catch (Exception e) {
            throw new IllegalStateException("cannot set up the TLS tunnel", e);
        }
    }

    private static void pipe(Socket from, Socket to) {
        Thread copy = new Thread(() -> {
            try {
                from.getInputStream().transferTo(to.getOutputStream());
                to.shutdownOutput();
            } catch (IOException e) {
                // The other side closed.
            }
        });
        copy.setDaemon(true);
        copy.start();
    }

    /** Sends the app's log to a file under target/. */
    public static void logTo(String name) throws Exception {
        new File("target").mkdirs();
        ShadowLog.stream = new PrintStream(new FileOutputStream(new File("target", name), true), true, "UTF-8");
    }

    /** Runs the main looper, letting replies from OkHttp's threads arrive, until the condition holds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /**
     * Runs the main looper one task at a time until the condition holds, and fails as soon as rows
     * leave the list's adapter without the list being told, after which its next layout throws.
     */
    public static void waitKeepingRows(String what, ListView list, BooleanSupplier condition) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            if (looper.isIdle()) {
                ShadowSystemClock.advanceBy(Duration.ofMillis(5));
                try {
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            } else {
                looper.runOneTask();
            }
            if (list.getAdapter().getCount() < list.getCount()) {
                throw new AssertionError("rows left the list unseen while waiting for " + what);
            }
            if (condition.getAsBoolean()) {
                return;
            }
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** Waits until no request of the app is in flight and every reply has reached the main thread. */
    public static void quiet() {
        Dispatcher network = ((OkHttpClient) ApiClient.getClient().callFactory()).dispatcher();
        waitFor("the replies", () -> network.runningCallsCount() == 0 && network.queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets time pass on the main looper and on the network threads. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Answers the activity's pending permission request as a user who allows it. */
    public static boolean allowPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null || request.requestedPermissions.length == 0
                || activity.checkSelfPermission(request.requestedPermissions[0]) == PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return true;
    }

    /** Lets the screen settle for a while, allowing each permission it asks for on the way. */
    public static void answer(Activity activity) {
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            if (allowPermissions(activity)) {
                end = System.currentTimeMillis() + 1500;
            }
            settle(100);
        }
    }

    /** Waits until the activity starts another one, sets that one up and answers its permission requests. */
    public static Activity next(Activity from) {
        Intent[] started = new Intent[1];
        waitFor("a screen after " + from.getClass().getSimpleName(), () -> {
            allowPermissions(from);
            started[0] = shadowOf(from).getNextStartedActivity();
            while (started[0] != null && started[0].getComponent() == null) {
                System.out.println(from.getClass().getSimpleName() + " asked the system for " + started[0]);
                started[0] = shadowOf(from).getNextStartedActivity();
            }
            return started[0] != null;
        });
        try {
            Class<? extends Activity> cls = Class.forName(started[0].getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, started[0]).setup().get();
            answer(activity);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A new start of the app: the server replacement, and none of the static state that an earlier
     * test left in this JVM and a new process would not have.
     */
    public static void newStart() {
        server();
        // VendingServiceApi keeps the login store in a static field, and FileProvider caches the
        // storage roots of the test that first used it.
        VendingServiceApi.sharedPreferences = null;
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A new start of the app, logged in through the launcher and the login screen; gives the main screen. */
    public static Activity login(String phone) {
        newStart();
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class)).setup().get();
        Activity login = next(welcome);
        if (!(login instanceof LoginActivity)) {
            throw new AssertionError("the launcher opened " + login.getClass().getName());
        }
        ((EditText) login.findViewById(R.id.et_username)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText("park1234");
        login.findViewById(R.id.login).performClick();
        Activity main = next(login);
        if (!(main instanceof MainActivity)) {
            throw new AssertionError("the login opened " + main.getClass().getName());
        }
        return main;
    }

    /** Hands the phone's location a fix, as its GPS would; the city is what a map service names. */
    public static void fix(double latitude, double longitude, String city) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        Bundle extras = new Bundle();
        extras.putString("city", city);
        location.setExtras(extras);
        shadowOf(manager).simulateLocation(location);
    }

    /** Whether a pixel shows the color, as closely as a 16-bit picture (Glide's default) keeps it. */
    public static boolean shows(int pixel, String color) {
        int c = Color.parseColor(color);
        return Math.abs(Color.red(pixel) - Color.red(c)) <= 8 && Math.abs(Color.green(pixel) - Color.green(c)) <= 8
                && Math.abs(Color.blue(pixel) - Color.blue(c)) <= 8;
    }

    /** Where a view is on the screen. */
    public static Rect onScreen(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /** Whether the view lies whole on the activity's screen, nothing of it cut off. */
    public static boolean whole(Activity activity, View view) {
        View root = activity.getWindow().getDecorView();
        return new Rect(0, 0, root.getWidth(), root.getHeight()).contains(onScreen(view));
    }

    /** Saves a picture of the activity's window under target/screens/. */
    public static File picture(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
