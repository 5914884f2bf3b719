/*
 * Stand-in for the application's user selection model, not the application's code.
 */
package kd.fi.bcm.business.model;

public class UserSelectModel {

    private final String model;

    public UserSelectModel(String model) {
        this.model = model;
    }

    /** The selected model's id as text. */
    public String getModel() {
        return model;
    }
}
