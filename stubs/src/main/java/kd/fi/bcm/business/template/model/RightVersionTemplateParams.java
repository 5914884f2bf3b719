/*
 * Stand-in for the application's parameters of a report count by template version, not the
 * application's code. Only the model and the orgs select the templates here.
 */
package kd.fi.bcm.business.template.model;

import java.util.Set;

public class RightVersionTemplateParams {

    private final long modelId;
    private Set<Long> orgIds;

    public RightVersionTemplateParams(long modelId, long scenarioId, long fyId, long periodId, long currencyId, boolean rightVersion) {
        this.modelId = modelId;
    }

    public long getModelId() {
        return modelId;
    }

    public Set<Long> getOrgIds() {
        return orgIds;
    }

    public void setOrgIds(Set<Long> orgIds) {
        this.orgIds = orgIds;
    }
}
