/*
 * Stand-in for android.support.annotation.Nullable (the support-annotations library, which no
 * registry serves): marks a parameter, field or return value that may be null; it has no effect at
 * run time.
 */
package android.support.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.PARAMETER, ElementType.FIELD})
public @interface Nullable
{
}
