package unnamed;

import android.widget.EditText;

/** Helps with one edit text. */
public class EditTextHelper {
	public final EditText editText;

	public EditTextHelper(EditText editText) {
		this.editText = editText;
	}
}
