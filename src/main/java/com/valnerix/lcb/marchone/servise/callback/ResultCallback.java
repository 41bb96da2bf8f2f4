package com.valnerix.lcb.marchone.servise.callback;

/**
 * Receives the outcome of one DataPresenter request: the parsed bean, or an error text.
 */
public interface ResultCallback<T> {
    void onSuccess(T t);

    void onError(String error);
}
