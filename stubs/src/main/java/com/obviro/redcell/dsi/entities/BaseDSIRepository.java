// Stand-in for the host's DSI API: criteria queries on the current thread's Hibernate session.
package com.obviro.redcell.dsi.entities;

import com.obviro.host.HostState;

import java.lang.reflect.ParameterizedType;
import java.util.List;

import org.hibernate.criterion.Criterion;

@SuppressWarnings({ "unchecked", "deprecation" })
public abstract class BaseDSIRepository<T> {

	protected final Class<T> aggregateType;

	protected BaseDSIRepository() {
		aggregateType = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
	}

	public List<T> find() {
		return HostState.session().createCriteria(aggregateType).list();
	}

	public T find(Criterion criterion) {
		return (T) HostState.session().createCriteria(aggregateType).add(criterion).uniqueResult();
	}

	public List<T> findAll(Criterion criterion) {
		return HostState.session().createCriteria(aggregateType).add(criterion).list();
	}

	public void add(T bean) {
		HostState.session().save(bean);
	}
}
