/* Stand-in for the support library's nullability annotation (not served by a registry). */
package android.support.a;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface y {
}
