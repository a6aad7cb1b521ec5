/*
 * Receives the Throwable of a failed banner download.
 */
package banners

interface BannerDownloadCallback {
    fun onBannerDownloadErrorResponse(error: Throwable)
}
