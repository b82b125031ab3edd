/*
 * Extends PagingX of NecessaryExperienceNode items with one extra text field, a resource
 * description, which is set and read independently of the paging state.
 */
package com.quarono.client.bean;

import com.quarono.client.ui.travel.bean.NecessaryExperienceNode;

public class ResourceDetailPagingX extends PagingX<NecessaryExperienceNode> {
    private String resourceDescription;

    /**
     * Passes pageSize unchanged to the PagingX constructor.
     */
    public ResourceDetailPagingX(int pageSize) {
        super(pageSize);
    }

    public String getResourceDescription() {
        return resourceDescription;
    }

    public void setResourceDescription(String resourceDescription) {
        this.resourceDescription = resourceDescription;
    }
}
