// Stand-in for the host's state: seed, messages, the Hibernate/H2 store, inventory, BOM rows, jobs, notifications.
package com.obviro.host;

import RedCell.Config.ClassIdentifier;
import RedCell.Config.EquipmentManager;

import com.obviro.core.bom.OWBOMBean;
import com.obviro.oware.core.scheduler.OWScheduleItemBean;
import com.obviro.redcell.interfaces.dsi.annotations.DSIEntity;
import com.obviro.redcell.inventory.base.BaseInvObject;
import com.obviro.redcell.rci.inventory.base.IInvObject54;
import com.obviro.redcell.rci.notifications.INotification;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.AvailableSettings;
import org.hibernate.cfg.Configuration;

public final class HostState {

	private static final Properties SEED = load("ome/seed.properties");
	private static final Properties MESSAGES = load("host/messages.properties", "ome/messages.properties");
	private static final List<Class<?>> ENTITY_CLASSES = entityClasses();
	private static final ThreadLocal<Session> SESSION = new ThreadLocal<Session>();
	private static final ThreadLocal<List<Object>> TO_SAVE = ThreadLocal.withInitial(ArrayList::new);
	private static final AtomicLong OIDS = new AtomicLong();
	private static final Map<String, BaseInvObject> INVENTORY = Collections.synchronizedMap(new LinkedHashMap<String, BaseInvObject>());
	private static final Map<String, Job> JOBS = Collections.synchronizedMap(new LinkedHashMap<String, Job>());
	private static final List<OWBOMBean> ROWS = new CopyOnWriteArrayList<OWBOMBean>();
	private static final List<INotification> NOTIFICATIONS = new CopyOnWriteArrayList<INotification>();
	private static SessionFactory sessionFactory;
	private static int generation;

	/**
	 * A job with its parent, description, completion status (1 success, 2 failure) and status lines.
	 */
	public static class Job {
		public final String id;
		public final String parent;
		public final String description;
		public volatile Integer status;
		public final List<String> lines = new CopyOnWriteArrayList<String>();

		Job(String id, String parent, String description) {
			this.id = id;
			this.parent = parent;
			this.description = description;
		}

		@Override
		public String toString() {
			return id + (parent == null ? "" : " (child of " + parent + ")") + " \"" + description + "\" status " + status;
		}
	}

	static {
		reset();
	}

	private HostState() {
	}

	private static Properties load(String... resources) {
		Properties properties = new Properties();
		for (String resource : resources) {
			try (InputStream in = HostState.class.getClassLoader().getResourceAsStream(resource)) {
				properties.load(in);
			} catch (IOException | NullPointerException e) {
				throw new IllegalStateException("Cannot load " + resource, e);
			}
		}
		return properties;
	}

	private static List<Class<?>> entityClasses() {
		List<Class<?>> classes = new ArrayList<Class<?>>();
		for (String name : StringUtils.split(SEED.getProperty("entity.classes"), ',')) {
			try {
				classes.add(Class.forName(name.trim()));
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException("Seeded entity class missing: " + name, e);
			}
		}
		return classes;
	}

	/**
	 * Drops the stored controllers, inventory, jobs and notifications, and seeds the BOM rows anew.
	 */
	public static synchronized void reset() {
		closeSession();
		if (sessionFactory != null) {
			sessionFactory.close();
			sessionFactory = null;
		}
		generation++;
		INVENTORY.clear();
		JOBS.clear();
		NOTIFICATIONS.clear();
		ROWS.clear();
		for (String key : new TreeSet<String>(SEED.stringPropertyNames())) {
			String value = SEED.getProperty(key);
			if (key.startsWith("classid.")) {
				ROWS.add(new ClassIdentifier(nextOid("ClassIdentifier")).set("SysObjectID", StringUtils.removeStart(key, "classid."))
						.set("ResyncService", value));
			} else if (key.startsWith("schedule.")) {
				ROWS.add(new OWScheduleItemBean(nextOid("ScheduleItem")).set("EJBName", StringUtils.removeStart(key, "schedule."))
						.set("Enabled", Boolean.valueOf(value)));
			}
		}
	}

	public static String seed(String key) {
		return SEED.getProperty(key);
	}

	public static String message(String key) {
		return MESSAGES.getProperty(key);
	}

	public static String nextOid(String entityType) {
		return entityType + ":" + OIDS.incrementAndGet();
	}

	public static Class<?> entityClass(String entityType) {
		for (Class<?> type : ENTITY_CLASSES) {
			if (entityType.equals(type.getAnnotation(DSIEntity.class).entityType())) {
				return type;
			}
		}
		throw new IllegalArgumentException("No entity class for " + entityType);
	}

	private static synchronized SessionFactory sessionFactory() {
		if (sessionFactory == null) {
			Configuration configuration = new Configuration()
					.setProperty(AvailableSettings.URL, "jdbc:h2:mem:host" + generation + ";DB_CLOSE_DELAY=-1")
					.setProperty(AvailableSettings.DRIVER, "org.h2.Driver")
					.setProperty(AvailableSettings.DIALECT, "org.hibernate.dialect.H2Dialect")
					.setProperty(AvailableSettings.HBM2DDL_AUTO, "update")
					.setProperty(AvailableSettings.CHECK_NULLABILITY, "false");
			for (Class<?> type : ENTITY_CLASSES) {
				configuration.addAnnotatedClass(type);
			}
			sessionFactory = configuration.buildSessionFactory();
		}
		return sessionFactory;
	}

	/**
	 * The current thread's session, opened with a transaction on first use.
	 */
	public static Session session() {
		Session session = SESSION.get();
		if (session == null || !session.isOpen() || session.getSessionFactory() != sessionFactory()) {
			session = sessionFactory().openSession();
			session.beginTransaction();
			SESSION.set(session);
		}
		return session;
	}

	/**
	 * Saved in the thread's session when the unit of work commits, so changes made after the save
	 * reach the first insert.
	 */
	public static void saveOnCommit(Object entity) {
		TO_SAVE.get().add(entity);
	}

	public static void commit() {
		Session session = session();
		for (Object entity : TO_SAVE.get()) {
			session.saveOrUpdate(entity);
		}
		TO_SAVE.remove();
		session.getTransaction().commit();
		session.beginTransaction();
	}

	public static void rollback() {
		TO_SAVE.remove();
		Session session = session();
		session.getTransaction().rollback();
		session.clear();
		session.beginTransaction();
	}

	public static void closeSession() {
		Session session = SESSION.get();
		SESSION.remove();
		TO_SAVE.remove();
		if (session != null && session.isOpen()) {
			if (session.getTransaction().isActive()) {
				session.getTransaction().rollback();
			}
			session.close();
		}
	}

	public static List<OWBOMBean> bomRows(String beanClassName) {
		List<OWBOMBean> rows = new ArrayList<OWBOMBean>();
		for (OWBOMBean row : ROWS) {
			if (row.getClass().getName().equals(beanClassName)) {
				rows.add(row);
			}
		}
		if (EquipmentManager.class.getName().equals(beanClassName)) {
			for (BaseInvObject object : inventory()) {
				if (object.getParentOID() == null && "SLM-ComputerSystem".equals(object.getEntityType())) {
					EquipmentManager row = new EquipmentManager(object.getOID());
					for (Map.Entry<String, Object> entry : object.getProperties().entrySet()) {
						if (entry.getKey().startsWith(BaseInvObject.EQUIPMENT_MANAGER)) {
							row.set(StringUtils.removeStart(entry.getKey(), BaseInvObject.EQUIPMENT_MANAGER), entry.getValue());
						}
					}
					rows.add(row);
				}
			}
		}
		return rows;
	}

	static void storeRow(OWBOMBean bean) {
		for (OWBOMBean row : ROWS) {
			if (row.getHandle().getOID().equals(bean.getHandle().getOID())) {
				ROWS.remove(row);
			}
		}
		ROWS.add(bean);
	}

	public static List<BaseInvObject> inventory() {
		synchronized (INVENTORY) {
			return new ArrayList<BaseInvObject>(INVENTORY.values());
		}
	}

	static BaseInvObject inventoryObject(String oid) {
		return INVENTORY.get(oid);
	}

	static void store(BaseInvObject object) {
		INVENTORY.put(object.getOID(), object);
	}

	static void remove(String oid) {
		INVENTORY.remove(oid);
	}

	public static List<IInvObject54> children(String oid) {
		List<IInvObject54> children = new ArrayList<IInvObject54>();
		for (BaseInvObject object : inventory()) {
			if (oid != null && oid.equals(object.getParentOID())) {
				children.add(object);
			}
		}
		return children;
	}

	public static String createJob(String parent, String description) {
		Job job = new Job(nextOid("Job"), parent, description);
		JOBS.put(job.id, job);
		return job.id;
	}

	public static Job job(String id) {
		return id == null ? null : JOBS.get(id);
	}

	public static List<Job> jobs() {
		synchronized (JOBS) {
			return new ArrayList<Job>(JOBS.values());
		}
	}

	public static List<INotification> notifications() {
		return NOTIFICATIONS;
	}
}
