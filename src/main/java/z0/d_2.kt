/*
 * Declares a t_2 subtype that also exposes a savedStateRegistry of type b_2.
 */
package z0

import androidx.lifecycle.t_2

interface d_2 : t_2 {
    val savedStateRegistry: b_2
}
