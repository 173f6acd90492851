package cn.evvito.gong.nmgkx.utils;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * The app's event bus: getInstance() and get() give the same bus.
 */
public class BusHelper {
    private static final BusHelper INSTANCE = new BusHelper();
    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    public static BusHelper getInstance() {
        return INSTANCE;
    }

    public static BusHelper get() {
        return INSTANCE;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    /** The posted events of this type, subtypes included. */
    public <T> Observable<T> toObservable(Class<T> type) {
        return bus.ofType(type);
    }
}
