/*
 * Singleton in-process event bus. register(tag) adds a new subject under the tag and returns it to
 * the listener. post delivers content to every subject under the tag at that moment. unregister
 * removes one subject and drops the tag once its list is empty. Every change to the map happens
 * under the instance lock.
 */
package net.ixrito.common.baserx;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * In-process event bus keyed by event name: post(tag, content) reaches every subject registered
 * under tag at that moment.
 */
public class RxBus {
    private static final RxBus INSTANCE = new RxBus();
    private final ConcurrentHashMap<Object, List<Subject>> subjectMapper = new ConcurrentHashMap<>();

    public static RxBus getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> Observable<T> register(Object tag) {
        List<Subject> subjects = subjectMapper.get(tag);
        if (subjects == null) {
            subjects = new ArrayList<>();
            subjectMapper.put(tag, subjects);
        }
        // A PublishSubject passes on only the events posted after subscription, and the serialized
        // wrapper keeps onNext calls from several threads in sequence.
        Subject<T, T> subject = new SerializedSubject<>(PublishSubject.<T>create());
        subjects.add(subject);
        return subject;
    }

    public synchronized void unregister(Object tag, Observable<?> observable) {
        List<Subject> subjects = subjectMapper.get(tag);
        if (subjects != null) {
            // The observable passed in must be the exact one that register returned, because the
            // list removes it by equality.
            subjects.remove(observable);
            if (subjects.isEmpty()) {
                subjectMapper.remove(tag);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public void post(Object tag, Object content) {
        List<Subject> subjects;
        synchronized (this) {
            List<Subject> list = subjectMapper.get(tag);
            if (list == null) {
                return;
            }
            // The list is copied under the lock and delivery happens outside it, so a listener may
            // register or unregister during a post. A tag with no subjects is a no-op.
            subjects = new ArrayList<>(list);
        }
        for (Subject subject : subjects) {
            subject.onNext(content);
        }
    }
}
