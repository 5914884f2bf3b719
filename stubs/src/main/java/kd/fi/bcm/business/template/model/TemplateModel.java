/*
 * Stand-in for the application's report template model, not the application's code: a loaded
 * bcm_templateentity row.
 */
package kd.fi.bcm.business.template.model;

import kd.bos.dataentity.entity.DynamicObject;

public class TemplateModel {

    private final DynamicObject template;

    public TemplateModel(DynamicObject template) {
        this.template = template;
    }

    public DynamicObject getTemplate() {
        return template;
    }

    public String getNumber() {
        return template.getString("number");
    }

    public String getName() {
        return template.getString("name");
    }
}
