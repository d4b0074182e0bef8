/*
 * A blank fragment type that adds no behaviour to BlankFragment.
 */
package com.zalsator.meltavan.ui.alert;

import com.zalsator.meltavan.ui.BlankFragment;

public class CadOtherBlankFragment extends BlankFragment {
}
