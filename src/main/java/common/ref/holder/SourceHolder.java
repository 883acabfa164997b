package common.ref.holder;

/**
 * A mutable box that a listener reads when it fires.
 */
public final class SourceHolder<T> {
    public T value;
}
