// Stand-in for the host's DSI API: marks an entity field as an attribute of its DSI object.
package com.obviro.redcell.interfaces.dsi.annotations;

import com.obviro.transport.attributes.DataType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface DSIAttribute {
	DataType type();

	AccessType access() default AccessType.PLAIN;
}
