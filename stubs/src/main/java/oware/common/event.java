// Stand-in for the host's startup event.
package oware.common;

import com.obviro.runtime.OWEvent;

public class event extends OWEvent {

	private static final long serialVersionUID = 1L;
}
