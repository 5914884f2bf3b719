/*
 * Stand-in for the application's mutable holder (for lambdas), not the application's code.
 */
package kd.fi.bcm.common;

public class Recorder<T> {

    private T record;

    public Recorder(T record) {
        this.record = record;
    }

    public T getRecord() {
        return record;
    }

    public void setRecord(T record) {
        this.record = record;
    }
}
