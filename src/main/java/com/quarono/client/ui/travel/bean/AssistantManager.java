/*
 * Serializable holder of one driving assistant with plain getters and setters and no logic. Text
 * fields may be null, and the id reads 0 when unset.
 */
package com.quarono.client.ui.travel.bean;

import java.io.Serializable;

/**
 * A driving assistant. type 2 shows the assistant's avatar. select is set by the client on the
 * picked row.
 */
public class AssistantManager implements Serializable {

    private long assistantId;
    /**
     * An int, so an unset type reads 0, which is not the avatar case.
     */
    private int type;
    private String name;
    private String mobile;
    private String avatar;
    private String photo;
    private String tourismSection;
    /**
     * Defaults to false; nothing here clears other rows when one is selected, so keeping a single
     * pick is up to the caller.
     */
    private boolean select;

    public long getAssistantId() {
        return assistantId;
    }

    public void setAssistantId(long assistantId) {
        this.assistantId = assistantId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getTourismSection() {
        return tourismSection;
    }

    public void setTourismSection(String tourismSection) {
        this.tourismSection = tourismSection;
    }

    public boolean isSelect() {
        return select;
    }

    /**
     * Only flips this row's flag.
     */
    public void setSelect(boolean select) {
        this.select = select;
    }
}
