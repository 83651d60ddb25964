// Stand-in for the host's com.ur.util.Waiting.
package com.ur.util;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

public final class Waiting {
	private static final long POLL_MILLIS = 100;

	private Waiting() {
	}

	/**
	 * Polls the condition until it is true or the time is out, and returns its last answer. A
	 * condition that throws counts as false.
	 */
	public static boolean until(final BooleanSupplier condition, final long timeout, final TimeUnit unit) {
		final long end = System.nanoTime() + unit.toNanos(timeout);
		while (true) {
			final boolean answer = test(condition);
			if (answer || System.nanoTime() >= end) {
				return answer;
			}
			pause(POLL_MILLIS, TimeUnit.MILLISECONDS);
		}
	}

	public static void pause(final long time, final TimeUnit unit) {
		try {
			unit.sleep(time);
		} catch (final InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	private static boolean test(final BooleanSupplier condition) {
		try {
			return condition.getAsBoolean();
		} catch (final RuntimeException e) {
			return false;
		}
	}
}
