package neplayer.receiver;

/**
 * Receives the events of a phone or screen state source.
 */
public interface Observer<T> {
    void onEvent(T t);
}
