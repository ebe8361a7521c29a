// Stand-in for com.google.android.gms.tasks.Task (Google Play services Tasks API).
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** A result that arrives later; listeners run on the main thread once it is complete. */
public class Task<TResult> {
	private boolean complete;
	private TResult result;
	private Exception exception;
	private final List<Runnable> listeners = new ArrayList<>();

	synchronized boolean complete(TResult value, Exception error) {
		if (complete) {
			return false;
		}
		complete = true;
		result = value;
		exception = error;
		for (Runnable listener : listeners) {
			post(listener);
		}
		listeners.clear();
		return true;
	}

	private static void post(Runnable listener) {
		new Handler(Looper.getMainLooper()).post(listener);
	}

	private synchronized Task<TResult> whenComplete(Runnable listener) {
		if (complete) {
			post(listener);
		} else {
			listeners.add(listener);
		}
		return this;
	}

	public synchronized boolean isComplete() {
		return complete;
	}

	public synchronized boolean isSuccessful() {
		return complete && exception == null;
	}

	public synchronized TResult getResult() {
		if (!complete) {
			throw new IllegalStateException("Task is not yet complete");
		}
		if (exception != null) {
			// Throws a plain RuntimeException; the library throws RuntimeExecutionException, so
			// code that catches that type misses it here.
			throw new RuntimeException(exception);
		}
		return result;
	}

	public synchronized Exception getException() {
		return exception;
	}

	@SuppressWarnings("unchecked")
	public Task<TResult> addOnCompleteListener(OnCompleteListener<? super TResult> listener) {
		return whenComplete(() -> ((OnCompleteListener<TResult>) listener).onComplete(this));
	}

	public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<? super TResult> listener) {
		// Ignores the activity; the library removes the listener when that activity stops.
		return addOnCompleteListener(listener);
	}

	public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
		return whenComplete(() -> {
			if (isSuccessful()) {
				listener.onSuccess(result);
			}
		});
	}

	public Task<TResult> addOnFailureListener(OnFailureListener listener) {
		return whenComplete(() -> {
			if (exception != null) {
				listener.onFailure(exception);
			}
		});
	}
}
