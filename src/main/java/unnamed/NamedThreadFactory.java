/*
 * Creates non-daemon threads in the creating thread's group, with a fixed priority and sequential
 * names. Each factory takes the next number from a static counter. The first factory built with
 * prefix "ad-" names its threads "ad-1-thread-1", then "ad-1-thread-2", and a second factory
 * starts at "ad-2-thread-1".
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {

	public static final AtomicInteger poolCounter = new AtomicInteger(1);
	public final AtomicInteger threadCounter = new AtomicInteger(1);

	public final ThreadGroup group;

	public final String namePrefix;
	public final int priority;

	public NamedThreadFactory(int priority, String namePrefix) {
		this.priority = priority;

		group = Thread.currentThread().getThreadGroup();

		this.namePrefix = namePrefix + poolCounter.getAndIncrement() + "-thread-";
	}

	@Override
	public final Thread newThread(final Runnable target) {
		final String name = namePrefix + threadCounter.getAndIncrement();

		Thread thread = new Thread(group, target, name, /* stack size */ 0);
		// New threads inherit daemon status from their creator, so it is cleared.
		if (thread.isDaemon())
			thread.setDaemon(false);

		thread.setPriority(priority);
		return thread;
	}
}
