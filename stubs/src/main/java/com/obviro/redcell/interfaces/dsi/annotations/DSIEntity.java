// Stand-in for the host's DSI API: registers an entity class and the object class that edits it.
package com.obviro.redcell.interfaces.dsi.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DSIEntity {
	String entityType();

	String objectClass();

	EntityProp props();

	String category();

	String permission();
}
