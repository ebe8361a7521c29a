package unnamed

import android.widget.ImageView
import com.bumptech.glide.Glide

/** Clearing it takes the loaded image out of its view. */
class ClearTarget(private val view: ImageView?) : Glide.Target {

    override fun onLoadCleared() {
        view?.setImageDrawable(null)
    }
}
