/*
 * Stand-in for the platform's language enumeration, not the application's code.
 */
package kd.bos.lang;

public enum Lang {
    zh_CN, en_US, zh_TW
}
