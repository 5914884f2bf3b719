/*
 * Stand-in for the application's report edit status of one org, not the application's code: the
 * templates the org reports on.
 */
package kd.fi.bcm.business.template.model;

import java.util.List;

public class ReportEditStatus {

    private final List<Long> allTemplates;

    public ReportEditStatus(List<Long> allTemplates) {
        this.allTemplates = allTemplates;
    }

    public List<Long> getAllTemplates() {
        return allTemplates;
    }
}
