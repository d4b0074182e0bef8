package decoration

import android.content.Context
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

/** A divider line between the rows of a vertical list (the theme's list divider). */
class DividerDecoration(context: Context) : DividerItemDecoration(context, LinearLayoutManager.VERTICAL)
