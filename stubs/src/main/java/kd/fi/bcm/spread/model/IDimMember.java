/*
 * Stand-in for the application's spreadsheet dimension member, not the application's code.
 */
package kd.fi.bcm.spread.model;

public interface IDimMember {

    String getNumber();

    String getName();

    DimMember.Dimension getDimension();
}
