/*
 * Stand-in for the application's business change type (a bcm_invchangetype row), not the
 * application's code.
 */
package kd.fi.bcm.business.invest.model;

public record ChangeTypeModel(String number, String name) {
}
