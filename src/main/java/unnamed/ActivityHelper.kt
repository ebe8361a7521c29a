package unnamed

import android.app.Activity

/** Holds the activity it was made for. */
class ActivityHelper(val activity: Activity)
