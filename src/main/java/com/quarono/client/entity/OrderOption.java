package com.quarono.client.entity;

import com.quarono.client.ui.travel.bean.AssistantManager;

import java.io.Serializable;

/**
 * Order settings taken from the price calendar (single room prompt, purchase type) and the
 * assistant the user picked. Built with {@link Builder}; {@link #getBuilder()} starts a builder
 * from an existing option, so one field can be changed without losing the others.
 */
public class OrderOption implements Serializable {

    private boolean showSingularPrompt;
    private String singularPromote;
    private String purchaseType;
    private AssistantManager assistantManager;

    private OrderOption() {
    }

    public boolean isShowSingularPrompt() {
        return showSingularPrompt;
    }

    public String getSingularPromote() {
        return singularPromote;
    }

    public String getPurchaseType() {
        return purchaseType;
    }

    public AssistantManager getAssistantManager() {
        return assistantManager;
    }

    /**
     * A builder holding this option's values.
     */
    public Builder getBuilder() {
        return new Builder()
                .setShowSingularPrompt(showSingularPrompt)
                .setSingularPromote(singularPromote)
                .setPurchaseType(purchaseType)
                .setAssistantManager(assistantManager);
    }

    public static class Builder {

        private final OrderOption option = new OrderOption();

        public Builder setShowSingularPrompt(boolean showSingularPrompt) {
            option.showSingularPrompt = showSingularPrompt;
            return this;
        }

        public Builder setSingularPromote(String singularPromote) {
            option.singularPromote = singularPromote;
            return this;
        }

        public Builder setPurchaseType(String purchaseType) {
            option.purchaseType = purchaseType;
            return this;
        }

        public Builder setAssistantManager(AssistantManager assistantManager) {
            option.assistantManager = assistantManager;
            return this;
        }

        /**
         * A new option with the values set so far; later calls on this builder do not change it.
         */
        public OrderOption create() {
            OrderOption result = new OrderOption();
            result.showSingularPrompt = option.showSingularPrompt;
            result.singularPromote = option.singularPromote;
            result.purchaseType = option.purchaseType;
            result.assistantManager = option.assistantManager;
            return result;
        }
    }
}
