// Stand-in for the host's rule engine API: a rule run with its parameter set.
package com.obviro.runtime;

public abstract class AbstractRule<T> {

	protected int lockingType;

	public abstract void runRule(T paramSet) throws Exception;
}
