/*
 * Adapter that implements many unrelated callback and helper interfaces over one wrapped object.
 * The constructor chosen sets a kind byte and stores or builds the value, and each method casts
 * value to the type it needs, so calling a method that does not fit this instance's value throws
 * ClassCastException. The kind only matters inside the switches in get, onCloseMenu and
 * onOpenSubMenu; other methods rely on value's type alone. Static state is a lazily created shared
 * instance plus the constant key prefixes that the X25519 methods add to or strip from raw 32-byte
 * keys.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.transsion.athena.attribution.ReferrerTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyAgreement;

import kotlin.jvm.functions.Function2;

import org.json.JSONException;

public class TransactionRunner implements ComponentFactory, KeyAgreementEngine, MenuCallback, ThumbnailLookup, InstanceProvider, ByteReader, FileEncoder, CallListener, ValueStore, InstallReferrerStateListener, TypeHolder, TaskAdapter, BarcodeWriter {
	/**
	 * Shared instance made by getInstance with kind 0, so it runs the sign-in store branch of the
	 * Context constructor.
	 */
	public static TransactionRunner instance;
	/**
	 * Single-column projection for query, reading only the _data column of each thumbnail row.
	 */
	public static final String[] CURSOR_PROJECTION;
	// DER prefix of a PKCS#8-encoded X25519 private key
	public static final byte[] X25519_PKCS8_PREFIX;
	// DER prefix of an X.509-encoded X25519 public key
	public static final byte[] X25519_X509_PREFIX;
	public static final LogBackend logger;
	// Selects which of the implemented behaviours this instance provides
	public final byte kind;
	/**
	 * Wrapped object whose runtime type depends on the constructor and kind; methods cast it
	 * without checking.
	 */
	public final Object value;
	
	/**
	 * Kind 13 wraps the given field in a new EditTextHelper instead of storing it directly.
	 */
	public TransactionRunner(EditText v) {
		super();
		this.kind = 13;
		this.value = new EditTextHelper(v);
	}
	
	public TransactionRunner(Object value, byte kind) {
		super();
		this.kind = kind;
		this.value = value;
	}
	
	/**
	 * Points the output's writer back at this instance, so writeMessage can hand that writer to a
	 * schema.
	 */
	public TransactionRunner(ProtoOutput v) {
		super();
		this.kind = 9;
		this.value = v;
		v.writer = this;
	}
	
	/**
	 * Kind 8 holds a pool deque, 15 a concurrent map, 16 a list, 19 an access-ordered map and 29 a
	 * product code writer; every other kind opens a private shared preferences file.
	 */
	public TransactionRunner(byte kind) {
		super();
		this.kind = kind;
		switch (kind) {
			case 8: {
				this.value = new ArrayDeque<>(0);
				return;
			}
			case 15: {
				this.value = new ConcurrentHashMap<>();
				return;
			}
			case 16: {
				this.value = new ArrayList<>();
				return;
			}
			case 19: {
				// Access order true makes iteration start with the least recently accessed entry.
				this.value = new LinkedHashMap<>(0, 0.75F, true);
				return;
			}
			case 29: {
				this.value = new ProductCodeWriter((byte) 0);
				return;
			}
			default: {
				// Any kind other than 8, 15, 16, 19 and 29 ends here, so value is always assigned.
				SharedPreferences sharedPreferences = AppContext.get()
						.getSharedPreferences("com.facebook.AuthenticationTokenManager.SharedPreferences", Context.MODE_PRIVATE);
				this.value = sharedPreferences;
				return;
			}
		}
	}
	
	static {
		CURSOR_PROJECTION = new String[]{"_data"};
		// The 16-byte prefix plus a 32-byte raw key gives the 48-byte encoding that
		// generateKeyPair checks for.
		X25519_PKCS8_PREFIX = new byte[] {(byte) 0x30, (byte) 0x2E, (byte) 0x02, (byte) 0x01, (byte) 0x00, (byte) 0x30, (byte) 0x05, (byte) 0x06, (byte) 0x03, (byte) 0x2B, (byte) 0x65, (byte) 0x6E, (byte) 0x04, (byte) 0x22, (byte) 0x04, (byte) 0x20};
		// The 12-byte prefix plus a 32-byte raw key gives the 44-byte encoding that
		// generateKeyPair checks for.
		X25519_X509_PREFIX = new byte[] {(byte) 0x30, (byte) 0x2A, (byte) 0x30, (byte) 0x05, (byte) 0x06, (byte) 0x03, (byte) 0x2B, (byte) 0x65, (byte) 0x6E, (byte) 0x03, (byte) 0x21, (byte) 0x00};
		logger = new LogBackend();
	}
	
	@Override
	public Object update(Function2 sourceFunction, SuspendContinuation continuation) {
		// The underlying store receives a TransactionWrapper around the function rather than the
		// raw function.
		TransactionWrapper wrapper = new TransactionWrapper(sourceFunction, null, (byte) 0);
		return ((ValueStore) this.value).update(wrapper, continuation);
	}
	
	/**
	 * Creates the shared instance once from the application context; later calls return it
	 * whatever context they pass.
	 */
	public static TransactionRunner getInstance(Context context) {
		synchronized (TransactionRunner.class) {
			Context appContext = context.getApplicationContext();
			TransactionRunner ins;
			synchronized (TransactionRunner.class) {
				if (TransactionRunner.instance == null) {
					TransactionRunner.instance = new TransactionRunner(appContext, (byte) 0);
				}
				ins = TransactionRunner.instance;
			}
			return ins;
		}
	}

	/**
	 * Prints a timestamped message to standard error; the nanosecond time is divided by 1,000,000
	 * to get milliseconds, e.g. 2,500,000 ns becomes 2 ms. Without a log site nothing is printed
	 * and Logger.fail is called instead.
	 */
	public static void reportLoggingError(String message, LogRecord record) {
		StringBuilder sb = new StringBuilder();
		Date date = new Date(record.timestampNanos / 1000000L);
		sb.append(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").format(date));
		sb.append(": logging error [");
		LogOrigin classSite = record.logSite;
		if (classSite != null) {
			Formatting.appendSite(1, classSite, sb);
			sb.append("]: ").append(message);
			System.err.println(sb);
			System.err.flush();
		}
		else {
			Logger.fail("cannot request log site information prior to postProcess()");
		}
	}
	
	/**
	 * Both keys must be raw 32 bytes; each gets its constant prefix to form the encoding the key
	 * factory parses, 16 + 32 = 48 bytes for the private key and 12 + 32 = 44 for the public one.
	 */
	@Override
	public byte[] computeSharedSecret(byte[] privateKeyBytes, byte[] publicKeyBytes) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException {
		// The factory is looked up before the lengths are checked, so a provider without XDH fails
		// with NoSuchAlgorithmException even for wrong-size keys.
		KeyFactory kf = KeyFactory.getInstance("XDH", ((Provider)this.value));
		if(privateKeyBytes.length != 32) {
			throw new InvalidKeyException("Invalid X25519 private key");
		}
		PrivateKey privateKey = kf.generatePrivate(new PKCS8EncodedKeySpec(Bytes.concat(TransactionRunner.X25519_PKCS8_PREFIX, privateKeyBytes)));
		if(publicKeyBytes.length != 32) {
			throw new InvalidKeyException("Invalid X25519 public key");
		}
		PublicKey publicKey = kf.generatePublic(new X509EncodedKeySpec(Bytes.concat(TransactionRunner.X25519_X509_PREFIX, publicKeyBytes)));
		KeyAgreement agreement = KeyAgreement.getInstance("XDH", ((Provider)this.value));
		agreement.init(privateKey);
		// One phase marked last is all a two-party agreement needs before generateSecret returns
		// the shared secret.
		agreement.doPhase(publicKey, true);
		return agreement.generateSecret();
	}
	
	/**
	 * Value is a View here; a null view makes this a no-op.
	 */
	public void hideKeyboard() {
		View view = (View) this.value;
		if (view != null) {
			InputMethodManager inputMethodManager = (InputMethodManager)view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
	
	@Override
	public CallbackFactory data() {
		return ((ValueStore)this.value).data();
	}
	
	/**
	 * Kind 11 builds a ContextFactory from the held instance with new clock and timer sources;
	 * every other kind asks the wrapped provider for a Context and opens the events database with
	 * it.
	 */
	@Override
	public Object get() {
		switch(this.kind) {
			case 11: {
				return new ContextFactory((Context)((InstanceHolder)this.value).instance, new ClockSource((byte) 9), new TimerSource((byte) 8), (byte)8);
			}
			default: {
				Context context = (Context)((InstanceProvider)this.value).get();
				return new EventDatabaseHelper(EventDatabaseHelper.FIREBASE_EVENTS_DB_VERSION, context, "com.google.android.datatransport.events");
			}
		}
	}
	
	/**
	 * Keeps calling read because one call may return fewer bytes than asked, stopping at length or
	 * end of stream; e.g. length 10 with reads of 6 then -1 returns 6. It throws only when the
	 * stream ends before any byte arrives, and a length of 0 returns 0 without reading.
	 */
	@Override
	public int readBytes(byte[] buffer, int length) throws IOException {
		int total = 0;
		int read = 0;
		for (; total < length; total += read) {
			read = ((InputStream)this.value).read(buffer, total, length - total);
			if(read == -1) {
				break;
			}
		}
		if(total == 0 && read == -1) {
			throw new EndOfStreamException();
		}
		return total;
	}
	
	/**
	 * Copies the stream to the file through a 64 KiB buffer borrowed from the pool and given back
	 * in finally, even on failure. An IOException is logged at debug level only and yields false;
	 * the finally close covers a failure before the first close.
	 */
	@Override
	public boolean writeToFile(Object data, File file, EncodeOptions options) {
		InputStream streamIn = (InputStream)data;
		BufferPool pool = (BufferPool)this.value;
		byte[] buffer = (byte[]) pool.get(65536, byte[].class);
		boolean success = false;
		OutputStream streamOut = null;
		try {
			streamOut = new FileOutputStream(file);
			while (true) {
				int read = streamIn.read(buffer);
				if (read == -1) {
					break;
				}
				streamOut.write(buffer, 0, read);
			}
			streamOut.close();
			success = true;
		}
		catch(IOException e1) {
			if(Log.isLoggable("StreamEncoder", Log.DEBUG)) {
				Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e1);
			}
		}
		finally {
			if(streamOut != null) {
				try {
					streamOut.close();
				}
				catch(IOException e2) {}
			}
			pool.put(buffer);
		}
		return success;
	}
	
	@Override
	public Type type() {
		return (Type)this.value;
	}
	
	/**
	 * Big-endian: the first byte is the high one, e.g. bytes 0x12 then 0x34 give 0x1234 (4660);
	 * Java evaluates the left read first.
	 */
	@Override
	public int readUInt16() throws IOException {
		return this.readUInt8() << 8 | ((int)this.readUInt8());
	}
	
	/**
	 * Returns 0 to 255 widened to short and throws EndOfStreamException at end of stream instead
	 * of returning -1.
	 */
	@Override
	public short readUInt8() throws IOException {
		int v = ((InputStream)this.value).read();
		if(v == -1) {
			throw new EndOfStreamException();
		}
		return (short)v;
	}
	
	/**
	 * Only the URI's last path segment enters the query, as the image id whose kind 1 thumbnail
	 * rows are looked up in the external thumbnails table.
	 */
	@Override
	public Cursor query(Uri contentUri) {
		return ((ContentResolver)this.value).query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, TransactionRunner.CURSOR_PROJECTION, "kind = 1 AND image_id = ?", new String[]{contentUri.getLastPathSegment()}, null);
	}
	
	/**
	 * Ends the referrer client's connection if the task has a client.
	 */
	@Override
	public void onInstallReferrerServiceDisconnected() {
		InstallReferrerClient client = ((ReferrerTask)this.value).c;
		if(client != null) {
			client.endConnection();
		}
	}
	
	/**
	 * Returns how many bytes were actually skipped; negative counts return 0. When skip makes no
	 * progress one byte is read to tell end of stream from a stall: e.g. total 100, skip returns
	 * 40 then 0, the read gets a byte and remaining drops to 59; a -1 read ends the loop with the
	 * bytes skipped so far.
	 */
	@Override
	public long skip(long total) throws IOException {
		InputStream stream = (InputStream)this.value;
		if(total < 0L) {
			return 0L;
		}
		long remaining;
		long skipped;
		for(remaining = total; remaining > 0L; remaining -= skipped) {
			skipped = stream.skip(remaining);
			if(skipped <= 0L) {
				if(stream.read() == -1) {
					break;
				}
				skipped = 1L;
			}
		}
		return total - remaining;
	}
	
	/**
	 * Only response 0 reads the referrer and hands it to the task; codes 1 and 2 are only logged
	 * and other codes do nothing. Exceptions are logged, and finally ends the client connection in
	 * every case.
	 */
	@Override
	public void onInstallReferrerSetupFinished(int responseCode) {
		ReferrerTask task = (ReferrerTask) this.value;
		try {
			switch (responseCode) {
				case 0: {
					AttributionLog.info("InstallReferrerResponse.OK");
					task.e(task.c.getInstallReferrer());
					task.c();
					break;
				}
				case 1: {
					AttributionLog.info("InstallReferrerResponse.SERVICE_UNAVAILABLE");
					break;
				}
				case 2: {
					AttributionLog.info("InstallReferrerResponse.FEATURE_NOT_SUPPORTED");
					break;
				}
			}
		}
		catch (Exception e) {
			AttributionLog.error(e);
		}
		finally {
			InstallReferrerClient client = task.c;
			if(client != null) {
				client.endConnection();
			}
		}
	}
	
	/**
	 * Kind 4 closes a submenu's whole root menu with close(false), then tells the presenter's
	 * callback if one is set. Other kinds look for the panel holding the root menu: for a submenu
	 * it is reported closed with the root menu and then closed with true, otherwise closed with
	 * the caller's flag; no matching panel means nothing happens.
	 */
	@Override
	public void onCloseMenu(MenuModel menu, boolean allMenusAreClosing) {
		switch(this.kind) {
			case 4: {
				if (menu instanceof SubMenuModel) {
					((SubMenuModel) menu).parentMenu.getRootMenu().close(false);
				}
				MenuCallback callback = ((MenuBarPresenter) this.value).callback;
				if (callback != null) {
					callback.onCloseMenu(menu, allMenusAreClosing);
				}
				return;
			}
			default: {
				ActivityDelegate delegate = (ActivityDelegate) this.value;
				MenuModel rootMenu = menu.getRootMenu();
				boolean isSubMenu = rootMenu != menu;
				if (isSubMenu) {
					menu = rootMenu;
				}
				PanelState[] panels = delegate.panels;
				int count = panels != null ? panels.length : 0;
				PanelState panel = null;
				for (int i = 0; i < count; i++) {
					PanelState candidate = panels[i];
					if (candidate != null && candidate.menu == menu) {
						panel = candidate;
						break;
					}
				}
				if (panel != null) {
					if (isSubMenu) {
						delegate.onPanelClosed(panel.featureId, panel, rootMenu);
						delegate.closePanel(panel, true);
					} else {
						delegate.closePanel(panel, allMenusAreClosing);
					}
				}
				return;
			}
		}
	}
	
	/**
	 * Kind 4 forwards only menus other than the presenter's own and returns false otherwise or
	 * without a callback. Other kinds notify the window callback with feature id 108 only for a
	 * root menu when an action bar is present and the delegate is not destroyed, and always return
	 * true.
	 */
	@Override
	public boolean onOpenSubMenu(MenuModel menu) {
		switch(this.kind) {
			case 4: {
				MenuBarPresenter presenter = (MenuBarPresenter) this.value;
				if (menu != presenter.menu) {
					MenuItemModel item = ((SubMenuModel) menu).item;
					MenuCallback callback = presenter.callback;
					if (callback != null) {
						return callback.onOpenSubMenu(menu);
					}
				}
				return false;
			}
			default: {
				ActivityDelegate delegate = (ActivityDelegate) this.value;
				if (menu == menu.getRootMenu() && delegate.hasActionBar) {
					Window.Callback callback = delegate.window.getCallback();
					if (callback != null && !delegate.destroyed) {
						callback.onMenuOpened(108, menu);
					}
				}
				return true;
			}
		}
	}

	/**
	 * Holds both this instance's monitor and the store's lock while clearing; apply writes the
	 * emptied preferences asynchronously.
	 */
	public synchronized void clear() {
		SignInStore store = (SignInStore) this.value;
		store.lock.lock();
		try {
			store.prefs.edit().clear().apply();
		} finally {
			store.lock.unlock();
		}
	}
	
	/**
	 * Nulls the entry's key and value before queueing it for reuse, so the pool keeps neither
	 * reachable; synchronized because ArrayDeque is not thread-safe.
	 */
	public synchronized void release(PoolEntry entry) {
		entry.key = null;
		entry.value = null;
		((ArrayDeque) this.value).offer(entry);
	}
	
	/**
	 * A missing child at that position skips the per-child cleanup but still calls removeViewAt.
	 */
	public void removeViewAt(int position) {
		ViewGroup rv = (RecyclerView)this.value;
		View child = rv.getChildAt(position);
		if(child != null) {
			RecyclerView.H(child);
			child.clearAnimation();
		}
		rv.removeViewAt(position);
	}
	
	/**
	 * Generates a key pair with size 255 and returns the raw halves by checking and stripping the
	 * constant prefixes: 48 - 16 = 32 private bytes and 44 - 12 = 32 public bytes. Any length or
	 * prefix mismatch calls KeyErrors.invalid and returns null if that call returns.
	 */
	public KeyPairBytes generateKeyPair() throws NoSuchAlgorithmException {
		KeyPairGenerator kpGen = KeyPairGenerator.getInstance("XDH", ((Provider)this.value));
		kpGen.initialize(255);
		KeyPair keyPair = kpGen.generateKeyPair();
		byte[] privateKeyEncoded = keyPair.getPrivate().getEncoded();
		if (privateKeyEncoded.length == 48) {
			if(ByteArrays.startsWith(TransactionRunner.X25519_PKCS8_PREFIX, privateKeyEncoded)) {
				byte[] privateKey = Arrays.copyOfRange(privateKeyEncoded, 16, privateKeyEncoded.length);
				byte[] publicKeyEncoded = keyPair.getPublic().getEncoded();
				if (publicKeyEncoded.length == 44) {
					if(ByteArrays.startsWith(TransactionRunner.X25519_X509_PREFIX, publicKeyEncoded)) {
						byte[] publicKey = Arrays.copyOfRange(publicKeyEncoded, 12, publicKeyEncoded.length);
						return new KeyPairBytes(privateKey, publicKey);
					} else {
						KeyErrors.invalid("Invalid encoded public key prefix");
						return null;
					}
				} else {
					KeyErrors.invalid("Invalid encoded public key length");
					return null;
				}
			} else {
				KeyErrors.invalid("Invalid encoded private key prefix");
				return null;
			}
		} else {
			KeyErrors.invalid("Invalid encoded private key length");
			return null;
		}
	}
	
	/**
	 * Builds the component from the bundle's seven slots in order: four providers, two lazy
	 * dependencies and a ContextFactory.
	 */
	@Override
	public Object create() {
		DependencyBundle deps = (DependencyBundle) this.value;
		return new ScheduledComponent((DependencyProvider) deps.first, (DependencyProvider) deps.second, (DependencyProvider) deps.third, (DependencyProvider) deps.fourth, (LazyDependency) deps.fifth, (LazyDependency) deps.sixth, (ContextFactory) deps.seventh);
	}
	
	/**
	 * Returns the future at once; the listener attached with kind 6 ties the operation's
	 * completion to it.
	 */
	@Override
	public Object adapt(PendingOperation operation) {
		OperationFuture future = new OperationFuture(operation);
		operation.addListener(new CompletionListener(future, (byte) 6));
		return future;
	}
	
	/**
	 * Only format 15 is accepted; any other format goes to Checks.invalidArgument and null is
	 * returned if that call returns.
	 */
	@Override
	public BitGrid encode(String contents, int format, EnumMap hints) {
		// Example: the 11-character input 12345678901 is encoded as 012345678901 with format 8.
		if (format == 15) {
			// Delegates to the wrapped writer with a leading zero added
			return ((ProductCodeWriter) this.value).encode("0".concat(String.valueOf(contents)), 8, hints);
		}
		Checks.invalidArgument("Can only encode UPC-A, but got ".concat(BarcodeFormats.nameOf(format)));
		return null;
	}
	
	/**
	 * Kind 17 builds a referrer source with no referrer. Any other kind loads the sign-in store
	 * and its saved account; when a default account key is present its stored options JSON is
	 * parsed, and a JSONException is swallowed so construction still completes.
	 */
	public TransactionRunner(Context context, byte kind) {
		super();
		this.kind = kind;
		switch (kind) {
			case 17: {
				ReferrerSource source = new ReferrerSource(context, null);
				this.value = source;
				return;
			}

			default: {
				SignInStore store = SignInStore.getInstance(context);
				this.value = store;
				store.loadSavedAccount();
				String accountKey = store.getString("defaultGoogleSignInAccount");
				if (!TextUtils.isEmpty(((CharSequence) accountKey))) {
					String optionsKey = SignInStore.keyFor("googleSignInOptions", accountKey);
					String optionsJson = store.getString(optionsKey);
					if (optionsJson != null) {
						try {
							GoogleSignInOptions.Q(optionsJson);
						} catch (JSONException jSONException) {
						}
					}
				}
				return;
			}
		}
	}

	/**
	 * Same as the kind 17 branch above, but with the given referrer string.
	 */
	public TransactionRunner(Context context, String referrer) {
		this.kind = 17;
		ReferrerSource source = new ReferrerSource(context, referrer);
		this.value = source;
	}
	
	/**
	 * Kind 21 fills a Bundle with the app's API key, provider id, an empty custom-parameter
	 * bundle, client version, tenant id, app name and a null custom domain. The app is checked for
	 * deletion before each read, and the tenant id is read inside a block synchronized on auth.h.
	 */
	public TransactionRunner(String providerId, FirebaseAuth auth) {
		super();
		this.kind = 21;
		Bundle args = new Bundle();
		this.value = args;
		Bundle customParams = new Bundle();
		AppInstance app = auth.a;
		app.checkNotDeleted();
		args.putString("com.google.firebase.auth.KEY_API_KEY", app.options.apiKey);
		args.putString("com.google.firebase.auth.KEY_PROVIDER_ID", providerId);
		args.putBundle("com.google.firebase.auth.KEY_PROVIDER_CUSTOM_PARAMS", customParams);
		args.putString("com.google.firebase.auth.internal.CLIENT_VERSION", ClientInfo.getInstance().version());
		String tenantId;
		synchronized(auth.h) {
			tenantId = auth.i;
		}
		args.putString("com.google.firebase.auth.KEY_TENANT_ID", tenantId);
		AppInstance appForName = auth.a;
		appForName.checkNotDeleted();
		String name = appForName.name;
		args.putString("com.google.firebase.auth.KEY_FIREBASE_APP_NAME", name);
		args.putString("com.google.firebase.auth.KEY_CUSTOM_AUTH_DOMAIN", null);
	}
	
	/**
	 * Picks a target: the view itself, after requesting focus, when it is a text editor or in edit
	 * mode, else the focused view under its root, else the root's content view. A ViewRunnable of
	 * kind 1 is posted only when that target has window focus; a null view does nothing.
	 */
	public void requestFocusAndShowKeyboard() {
		View target = (View) this.value;
		if(target != null) {
			View focused;
			if(target.isInEditMode() || target.onCheckIsTextEditor()) {
				target.requestFocus();
				focused = target;
			}
			else {
				focused = target.getRootView().findFocus();
			}
			if(focused == null) {
				focused = target.getRootView().findViewById(android.R.id.content);
			}
			if(focused != null && focused.hasWindowFocus()) {
				focused.post(new ViewRunnable(focused, (byte) 1));
			}
		}
	}
	
	/**
	 * Resumes the waiting continuation with the response itself.
	 */
	@Override
	public void onResponse(RemoteCall call, RemoteResponse response) {
		((PendingContinuation)this.value).resumeWith(response);
	}
	
	/**
	 * A failure resumes the same continuation with the exception wrapped in a FailureResult rather
	 * than thrown.
	 */
	@Override
	public void onFailure(RemoteCall call, Throwable rawException) {
		((PendingContinuation)this.value).resumeWith(new FailureResult(rawException));
	}
	
	/**
	 * Writes the message between two tags with the same field number, type 3 before and 4 after;
	 * the schema writes through output.writer, which the ProtoOutput constructor set to this
	 * instance.
	 */
	public void writeMessage(int fieldNumber, Object message, MessageSchema schema) throws IOException {
		ProtoOutput output = ((ProtoOutput)this.value);
		ProtoMessage argument = (ProtoMessage)message;
		output.writeTag(fieldNumber, 3);
		schema.writeTo(argument, output.writer);
		output.writeTag(fieldNumber, 4);
	}
}
