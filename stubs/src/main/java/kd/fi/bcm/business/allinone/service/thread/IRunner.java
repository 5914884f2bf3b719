/*
 * Stand-in for the application's task interface, not the application's code.
 */
package kd.fi.bcm.business.allinone.service.thread;

@FunctionalInterface
public interface IRunner {

    void run();
}
