/*
 * Looks up stored controller beans with Hibernate criteria through the base repository's find and
 * findAll: by name, exact url, url substring, uuid or id.
 */
package com.obviro.ome.inventory;

import com.obviro.omei.inventory.IOMEControllerRepository;
import com.obviro.redcell.dsi.entities.BaseDSIRepository;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Restrictions;

public class OMEControllerRepository extends BaseDSIRepository<OMEControllerBean> implements IOMEControllerRepository {

	@Override
	public OMEControllerBean findByName(String name) {
		return find(Restrictions.eq("name", name));
	}

	@Override
	public OMEControllerBean findByUrl(String url) {
		return find(Restrictions.eq("url", url));
	}
	
	@Override
	public List<OMEControllerBean> findByUrlMatch(String url) {
		// MatchMode.ANYWHERE wraps the value in wildcards on both sides, so "host" matches any url
		// containing it and several beans can come back.
		return findAll(Restrictions.like("url", url, MatchMode.ANYWHERE));
	}

	@Override
	public OMEControllerBean findByUuid(String uuid) {
		// A null or empty uuid returns null without running a query.
		return StringUtils.isEmpty(uuid) ? null : this.find(Restrictions.eq("uuid", uuid));
	}

	@Override
	public OMEControllerBean findById(String id) {
		// Same guard as findByUuid: a null or empty id returns null rather than querying.
		return StringUtils.isEmpty(id) ? null : this.find(Restrictions.eq("id", id));
	}

}
