// Stand-in for Lottie's animation view: a plain view; no animation is rendered.
package com.airbnb.lottie

import android.content.Context
import android.view.View

class LottieAnimationView(context: Context) : View(context)
