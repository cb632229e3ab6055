/**
 * Binds each class here through its fields, not its getters and setters.
 */
@XmlAccessorType(XmlAccessType.FIELD)
package com.obviro.ome.responsemodel;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
