package com.quarono.client.databind;

/**
 * Moves data between a screen's model and its view delegate.
 *
 * @param <V> the view delegate
 * @param <M> the model
 */
public interface DataBinder<V, M> {

    /**
     * Shows data in the delegate's views.
     */
    void viewBindModel(V viewDelegate, M data);

    /**
     * Copies what the user entered in the delegate's views back into data.
     */
    void modelBindView(V viewDelegate, M data);
}
