/*
 * Adapts many callback, continuation and factory interfaces onto one delegate object that each
 * method casts to the type it needs, so the constructor that filled the delegate decides which
 * methods can run without a ClassCastException. The auth callbacks store tokens, credentials or
 * responses on an AuthOperation and then dispatch success or failure. The request helpers post
 * JSON to auth endpoints with callbacks that later report back through a holder or listener. Other
 * methods handle deferred deep link replies, consent source maps, config-driven sync rescheduling,
 * reCAPTCHA token continuations and cipher provider lookup.
 */
package unnamed;

import android.app.BroadcastOptions;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.common.api.ApiMetadata;
import com.google.android.gms.common.api.ComplianceOptions;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth_api.zzaia;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.zzc;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.json.JSONObject;

public final class ResultAdapter implements AuthCallback, ClientCall, ValueListener, AnalyticsEventListener, Continuation, SplitStrategy, NetworkResponseListener, ValueSupplier, InstanceFactory {
	/**
	 * Variant tag fixed at construction; toString prints the consent string only when it is 7.
	 */
	public final byte kind;
	/**
	 * Object the chosen variant works on; every interface method casts it, so calling a method
	 * that does not match the stored type throws ClassCastException.
	 */
	public Object delegate;

	public ResultAdapter(byte kind) {
		this.kind = kind;
		// Kind 14 gets a fresh AtomicInteger; every other kind gets an empty map keyed by
		// ConsentType, which putStatusCode and putState fill.
		switch (kind) {
			case 14:
				this.delegate = new AtomicInteger();
				return;
			default:
				this.delegate = new EnumMap(ConsentType.class);
				return;
		}
	}

	/**
	 * A response that needs confirmation or carries an error message ends as a credential result
	 * on the holder. needsConfirmation wins and yields status 17012; otherwise the error message
	 * is mapped through StatusErrors. Only a response with neither goes on to fetch account info,
	 * using its refresh token, id token and expiry.
	 */
	public static void dispatchResult(ResultAdapter adapter, SignInResponse response, MultiPurposeHolder holder, TokenListener listener) {
		if (response.needsConfirmation || !TextUtils.isEmpty(response.errorMessage)) {
			zzc credential = response.toCredential();
			String email = response.email;
			String tenantId = response.tenantId;
			holder.sendCredentialResult(new ValueTuple(response.needsConfirmation ? new Status(17012, null, null, null) : StatusErrors.fromErrorCode(response.errorMessage), credential, email, tenantId));
			return;
		}
		adapter.sendAccountInfo(new zzaia(response.refreshToken, response.idToken, Long.valueOf(response.expiresIn)), response.providerId, response.rawUserInfo, response.isNewUser, response.toCredential(), holder, listener);
	}

	/**
	 * Accepts exactly one character: null, empty or longer input such as "ab" gives UNINITIALIZED.
	 * The resulting state becomes the delegate, with kind 9.
	 */
	public static ResultAdapter fromCode(String code) {
		ConsentState state;
		if (TextUtils.isEmpty(code) || code.length() > 1) {
			state = ConsentState.UNINITIALIZED;
		} else {
			state = ConsentCodes.fromChar(code.charAt(0));
		}
		return new ResultAdapter(state, (byte) 9);
	}

	@Override
	public final void onFailure(Status status) {
		AuthOperation operation = (AuthOperation) this.delegate;
		String message = status.b;
		if (message != null) {
			if (message.contains("MISSING_MFA_PENDING_CREDENTIAL")) {
				status = new Status(17081, null, null, null);
			} else if (message.contains("MISSING_MFA_ENROLLMENT_ID")) {
				status = new Status(17082, null, null, null);
			} else if (message.contains("INVALID_MFA_PENDING_CREDENTIAL")) {
				status = new Status(17083, null, null, null);
			} else if (message.contains("MFA_ENROLLMENT_NOT_FOUND")) {
				status = new Status(17084, null, null, null);
			} else if (message.contains("ADMIN_ONLY_OPERATION")) {
				status = new Status(17085, null, null, null);
			} else if (message.contains("UNVERIFIED_EMAIL")) {
				status = new Status(17086, null, null, null);
			} else if (message.contains("SECOND_FACTOR_EXISTS")) {
				status = new Status(17087, null, null, null);
			} else if (message.contains("SECOND_FACTOR_LIMIT_EXCEEDED")) {
				status = new Status(17088, null, null, null);
			} else if (message.contains("UNSUPPORTED_FIRST_FACTOR")) {
				status = new Status(17089, null, null, null);
			} else if (message.contains("EMAIL_CHANGE_NEEDS_VERIFICATION")) {
				status = new Status(17090, null, null, null);
			}
		}
		// For every operation type except 8, the status listener, if set, sees the status before
		// the operation records the failure.
		if (!(operation.type == 8)) {
			StatusListener listener = operation.statusListener;
			if (listener != null) {
				listener.onStatus(status);
			}
			operation.dispatchFailure(status);
			return;
		}
		operation.resultSet = true;
		throw null;
	}

	@Override
	public final void accept(Object client, Object completion) {
		TaskCompletionSource taskCompletionSource = (TaskCompletionSource) completion;
		ServiceApi api = (ServiceApi) this.delegate;
		ApiClient apiClient = (ApiClient) client;
		ResultBinder binder = new ResultBinder(api, taskCompletionSource);
		ApiService service = (ApiService) apiClient.getService();
		ComplianceOptions complianceOptions = new ComplianceOptions(-1, -1, 0, true);
		ApiMetadata apiMetadata = new ApiMetadata(complianceOptions, false);
		apiMetadata.c = false;
		String name = api.requestName;
		Parcel parcel = service.obtainParcel();
		parcel.writeStrongBinder(binder);
		parcel.writeString(name);
		ParcelUtil.writeParcelable(parcel, apiMetadata);
		service.transact(parcel, 2);
	}

	/**
	 * Both value callbacks forward unchanged to the ValueHandler delegate.
	 */
	@Override
	public final void onValue(int value) {
		((ValueHandler) this.delegate).onValue(value);
	}

	@Override
	public final void onComplete() {
		((ValueHandler) this.delegate).onComplete();
	}

	@Override
	public final void onEvent(String origin, String name, Bundle bundle) {
		boolean isEmpty = TextUtils.isEmpty(origin);
		EventLogger logger = (EventLogger) this.delegate;
		if (!isEmpty) {
			Logger.report("Unexpected call on client side");
			return;
		}
		logger.logEvent("auto", "_err", bundle);
	}

	@Override
	public final void onMfaRequired(MfaInfo mfaInfo) {
		AuthOperation operation = (AuthOperation) this.delegate;
		operation.mfaInfo = mfaInfo;
		operation.dispatchFailure(StatusErrors.fromErrorCode("REQUIRES_SECOND_FACTOR_AUTH"));
	}

	@Override
	public final void onPhoneCredential(Status status, PhoneAuthCredential phoneAuthCredential) {
		AuthOperation operation = (AuthOperation) this.delegate;
		byte type = operation.type;
		Checks.checkState("Unexpected response type " + type, type == 2);
		StatusListener listener = operation.statusListener;
		if (listener != null) {
			listener.onStatus(status);
		}
		operation.credential = phoneAuthCredential;
		StatusListener nextListener = operation.statusListener;
		if (nextListener != null) {
			nextListener.onStatus(status);
		}
		operation.dispatchFailure(status);
	}

	@Override
	public final void onCredentialResult(ValueTuple tuple) {
		Status status = (Status) tuple.first;
		zzc credential = (zzc) tuple.second;
		AuthOperation operation = (AuthOperation) this.delegate;
		StatusListener listener = operation.statusListener;
		if (listener != null) {
			listener.onStatus(status);
		}
		operation.credential = credential;
		StatusListener nextListener = operation.statusListener;
		if (nextListener != null) {
			nextListener.onStatus(status);
		}
		operation.dispatchFailure(status);
	}

	@Override
	public final void onTokenAndAccountInfo(zzaia token, UserAccountInfo accountInfo) {
		AuthOperation operation = (AuthOperation) this.delegate;
		byte type = operation.type;
		Checks.checkState("Unexpected response type: " + type, type == 2);
		operation.token = token;
		operation.accountInfo = accountInfo;
		operation.dispatchSuccess();
		Checks.checkState("no success or failure set on method implementation", operation.resultSet);
	}

	@Override
	public final void onTokenResponse(zzaia token) {
		AuthOperation operation = (AuthOperation) this.delegate;
		byte type = operation.type;
		Checks.checkState("Unexpected response type: " + type, type == 1);
		operation.token = token;
		operation.dispatchSuccess();
		Checks.checkState("no success or failure set on method implementation", operation.resultSet);
	}

	@Override
	public final void onApiResponse(GenericResponse response) {
		AuthOperation operation = (AuthOperation) this.delegate;
		operation.response = response;
		operation.dispatchSuccess();
		Checks.checkState("no success or failure set on method implementation", operation.resultSet);
	}

	@Override
	public final Iterator iterate(TextSplitter splitter, CharSequence sequence) {
		return new SplitIterator(splitter, sequence, new MatcherWrapper(((PatternHolder) this.delegate).pattern.matcher(sequence)), (byte) 0);
	}

	@Override
	public final void onNetworkResult(int status, Throwable error, byte[] body) {
		AnalyticsRuntime runtime = (AnalyticsRuntime) this.delegate;
		AnalyticsLog log = runtime.log;
		if (status != 200 && status != 204 && status != 304) {
			AnalyticsRuntime.ensureLog(log);
			log.warnChannel.logWithValues(status, error, "Network Request for Deferred Deep Link failed. response, exception");
			return;
		}
		if (error != null) {
			AnalyticsRuntime.ensureLog(log);
			log.warnChannel.logWithValues(status, error, "Network Request for Deferred Deep Link failed. response, exception");
			return;
		}
		AnalyticsSettings settings = runtime.settings;
		AnalyticsRuntime.ensureComponent(settings);
		settings.deepLinkRetrieved.set(true);
		if (body == null || body.length == 0) {
			AnalyticsRuntime.ensureLog(log);
			log.infoChannel.logMessage("Deferred Deep Link response empty.");
			return;
		}
		try {
			JSONObject json = new JSONObject(new String(body));
			String deepLink = json.optString("deeplink", "");
			if (TextUtils.isEmpty(deepLink)) {
				AnalyticsRuntime.ensureLog(log);
				log.infoChannel.logMessage("Deferred Deep Link is empty.");
				return;
			}
			String gclid = json.optString("gclid", "");
			String gbraid = json.optString("gbraid", "");
			String gadSource = json.optString("gad_source", "");
			// A missing timestamp defaults to 0.0.
			double timestamp = json.optDouble("timestamp", 0.0d);
			Bundle bundle = new Bundle();
			RuntimeComponent component = runtime.deepLinkHandler;
			AnalyticsRuntime.ensureComponent(component);
			AnalyticsRuntime componentRuntime = (AnalyticsRuntime) component.runtime;
			// The link is accepted only if some activity resolves a VIEW intent for it. Otherwise,
			// control falls to the validation warning below, which logs gclid, gbraid and the
			// link.
			if (!TextUtils.isEmpty(deepLink)) {
				Context context = componentRuntime.context;
				List<ResolveInfo> activities = context.getPackageManager()
						.queryIntentActivities(new Intent("android.intent.action.VIEW", Uri.parse(deepLink)), 0);
				if (activities != null && !activities.isEmpty()) {
					// gbraid and gad_source are added only when non-empty, while gclid is always
					// added, even when empty.
					if (!TextUtils.isEmpty(gbraid)) {
						bundle.putString("gbraid", gbraid);
					}
					if (!TextUtils.isEmpty(gadSource)) {
						bundle.putString("gad_source", gadSource);
					}
					bundle.putString("gclid", gclid);
					bundle.putString("", "");
					runtime.eventLogger.recordEvent("auto", "", bundle);
					if (!TextUtils.isEmpty(deepLink)) {
						try {
							SharedPreferences sharedPreferences = context.getSharedPreferences("google.analytics.deferred.deeplink.prefs", Context.MODE_PRIVATE);
							SharedPreferences.Editor editor = sharedPreferences.edit();
							editor.putString("deeplink", deepLink);
							// The double timestamp is stored as its raw bit pattern in a long, so
							// a reader must convert it back with Double.longBitsToDouble; 0.0 is
							// stored as 0.
							editor.putLong("timestamp", Double.doubleToRawLongBits(timestamp));
							// A failed commit returns without broadcasting, and so does a runtime
							// exception while writing. The broadcast therefore happens only after
							// the link is persisted.
							if (!editor.commit()) {
								return;
							}
						} catch (RuntimeException e) {
							AnalyticsLog componentLog = ((AnalyticsRuntime) component.runtime).log;
							AnalyticsRuntime.ensureLog(componentLog);
							componentLog.errorChannel.logWithValue(e, "Failed to persist Deferred Deep Link. exception");
							return;
						}
						Intent intent = new Intent("android.google.analytics.action.DEEPLINK_ACTION");
						Context broadcastContext = componentRuntime.context;
						// From API 34 the broadcast carries options built by BroadcastCompat;
						// older versions use a plain sendBroadcast.
						if (Build.VERSION.SDK_INT < 34) {
							broadcastContext.sendBroadcast(intent);
							return;
						} else {
							BroadcastCompat.sendBroadcast(broadcastContext, intent, BroadcastCompat.configureOptions(BroadcastOptions.makeBasic()).toBundle());
							return;
						}
					}
					return;
				}
			}
			AnalyticsRuntime.ensureLog(log);
			log.warnChannel.logWithDetails("Deferred Deep Link validation failed. gclid, gbraid, deep link", gclid, gbraid, deepLink);
		} catch (JSONException e) {
			AnalyticsRuntime.ensureLog(log);
			log.errorChannel.logWithValue(e, "Failed to parse the Deferred Deep Link response. exception");
		}
	}

	/**
	 * A positive delay schedules directly with the repeat flag. Zero or a negative value instead
	 * sets the interval to the current remote config's seconds times 1000 and reschedules: 3600
	 * seconds gives 3600000 ms. Any exception is only logged.
	 */
	public final void onConfigChanged(int delaySeconds, boolean repeat) {
		SyncScheduler scheduler = (SyncScheduler) this.delegate;
		try {
			if (delaySeconds <= 0) {
				scheduler.intervalMillis = ((RemoteConfig) ((ConfigHolder) ConfigManager.getInstance().state.current).value).intervalSeconds * 1000;
				scheduler.reschedule();
			} else {
				scheduler.scheduleWithDelay(delaySeconds, repeat);
			}
		} catch (Exception e) {
			DebugLog.debug("onConfigChanged exception : %s", e.getMessage());
		}
	}

	/**
	 * Posts a getAccountInfo request with the token's b value, which must be non-empty. The
	 * handler carries the token, credential, provider data, holder and listener, so all of them
	 * are available when the reply arrives.
	 */
	public final void sendAccountInfo(zzaia token, String providerId, String rawUserInfo, Boolean isNewUser, zzc credential, MultiPurposeHolder holder, TokenListener listener) {
		String idToken = token.b;
		AccountInfoRequest request = new AccountInfoRequest();
		Checks.checkNotEmpty(idToken);
		request.idToken = idToken;
		AuthEndpoints endpoints = (AuthEndpoints) this.delegate;
		AccountInfoHandler handler = new AccountInfoHandler(0);
		handler.listener = listener;
		handler.rawUserInfo = rawUserInfo;
		handler.providerId = providerId;
		handler.isNewUser = isNewUser;
		handler.credential = credential;
		handler.holder = holder;
		handler.token = token;
		AuthEndpointClient client = (AuthEndpointClient) endpoints.identityClient;
		HttpExecutor.post(client.buildUrl("/getAccountInfo", (String) endpoints.apiKey), request, handler, new AccountInfoResponse(), (ValueTuple) client.config);
	}

	/**
	 * Parses the token JSON. If zzg() returns true, the token goes straight to the listener;
	 * otherwise a request built from its a value is posted to /token, and TokenCallback receives
	 * the reply.
	 */
	public final void refreshToken(String tokenJson, TokenListener listener) {
		Checks.checkNotEmpty(tokenJson);
		zzaia token = zzaia.Q(tokenJson);
		String refreshToken = token.a;
		if (token.zzg()) {
			listener.onToken(token);
			return;
		}
		TokenRequest request = new TokenRequest(refreshToken, (byte) 6);
		AuthEndpoints endpoints = (AuthEndpoints) this.delegate;
		TokenCallback callback = new TokenCallback(this, listener);
		AuthEndpointClient client = (AuthEndpointClient) endpoints.tokenClient;
		HttpExecutor.post(client.buildUrl("/token", (String) endpoints.apiKey), request, callback, new zzaia(), (ValueTuple) client.config);
	}

	/**
	 * Posts to /emailLinkSignin. SignInCallback receives the reply with this adapter, the holder
	 * and a false flag.
	 */
	public final void emailLinkSignIn(EmailLinkSignInRequest request, MultiPurposeHolder holder) {
		AuthEndpoints endpoints = (AuthEndpoints) this.delegate;
		SignInCallback callback = new SignInCallback(this, holder, false);
		AuthEndpointClient client = (AuthEndpointClient) endpoints.identityClient;
		HttpExecutor.post(client.buildUrl("/emailLinkSignin", (String) endpoints.apiKey), request, callback, new EmailLinkSignInResponse(), (ValueTuple) client.config);
	}

	/**
	 * Maps a numeric code to a consent source: -30 gives TCF, -20 API, -10 MANIFEST, 0
	 * REMOTE_DEFAULT and 30 INITIALIZATION. Any other value, such as 5, gives UNSET.
	 */
	public final void putStatusCode(ConsentType type, int code) {
		ConsentSource source;
		if (code == -30) {
			source = ConsentSource.TCF;
		} else if (code == -20) {
			source = ConsentSource.API;
		} else if (code == -10) {
			source = ConsentSource.MANIFEST;
		} else if (code != 0) {
			source = code != 30 ? ConsentSource.UNSET : ConsentSource.INITIALIZATION;
		} else {
			source = ConsentSource.REMOTE_DEFAULT;
		}
		((EnumMap) this.delegate).put(type, source);
	}

	public final void putState(ConsentType type, ConsentSource source) {
		((EnumMap) this.delegate).put(type, source);
	}

	@Override
	public final Object then(Task task) {
		RecaptchaCall call = (RecaptchaCall) this.delegate;
		if (task.isSuccessful()) {
			return call.callWithToken((String) task.getResult());
		}
		Throwable exception = task.getException();
		Checks.checkNotNull(exception);
		Log.e("RecaptchaCallWrapper", "Failed to get Recaptcha token, error - " + exception.getMessage() + "\n\n Failing open with a fake token.");
		return call.callWithToken("NO_RECAPTCHA");
	}

	@Override
	public final String toString() {
		// For kind 7 the output is "1" followed by one code per ConsentType in declaration order,
		// with a missing entry written as UNSET's code. Other kinds use Object's default.
		switch (this.kind) {
			case 7:
				StringBuilder sb = new StringBuilder("1");
				for (ConsentType type : ConsentType.values()) {
					ConsentSource source = (ConsentSource) ((EnumMap) this.delegate).get(type);
					if (source == null) {
						source = ConsentSource.UNSET;
					}
					sb.append(source.code);
				}
				return sb.toString();
			default:
				return super.toString();
		}
	}

	@Override
	public final Object createInstance(String algorithm) throws NoSuchAlgorithmException, NoSuchPaddingException {
		CipherEngine engine = (CipherEngine) this.delegate;
		String[] providerNames = {"GmsCore_OpenSSL", "AndroidOpenSSL"};
		ArrayList providers = new ArrayList();
		for (int i = 0; i < 2; i++) {
			Provider provider = Security.getProvider(providerNames[i]);
			if (provider != null) {
				providers.add(provider);
			}
		}
		Iterator it = providers.iterator();
		Exception firstException = null;
		while (true) {
			if (!it.hasNext()) {
				break;
			}
			Provider provider = (Provider) it.next();
			try {
				return engine.getInstance(algorithm, provider);
			} catch (Exception e) {
				if (firstException == null) {
					firstException = e;
				}
			}
		}
		return engine.getInstance(algorithm, null);
	}

	@Override
	public final Object getValue() {
		return this.delegate;
	}

	public ResultAdapter(Object delegate, byte kind) {
		this.kind = kind;
		this.delegate = delegate;
	}

	/**
	 * Leaves the delegate null; the boolean is not stored.
	 */
	public ResultAdapter(byte kind, boolean z) {
		this.kind = kind;
	}

	/**
	 * Keeps the bytes as the delegate with kind 11; the factory argument is not stored.
	 */
	public ResultAdapter(PayloadFactory factory, byte[] bytes) {
		this.kind = (byte) 11;
		this.delegate = bytes;
	}

	/**
	 * Copies the entries into a new ConsentType map, so later changes to the argument do not
	 * affect this adapter.
	 */
	public ResultAdapter(EnumMap enumMap) {
		this.kind = (byte) 7;
		EnumMap copy = new EnumMap(ConsentType.class);
		this.delegate = copy;
		copy.putAll(enumMap);
	}

	/**
	 * Wraps the list as read-only; the wrapper still reflects later changes made to the original
	 * list.
	 */
	public ResultAdapter(ArrayList arrayList) {
		this.kind = (byte) 6;
		this.delegate = Collections.unmodifiableList(arrayList);
	}
}
