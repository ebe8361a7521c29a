package unnamed;

/** Outcome of an API call: the parsed data on success, else the response code and error text. */
public final class EditResult {
	private final int responseCode;
	private final Object responseData;
	private final String errorData;

	private EditResult(int responseCode, Object responseData, String errorData) {
		this.responseCode = responseCode;
		this.responseData = responseData;
		this.errorData = errorData;
	}

	public static EditResult createAsSuccess(Object responseData) {
		return new EditResult(200, responseData, null);
	}

	public static EditResult createAsError(int responseCode, String errorData) {
		return new EditResult(responseCode, null, errorData);
	}

	public boolean isSuccess() {
		return responseCode == 200;
	}

	public int getResponseCode() {
		return responseCode;
	}

	public Object getResponseData() {
		return responseData;
	}

	public String getErrorData() {
		return errorData;
	}

	@Override
	public String toString() {
		return "EditResult{responseCode=" + responseCode + ", errorData=" + errorData + "}";
	}
}
