// Stand-in for Glide (com.bumptech.glide.Glide): the singleton with its request-manager retriever, request managers and targets.
package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;

import java.io.File;

public final class Glide {

	private static Glide instance;

	public final RequestManagerRetriever e = new RequestManagerRetriever();

	public final File diskCacheDir;

	/** Makes view targets in Glide; the app makes its ImageViewTarget itself. */
	public Object targetFactory;

	private Glide(Context context) {
		diskCacheDir = new File(context.getCacheDir(), "image_manager_disk_cache");
	}

	public static synchronized Glide get(Context context) {
		if (instance == null) {
			instance = new Glide(context.getApplicationContext());
		}
		return instance;
	}

	/** Something a load shows its image in. */
	public interface Target {
		void onLoadCleared();
	}

	public final class RequestManagerRetriever {
		public RequestManager getForActivity(Activity activity) {
			// Makes a new manager on each call, while Glide reuses one per activity and one for
			// the application.
			return new RequestManager(Glide.this, activity);
		}

		public RequestManager getForContext(Context context) {
			return new RequestManager(Glide.this, context.getApplicationContext());
		}
	}

	public static final class RequestManager {
		public final Glide glide;
		public final Context context;

		RequestManager(Glide glide, Context context) {
			this.glide = glide;
			this.context = context;
		}

		public void clear(Target target) {
			target.onLoadCleared();
		}
	}
}
