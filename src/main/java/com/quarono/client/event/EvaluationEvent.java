package com.quarono.client.event;

import com.quarono.client.ui.usercenter.order.bean.EvaluateOptions;

/**
 * Posted when an evaluation has been sent, with what was evaluated.
 */
public class EvaluationEvent {

    public final EvaluateOptions options;

    public EvaluationEvent(EvaluateOptions options) {
        this.options = options;
    }
}
