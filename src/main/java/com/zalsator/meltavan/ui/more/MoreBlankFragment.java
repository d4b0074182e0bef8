/*
 * An empty subclass of BlankFragment in the more package that adds no members.
 */
package com.zalsator.meltavan.ui.more;

import com.zalsator.meltavan.ui.BlankFragment;

public class MoreBlankFragment extends BlankFragment {
}
