package unnamed

import android.app.AlertDialog
import android.content.Context

/** The app's alert dialog, made by DialogBuilder. */
class AppAlertDialog(context: Context) : AlertDialog(context)
