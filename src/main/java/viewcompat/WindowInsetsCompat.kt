package viewcompat

import android.view.WindowInsets

/** The type masks are the platform's WindowInsets.Type bits, so [impl] answers them itself. */
class WindowInsetsCompat(val impl: WindowInsets)
