/*
 * Serializable record of one evaluation as listed for display: the author's nickname and avatar,
 * score, text, attached images, creation time and the reply. Getters and setters store values
 * unchanged, and any field may be null when the server leaves it out.
 */
package com.quarono.client.ui.usercenter.order.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An evaluation written by a user, with the reply.
 */
public class Evaluation implements Serializable {

    private String nickName;
    private String userAvatar;
    private float score;
    private String content;
    /**
     * Image addresses in display order; null or empty when the evaluation has none.
     */
    private ArrayList<String> images;
    /**
     * Kept as the text received, so sorting or formatting it requires parsing it first.
     */
    private String createTime;
    /**
     * Null or empty when no reply has been given.
     */
    private String reply;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }
}
