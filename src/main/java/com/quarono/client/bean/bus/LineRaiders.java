/*
 * Serializable holder of one travel guide of a line, with a name, description, picture address and
 * link as plain String fields and no checks.
 */
package com.quarono.client.bean.bus;

import java.io.Serializable;

/**
 * A travel guide of a line.
 */
public class LineRaiders implements Serializable {

    private String name;
    private String description;
    private String imageUrl;
    /**
     * Stored exactly as the server sends it; nothing checks that it is a usable address.
     */
    private String link;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
