package unnamed

/** How far a decode may shrink an image: CENTER_OUTSIDE still covers the view, the others still fill one side. */
enum class DownsampleMode {
    CENTER_OUTSIDE, CENTER_INSIDE, FIT_CENTER;

    /** The largest power-of-two sample size that keeps the image big enough for the view. */
    fun sampleSize(width: Int, height: Int, viewWidth: Int, viewHeight: Int): Int {
        val x = width / viewWidth
        val y = height / viewHeight
        val ratio = if (this == CENTER_OUTSIDE) minOf(x, y) else maxOf(x, y)
        var size = 1
        while (size * 2 <= ratio) {
            size *= 2
        }
        return size
    }
}
