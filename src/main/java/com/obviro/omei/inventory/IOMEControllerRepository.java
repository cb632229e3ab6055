/*
 * Stores OMEControllerBean records and finds them: all, by id, name, URL or UUID, or as a list of
 * those whose URL matches a given one.
 */
package com.obviro.omei.inventory;

import com.obviro.ome.inventory.OMEControllerBean;

import java.util.List;

/**
 * Repository of the stored OME controller beans.
 */
public interface IOMEControllerRepository {

	List<OMEControllerBean> find();

	void add(OMEControllerBean bean);

	OMEControllerBean findById(String id);

	OMEControllerBean findByName(String name);

	OMEControllerBean findByUrl(String url);

	List<OMEControllerBean> findByUrlMatch(String url);

	OMEControllerBean findByUuid(String uuid);
}
