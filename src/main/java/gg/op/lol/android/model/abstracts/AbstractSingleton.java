package gg.op.lol.android.model.abstracts;

import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;

// Abstract type for Singleton-ish objects
public abstract class AbstractSingleton {
	/**
	 * Provides a cache of the single instance per subclass
	 */
	private static final Map<Class<? extends AbstractSingleton>, AbstractSingleton> instances = new ConcurrentHashMap<Class<? extends AbstractSingleton>, AbstractSingleton>();

	/**
	 * Runs on every getInstance call, not only on creation, so implementations must tolerate
	 * repeated calls.
	 */
	public abstract void init();

	public static AbstractSingleton getInstance(Class<? extends AbstractSingleton> clz) {
		// "Double-check" to prevent needlessly
		// entering the synchronized region
		if (instances.get(clz) == null) {
			synchronized (instances) {
				// The second check inside the lock stops two threads from both creating an
				// instance.
				if (instances.get(clz) == null) {
					try {
						// Needs an accessible no-arg constructor. If newInstance throws, nothing
						// is cached and inst below is null.
						instances.put(clz, clz.newInstance());
					} catch (InstantiationException e) {
					} catch (IllegalAccessException e) {
					}
				}
			}
		}
		AbstractSingleton inst = instances.get(clz);
		inst.init(); // init runs on every access
		return inst;
	}
}
