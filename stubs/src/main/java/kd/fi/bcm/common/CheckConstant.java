/*
 * Stand-in for the application's check constants, not the application's code: the flags a check
 * run answers per org for what kept it from running.
 */
package kd.fi.bcm.common;

public class CheckConstant {

    public static final Long CHECKCONTEXT_CONTROL_ALLINONESUBMIT = 1L;
    public static final Long CHECKCONTEXT_CONTROL_ENTRYSTATUS = 2L;
    public static final Long CHECKCONTEXT_CONTROL_NOTEMPLATE = 3L;
    public static final Long CHECKCONTEXT_CONTROL_SCENEVERSION = 4L;
    public static final Long CHECKCONTEXT_CONTROL_DATALOCK = 5L;
    public static final Long CHECKCONTEXT_CONTROL_CHECKLOCK = 6L;
}
