/*
 * Forwards every network call event it receives to each listener it holds, so several listeners
 * can be attached where only one is accepted. Callers register listeners through addListener, and
 * each overridden callback walks the shared listeners list in the order the listeners were added,
 * passing its arguments through unchanged. No callback filters or changes events, and none returns
 * a value.
 */
package com.tencent.bugly.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;

import network.AppStateListener;
import network.AppContextHolder;
import network.Call;

import okhttp3.Handshake;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Protocol;

public class CompositeEventListener extends AppStateListener {
    /**
     * Listeners are notified in insertion order. The list is public, so code elsewhere may change
     * it directly and skip the duplicate check in addListener.
     */
    public ArrayList<AppStateListener> listeners = new ArrayList<>();

    /**
     * Adds the listener once. It is called again on every later event until it is removed from the
     * list.
     */
    public void addListener(@NonNull AppStateListener appStateListener) {
        // contains compares with equals, so a listener equal to one already held is skipped.
        // Registering the same instance twice therefore still delivers each event to it only once.
        if (!this.listeners.contains(appStateListener)) {
            this.listeners.add(appStateListener);
        }
    }

    @Override
    public void callEnd(Call call) {
        // If a listener throws, the loop stops and the exception reaches the caller, so later
        // listeners miss that event. Changing the list while a loop runs, for example by calling
        // addListener from inside a callback, makes the ArrayList iterator throw
        // ConcurrentModificationException.
        for (AppStateListener callEnd : this.listeners) {
            callEnd.callEnd(call);
        }
    }

    @Override
    public void callFailed(Call call, IOException iOException) {
        // The same IOException instance is handed to every listener, so a listener that changes it
        // affects what later listeners see.
        for (AppStateListener callFailed : this.listeners) {
            callFailed.callFailed(call, iOException);
        }
    }

    @Override
    public void callStart(Call call) {
        for (AppStateListener callStart : this.listeners) {
            callStart.callStart(call);
        }
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, @Nullable Protocol protocol) {
        // The protocol is passed on as is, including null, so each listener must handle a null
        // protocol itself.
        for (AppStateListener connectEnd : this.listeners) {
            connectEnd.connectEnd(call, inetSocketAddress, proxy, protocol);
        }
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, @Nullable Protocol protocol, IOException iOException) {
        // Both the nullable protocol and the exception are forwarded unchanged.
        for (AppStateListener connectFailed : this.listeners) {
            connectFailed.connectFailed(call, inetSocketAddress, proxy, protocol, iOException);
        }
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        for (AppStateListener connectStart : this.listeners) {
            connectStart.connectStart(call, inetSocketAddress, proxy);
        }
    }

    @Override
    public void connectionAcquired(Call call, AppContextHolder appContextHolder) {
        for (AppStateListener connectionAcquired : this.listeners) {
            connectionAcquired.connectionAcquired(call, appContextHolder);
        }
    }

    @Override
    public void connectionReleased(Call call, AppContextHolder appContextHolder) {
        for (AppStateListener connectionReleased : this.listeners) {
            connectionReleased.connectionReleased(call, appContextHolder);
        }
    }

    @Override
    public void dnsEnd(Call call, String str, List<InetAddress> list) {
        // The same address list object goes to every listener in turn.
        for (AppStateListener dnsEnd : this.listeners) {
            dnsEnd.dnsEnd(call, str, list);
        }
    }

    @Override
    public void dnsStart(Call call, String str) {
        for (AppStateListener dnsStart : this.listeners) {
            dnsStart.dnsStart(call, str);
        }
    }

    @Override
    public void requestBodyEnd(Call call, long j) {
        // The byte count is forwarded exactly as received. No listener's result feeds into the
        // next.
        for (AppStateListener requestBodyEnd : this.listeners) {
            requestBodyEnd.requestBodyEnd(call, j);
        }
    }

    @Override
    public void requestBodyStart(Call call) {
        for (AppStateListener requestBodyStart : this.listeners) {
            requestBodyStart.requestBodyStart(call);
        }
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        for (AppStateListener requestHeadersEnd : this.listeners) {
            requestHeadersEnd.requestHeadersEnd(call, request);
        }
    }

    @Override
    public void requestHeadersStart(Call call) {
        for (AppStateListener requestHeadersStart : this.listeners) {
            requestHeadersStart.requestHeadersStart(call);
        }
    }

    @Override
    public void responseBodyEnd(Call call, long j) {
        // The response body byte count is passed through unchanged.
        for (AppStateListener responseBodyEnd : this.listeners) {
            responseBodyEnd.responseBodyEnd(call, j);
        }
    }

    @Override
    public void responseBodyStart(Call call) {
        for (AppStateListener responseBodyStart : this.listeners) {
            responseBodyStart.responseBodyStart(call);
        }
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        for (AppStateListener responseHeadersEnd : this.listeners) {
            responseHeadersEnd.responseHeadersEnd(call, response);
        }
    }

    @Override
    public void responseHeadersStart(Call call) {
        for (AppStateListener responseHeadersStart : this.listeners) {
            responseHeadersStart.responseHeadersStart(call);
        }
    }

    @Override
    public void secureConnectEnd(Call call, @Nullable Handshake handshake) {
        // The handshake may be null and is forwarded as is.
        for (AppStateListener secureConnectEnd : this.listeners) {
            secureConnectEnd.secureConnectEnd(call, handshake);
        }
    }

    @Override
    public void secureConnectStart(Call call) {
        for (AppStateListener secureConnectStart : this.listeners) {
            // With an empty list this loop and every other dispatch loop do nothing.
            secureConnectStart.secureConnectStart(call);
        }
    }
}
