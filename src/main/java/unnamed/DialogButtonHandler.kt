package unnamed

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.provider.MediaStore

/** Dialog buttons: 0/4 camera, 1 album, 2/5 file chooser (upload and chooser dialogs), 3 exit the app. */
class DialogButtonHandler(private val activity: WebViewActivity, private val kind: Byte) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind.toInt()) {
            0, 4 -> activity.openCameraWithPermission()
            1 -> try {
                activity.startActivityForResult(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1)
            } catch (e: ActivityNotFoundException) {
                activity.cancelFileChooser()
            }
            3 -> activity.finish()
            else -> activity.openFileChooser(activity.fileChooserParams)
        }
    }
}
