package unnamed

import android.view.ContentInfo

/** Content info backed by the platform ContentInfo (API 31+). */
class PlatformContentInfo(val info: ContentInfo)
