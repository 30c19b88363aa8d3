/*
 * Shares from the page to one chosen app. An IMAGE share with a URL goes to ShareFileTask, which
 * is given the platform's package. Every other share becomes a plain-text ACTION_SEND intent bound
 * to that package.
 */
package com.web2native.social_media

import android.content.Intent
import app.webbridge.ShareFileTask
import app.webbridge.WebAppController
import com.web2native.MainActivity

/**
 * Each constant's packageName is the only link to its target app: it is passed to setPackage or to
 * ShareFileTask.
 */
enum class SocialPlatform(val packageName: String) {
    FACEBOOK("com.facebook.katana"),
    INSTAGRAM("com.instagram.android"),
    TWITTER("com.twitter.android"),
    WHATSAPP("com.whatsapp"),
    TELEGRAM("org.telegram.messenger"),
    LINKEDIN("com.linkedin.android"),
}

enum class ShareType { TEXT, IMAGE }

/** Shares text or an image straight to one platform's app. */
object SocialMediaSharing {
    @JvmStatic
    fun shareToSocial(
        activity: MainActivity, platform: SocialPlatform, type: ShareType, imageUrl: String?,
        extension: String?, controller: WebAppController, text: String?,
    ) {
        // An IMAGE share whose imageUrl is null or empty falls through to the text branch.
        if (type == ShareType.IMAGE && !imageUrl.isNullOrEmpty()) {
            ShareFileTask(imageUrl, activity, extension, text, controller, platform.packageName).run()
        } else {
            activity.startActivity(Intent(Intent.ACTION_SEND).apply {
                setType("text/plain")
                // With no text, the image URL is sent as the text; if both are null the extra is
                // null.
                putExtra(Intent.EXTRA_TEXT, text ?: imageUrl)
                setPackage(platform.packageName)
            })
        }
    }
}
