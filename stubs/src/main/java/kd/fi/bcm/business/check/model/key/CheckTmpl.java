/*
 * Stand-in for the application's check template key, not the application's code: a
 * bcm_checktmpl row, equal by id.
 */
package kd.fi.bcm.business.check.model.key;

import java.util.Objects;

public class CheckTmpl {

    private final Long id;

    public CheckTmpl(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CheckTmpl && Objects.equals(id, ((CheckTmpl) other).id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }
}
