/*
 * Polls connectivity on a background Timer and reports each result to a listener on the main
 * thread. startCheckingInternetConnectivity replaces any earlier timer and schedules a task that
 * runs at once and then every delay milliseconds. Each run asks ConnectivityManager for the active
 * network's capabilities and, only if it has internet and is validated, also tries a TCP
 * connection to port 80 of the configured API host. notifyConnectivityChange stores the outcome
 * for isConnected() and posts the callback to the main looper, and
 * stopCheckingInternetConnectivity cancels the timer.
 */
package de.valvidex.sdk.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import strings.StringDecoder;

import de.valvidex.sdk.Config;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Utility class to check device connectivity.
 */
public class InternetConnectivityChecker
{
    private static final int connectTimeoutMS = 0;
    private final OnConnectivityChangeListener listener;
    /**
     * Bound to the main looper, so listener callbacks run on the UI thread even though checks run
     * on the timer thread.
     */
    private final Handler mainHandler;
    private Timer timer;
    private boolean isChecking;
    /**
     * Last result, written from the timer thread before each callback is posted.
     */
    private boolean isConnected;

    static
    {
        // Runs once at class initialization, before any constructor or method, so later decode
        // calls can rely on it.
        StringDecoder.initStrings(InternetConnectivityChecker.class, 306);
    }

    public InternetConnectivityChecker(OnConnectivityChangeListener listener)
    {
        this.listener = listener;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.timer = new Timer();
        this.isChecking = false;
        this.isConnected = false;
    }

    /**
     * The checks short-circuit, so the socket probe, which can block this timer run for up to
     * 15000 ms, only happens once the network reports internet and validated; a missing manager or
     * null capabilities gives false.
     */
    private boolean isInternetConnected(Context context)
    {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(StringDecoder.decode(49861));
        if (connectivityManager != null)
        {
            int sdkInt = Build.VERSION.SDK_INT;
            Network network = connectivityManager.getActiveNetwork();
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
            return capabilities != null && capabilities.hasCapability(
                    NetworkCapabilities.NET_CAPABILITY_INTERNET) && capabilities.hasCapability(
                    NetworkCapabilities.NET_CAPABILITY_VALIDATED) && isPingSuccessful(Config.GET_CURRENT_SERVER_API_HOST(),
                                    15000);
        }
        return false;
    }

    /**
     * Any exception, such as an unresolved host, a refused connection or a timeout, maps to false,
     * and try-with-resources closes the socket on both paths.
     */
    private boolean isPingSuccessful(String host, int timeout)
    {
        try (Socket socket = new Socket())
        {
            socket.connect(new InetSocketAddress(host.replace(StringDecoder.decode(49862),
                            StringDecoder.decode(49863)), 80),
                    timeout);
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    private void notifyConnectivityChange(final boolean isConnected)
    {
        // Stored before posting, so isConnected() already reflects the result while the callback
        // is still queued.
        this.isConnected = isConnected;
        mainHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                if (listener != null)
                {
                    listener.onConnectivityChange(isConnected);
                }
            }
        });
    }

    public boolean isConnected()
    {
        return this.isConnected;
    }
    /**
     * delay is the period in milliseconds and must be positive, since Timer.schedule rejects a
     * period of zero or less; context is captured and used on the timer thread.
     */
    public void startCheckingInternetConnectivity(long delay, Context context)
    {
        if (this.isChecking)
        {
            stopCheckingInternetConnectivity();
        }
        // A cancelled Timer cannot be reused, so start over with a fresh one
        this.timer.cancel();
        this.timer = new Timer();
        this.timer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                boolean connected = isInternetConnected(context);
                notifyConnectivityChange(connected);
            }
        }, 0, delay);
        this.isChecking = true;
    }

    /**
     * Timer.cancel does not interrupt a run already in progress, so one more result may still be
     * posted after this returns.
     */
    public void stopCheckingInternetConnectivity()
    {
        this.timer.cancel();
        this.isChecking = false;
    }

    public interface OnConnectivityChangeListener
    {
        void onConnectivityChange(boolean isConnected);
    }

}
