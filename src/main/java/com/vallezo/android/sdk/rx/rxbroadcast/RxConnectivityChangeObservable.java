/*
 * Adapts the connectivity-change broadcast into an Observable of Booleans. Every subscription
 * creates its own receiver, hands it to the observer as the Disposable, and registers it on the
 * application context. Each broadcast then emits whether Wi‑Fi is connected. The stream never
 * completes on its own, and disposing unregisters that subscription's receiver.
 */
package com.vallezo.android.sdk.rx.rxbroadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.vallezo.android.sdk.utils.NetworkUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class RxConnectivityChangeObservable extends Observable<Boolean> {
    private Context context;

    public RxConnectivityChangeObservable(Context context) {
        // The application context is kept so that registration and the later unregistration use
        // the same context, whatever context the caller passed.
        this.context = context.getApplicationContext();
    }

    @Override
    protected void subscribeActual(Observer<? super Boolean> observer) {
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        ConnectivityReceiver receiver = new ConnectivityReceiver(observer, context);
        // onSubscribe runs before registerReceiver, so the observer already holds its Disposable
        // when the first broadcast can call onNext.
        observer.onSubscribe(receiver);
        context.registerReceiver(receiver, filter);
    }

    static final class ConnectivityReceiver extends BroadcastReceiver implements Disposable {

        private Observer<? super Boolean> observer;
        private Context context;

        public ConnectivityReceiver(Observer<? super Boolean> observer, Context context) {
            this.observer = observer;
            this.context = context;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The check uses the context Android passes to onReceive, not the stored field.
            if (NetworkUtil.isWiFiConnected(context)) {
                observer.onNext(true);
            } else {
                observer.onNext(false);
            }
        }

        @Override
        public void dispose() {
            // This unregisters from the same application context used in subscribeActual. A second
            // call would unregister a receiver that is no longer registered, which Android rejects
            // with IllegalArgumentException.
            context.unregisterReceiver(this);
        }

        @Override
        public boolean isDisposed() {
            return false;
        }
    }
}
