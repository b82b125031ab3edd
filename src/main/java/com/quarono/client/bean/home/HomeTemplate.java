package com.quarono.client.bean.home;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A block of the home page laid out after a named template, filled with its contents.
 */
public class HomeTemplate implements Serializable {

    private String templateName;
    private ArrayList<HomeTemplateContent> contents;

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public ArrayList<HomeTemplateContent> getContents() {
        return contents;
    }

    public void setContents(ArrayList<HomeTemplateContent> contents) {
        this.contents = contents;
    }
}
