/*
 * Process-wide publish/subscribe hub: post pushes any object into one shared subject, and
 * observeType gives each subscriber a stream filtered to one class.
 */
package com.symezo.cet4listening.bus;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class EventBus {
    /**
     * toSerialized lets several threads call post; a PublishSubject delivers only items posted
     * after a subscription starts.
     */
    private final Subject<Object> subject = PublishSubject.create().toSerialized();

    private static volatile EventBus instance = null;

    public static EventBus getInstance() {
        EventBus temp;
        // Double-checked locking: the volatile field makes the fully built bus visible to other
        // threads.
        if ((temp=instance) == null) {
            synchronized (EventBus.class) {
                if ((temp = instance) == null)
                    instance = temp = new EventBus();
            }
        }
        return temp;
    }

    public <T> Observable<T> observeType(Class<T> type) {
        return subject.ofType(type);
    }

    public void post(Object o) {
        subject.onNext(o);
    }
}
