// Stand-in for the host's value enum API: enums looked up by their value.
package com.obviro.common.pattern;

public interface IValueEnum<T> {

	T value();

	final class Resolver {

		private Resolver() {
		}

		/**
		 * The constant whose value() equals the given value; IllegalArgumentException when none does.
		 */
		public static <E extends IValueEnum<?>> E resolve(Class<E> type, Object value) {
			for (E constant : type.getEnumConstants()) {
				if (constant.value().equals(value)) {
					return constant;
				}
			}
			throw new IllegalArgumentException("No " + type.getSimpleName() + " with value " + value);
		}
	}
}
