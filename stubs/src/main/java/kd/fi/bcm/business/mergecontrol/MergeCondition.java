/*
 * Stand-in for the application's rule conditions of a calculation or conversion run, not the
 * application's code.
 */
package kd.fi.bcm.business.mergecontrol;

public class MergeCondition {

    private int ecRuleCondition;
    private int pcRuleCondition;

    public void setEcRuleCondition(int ecRuleCondition) {
        this.ecRuleCondition = ecRuleCondition;
    }

    public void setPcRuleCondition(int pcRuleCondition) {
        this.pcRuleCondition = pcRuleCondition;
    }
}
