// Stand-in for the host's import API: the element name a field is exported and imported under.
package com.obviro.transport.importer.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ImportAlias {
	String value();
}
