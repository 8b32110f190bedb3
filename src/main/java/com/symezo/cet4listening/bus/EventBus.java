package com.symezo.cet4listening.bus;

import io.reactivex.subjects.PublishSubject;

public class EventBus {
    private final io.reactivex.subjects.b_2<Object> subject = PublishSubject.b().a();

    /**
     * Volatile so the unlocked read in getInstance sees a fully constructed instance.
     */
    private static volatile EventBus instance = null;

    public static EventBus getInstance() {
        EventBus temp;
        if ((temp=instance) == null) {
            synchronized (EventBus.class) {
                // Second check under the lock stops two racing threads from each creating a bus.
                if ((temp = instance) == null)
                    instance = temp = new EventBus();
            }
        }
        return temp;
    }

    public <T> b.a.a_2<T> observeType(Class<T> type) {
        return subject.b(type);
    }

    public void post(Object o) {
        subject.b(o);
    }
}
