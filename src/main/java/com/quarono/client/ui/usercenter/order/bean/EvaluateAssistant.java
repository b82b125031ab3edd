/*
 * Serializable record of one assistant shown for evaluation: its id, display name, avatar and the
 * score entered for it. Each field has a plain getter and setter with no range check on the score.
 */
package com.quarono.client.ui.usercenter.order.bean;

import java.io.Serializable;

/**
 * A driving assistant of a trip to be evaluated, with the score given.
 */
public class EvaluateAssistant implements Serializable {

    private long assistantId;
    private String name;
    private String avatar;
    /**
     * Stored as given, and 0 until set, so any allowed range has to be enforced where the score is
     * entered.
     */
    private float score;

    public long getAssistantId() {
        return assistantId;
    }

    public void setAssistantId(long assistantId) {
        this.assistantId = assistantId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }
}
