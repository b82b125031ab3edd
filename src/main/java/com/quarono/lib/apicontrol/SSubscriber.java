package com.quarono.lib.apicontrol;

import rx.Subscriber;

/**
 * Base of the subscribers of request Observables. It keeps the owner the request was started for
 * (the tag: an Activity, Fragment, View, Dialog or Context, or anything else) so that a subclass
 * can drop the answer once it was unsubscribed or the owner is gone.
 *
 * @param <T> the response body type
 */
public abstract class SSubscriber<T> extends Subscriber<T> {

    private final Object tag;

    public SSubscriber(Object tag) {
        this.tag = tag;
    }

    /**
     * True when this subscriber was unsubscribed or the tag's owner has finished, so nothing may
     * be shown.
     */
    public boolean checkCanceled() {
        return isUnsubscribed() || RequestTag.isGone(tag);
    }

    /**
     * 成功回调
     */
    public abstract void success(T t);

    /**
     * 失败回调
     */
    public abstract void failure(Throwable throwable);
}
