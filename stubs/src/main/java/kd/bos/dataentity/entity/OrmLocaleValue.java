/*
 * Stand-in for the platform's multi-language text, not the application's code: locale to text,
 * e.g. {"zh_CN": "..", "en_US": ".."}.
 */
package kd.bos.dataentity.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.orm.DataStore;

public class OrmLocaleValue extends LinkedHashMap<String, String> {
    private static final long serialVersionUID = 1L;

    public OrmLocaleValue(Map<String, ?> texts) {
        texts.forEach((locale, text) -> put(locale, text == null ? null : text.toString()));
    }

    /** The text in the current language. */
    public String getLocaleValue() {
        return DataStore.localize(this);
    }

    @Override
    public String toString() {
        return getLocaleValue();
    }
}
