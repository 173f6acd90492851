package network;

/**
 * Callbacks of one request, all on the main thread: onSucceed gets the NoHttp Response, or
 * onFail (and through it onError) gets the failure; onFinish follows either.
 */
public abstract class HttpCallback {
    public abstract void onSucceed(Object response);

    public void onFail(Throwable e) {
        onError(e);
    }

    public void onError(Throwable e) {
    }

    public void onFinish() {
    }
}
