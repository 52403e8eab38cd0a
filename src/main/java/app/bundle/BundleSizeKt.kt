/*
 * Top-level helpers that store nullable Size and SizeF values in a Bundle under a key.
 */
package app.bundle

import android.os.Bundle
import android.util.Size
import android.util.SizeF

fun putSize(bundle: Bundle, key: String,
            value: Size?) {
    bundle.putSize(key, value)
}

fun putSizeF(bundle: Bundle, key: String,
             value: SizeF?) {
    bundle.putSizeF(key, value)
}
