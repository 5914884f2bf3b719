/*
 * Stand-in for the OpenAPI host's annotation, not the application's code: one documented error code.
 */
package kd.bos.openapi.common.custom.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ApiErrorCode {
    String code();

    String desc();
}
