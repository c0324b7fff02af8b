/*
 * Collects the RxJava subscriptions and RxBus registrations of one owner. on() registers with the
 * bus under the event name, remembers the tag and subject, and subscribes the action on the main
 * thread into a CompositeSubscription. add() adopts any other subscription. clear() unsubscribes
 * everything and unregisters every remembered subject, and the manager can then be used again.
 */
package net.ixrito.common.baserx;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds one owner's (screen, presenter) subscriptions and bus listeners so that clear() ends
 * them all. on(name, action) listens for bus events posted with post(name, content); listeners
 * run on the main thread.
 */
public class RxManager {
    private final RxBus mRxBus = RxBus.getInstance();
    private final List<Map.Entry<String, Observable<?>>> mObservables = new ArrayList<>();
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    public <T> void on(String eventName, Action1<T> action1) {
        Observable<T> observable = mRxBus.register(eventName);
        // Both the tag and the exact observable are kept, because RxBus.unregister needs both.
        mObservables.add(new java.util.AbstractMap.SimpleEntry<String, Observable<?>>(eventName, observable));
        mCompositeSubscription.add(observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(action1, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }));
    }

    public void add(Subscription m) {
        mCompositeSubscription.add(m);
    }

    public void clear() {
        mCompositeSubscription.unsubscribe();
        // A CompositeSubscription that has been unsubscribed cancels anything added to it
        // afterwards, so a new one is created to keep on() and add() working after clear().
        mCompositeSubscription = new CompositeSubscription();
        for (Map.Entry<String, Observable<?>> entry : mObservables) {
            mRxBus.unregister(entry.getKey(), entry.getValue());
        }
        mObservables.clear();
    }

    public void post(Object tag, Object content) {
        mRxBus.post(tag, content);
    }
}
