/*
 * get matches the exact array class and takes out an array at least size long, so the result may
 * be longer. With byte[64] pooled, get(32, byte[].class) returns it and get(128, byte[].class)
 * makes a new byte[128].
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

/** Reuses arrays: get hands out a pooled array of the type that is large enough, else a new one. */
public class BufferPool {
	private final List<Object> arrays = new ArrayList<>();

	public synchronized Object get(int size, Class<?> type) {
		for (int i = 0; i < arrays.size(); i++) {
			Object array = arrays.get(i);
			if (array.getClass() == type && Array.getLength(array) >= size) {
				return arrays.remove(i);
			}
		}
		return Array.newInstance(type.getComponentType(), size);
	}

	public synchronized void put(Object array) {
		arrays.add(array);
	}
}
