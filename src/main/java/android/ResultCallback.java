package android;

/**
 * Answer of an ApiService request. Subclass it anonymously with the concrete type, e.g.
 * new ResultCallback&lt;List&lt;CartoonItem&gt;&gt;() {...}: ApiService reads T from that subclass.
 * code and msg are set before call runs; code is 0 on success, and call gets null on failure.
 */
public abstract class ResultCallback<T> {
    public int code;
    public String msg;

    public abstract void call(T result);
}
