/*
 * Subclass of BlankFragment that adds no members and inherits all its behavior.
 */
package com.zalsator.meltavan.ui.map;

import com.zalsator.meltavan.ui.BlankFragment;

public class PoiBlankFragment extends BlankFragment {


}
