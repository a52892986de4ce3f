/*
 * Stand-in for RongCloud's IMLib (not served by any registry): names a message type on the wire.
 */
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {
    /** The type's object name, e.g. "RC:TxtMsg". */
    String value();
}
