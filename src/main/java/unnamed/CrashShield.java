package unnamed;

import android.util.Log;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

// An object whose code threw is disabled: callers skip it from then on
public final class CrashShield {
	public static final Set<Object> disabledObjects = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

	public static void handleThrowable(Object o, Throwable e) {
		disabledObjects.add(o);
		Log.e("CrashShield", "disabled " + o, e);
	}
}
