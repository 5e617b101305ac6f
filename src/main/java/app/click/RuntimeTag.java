/*
 * Member-less annotation kept at runtime, so reflection can see it on annotated elements.
 */
package app.click;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface RuntimeTag {
}
