/*
 * Declares an empty annotation with SOURCE retention, so the compiler drops it from class files.
 */
package android.support.v4.media;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface t {
}
