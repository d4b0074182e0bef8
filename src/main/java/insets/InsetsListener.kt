package insets

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Keeps a bottom bar or content clear of the system bars by padding its bottom. Kinds 14 and 15
 * (the compose screens' content, which holds text input) also clear the keyboard; kinds 5 and 12
 * (button bars) clear the system bars only. The insets are passed on unconsumed.
 */
class InsetsListener(@JvmField val kind: Int) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        var bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
        if (kind == 14 || kind == 15) {
            bottom = maxOf(bottom, insets.getInsets(WindowInsetsCompat.Type.ime()).bottom)
        }
        v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, bottom)
        return insets
    }
}
