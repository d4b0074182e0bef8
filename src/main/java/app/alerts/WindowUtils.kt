/*
 * Helpers for Android screens: they measure the usable window size, read density and a
 * tablet-layout resource flag, hide the soft keyboard, and turn window insets into view padding.
 * setInsetsListener hands each insets dispatch to applyInsetPadding, which applies the requested
 * InsetMode values one after another to the same view. The size helpers use window metrics on
 * Android R and later, and the deprecated default-display metrics before that.
 */
@file:JvmName("WindowUtils")

package app.alerts

import android.content.Context
import android.os.Build
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowInsets
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.FragmentActivity
import app.insets.InsetMode
import org.me.edispatchesapp.R

fun getDensity(context: Context): Float = context.resources.displayMetrics.density

@Suppress("DEPRECATION")
fun windowHeight(activity: FragmentActivity): Int {
  // On R and later, system-bar insets are taken ignoring visibility, so hidden bars are still
  // subtracted: bounds height 2400 with top 80 and bottom 48 gives 2272.
  if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
	val metrics = activity.windowManager.currentWindowMetrics
	val bars = metrics.windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
	
	return metrics.bounds.height() - bars.top - bars.bottom
  }
  
  val displayMetrics = DisplayMetrics()
  // Before R the display height is returned as is, with no inset subtraction.
  activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
  
  return displayMetrics.heightPixels
}

@Suppress("DEPRECATION")
fun windowWidth(activity: FragmentActivity): Int {
  if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
	val metrics = activity.windowManager.currentWindowMetrics
	val bars = metrics.windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
	
	return metrics.bounds.width() - bars.left - bars.right
  }
  
  val displayMetrics = DisplayMetrics()
  activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
  
  return displayMetrics.widthPixels
}

fun isTabletLayout(context: Context): Boolean =
  context.resources.getBoolean(R.bool.isTabletLayout)

fun setSurroundingText(editorInfo: EditorInfo, text: CharSequence) {
  editorInfo.setInitialSurroundingSubText(text, 0)
}

fun hideKeyboard(activity: FragmentActivity?) {
  // A null or finishing activity is skipped; with no focused view, a new View is used so the call
  // still has a view to take a token from.
  if(activity != null && !activity.isFinishing) {
	val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE)
	  as InputMethodManager?
	var v = activity.currentFocus
	
	if(v == null) v = View(activity)
	
	inputMethodManager?.hideSoftInputFromWindow(v.windowToken, 0)
  }
}

fun applyInsetPadding(
  types: Array<out InsetMode>, view: View, insets: WindowInsets
) {
  val isKeyboardShowing = insets.isVisible(WindowInsets.Type.ime())
  
  types.forEach {
	when(it) {
	  InsetMode.DRAW_UNDER_CUTOUT -> {
		// The largest left or right inset of the system bars or cutout pads both sides, keeping
		// content symmetric: a right cutout of 120 with all other sides 0 pads both sides by 120.
		val maxWidths = listOf(
		  insets.getInsets(WindowInsets.Type.systemBars()).right,
		  insets.getInsets(WindowInsets.Type.displayCutout()).right,
		  insets.getInsets(WindowInsets.Type.systemBars()).left,
		  insets.getInsets(WindowInsets.Type.displayCutout()).left,
		).max()
		
		view.setPadding(maxWidths, view.paddingTop, maxWidths, view.paddingBottom)
	  }
	  InsetMode.DRAW_UNDER_TOP_BAR -> {
		val insetTop = insets.getInsets(WindowInsets.Type.statusBars()).top
		
		view.setPadding(view.paddingLeft, insetTop, view.paddingRight, view.paddingBottom)
	  }
	  InsetMode.IME_OR_BOTTOM_CUTOUT -> {
		val insetBottom = when {
		  // While the keyboard is visible the bottom is padded by the IME height, otherwise by the
		  // bottom system bar.
		  isKeyboardShowing -> {
			insets.getInsets(WindowInsets.Type.ime())
		  }
		  else -> insets.getInsets(WindowInsets.Type.systemBars())
		}.bottom
		
		view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, insetBottom)
	  }
	  else -> {}
	}
  }
}

fun View.setInsetsListener(vararg types: InsetMode) {
  // The listener is set only on API 35 and later, and the insets are returned unconsumed after
  // padding.
  if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
	setOnApplyWindowInsetsListener { view, insets ->
	  applyInsetPadding(types, view, insets)
	  insets
	}
  }
}
