/*
 * Maps each EditTextState ordinal to a fixed case number from 1 to 4 for switch statements, so the
 * switches do not depend on the enum's declaration order. Each entry sits in its own try, so a
 * constant missing at run time leaves its slot at 0 instead of failing class loading.
 */
package app.login;

import com.zalsator.meltavan.ui.login.EditTextState;

public abstract class EditTextStateSwitchMap
{
	public static final int[] $SwitchMap$com$zalsator$meltavan$ui$login$EditTextState = new int[EditTextState.values().length];

	static
	{
		try
		{
			$SwitchMap$com$zalsator$meltavan$ui$login$EditTextState[EditTextState.UNVALIDATED.ordinal()] = 1;
		}
		catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$zalsator$meltavan$ui$login$EditTextState[EditTextState.VALIDATED.ordinal()] = 2;
		}
		catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$zalsator$meltavan$ui$login$EditTextState[EditTextState.ERROR.ordinal()] = 3;
		}
		catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$zalsator$meltavan$ui$login$EditTextState[EditTextState.WARNING.ordinal()] = 4;
		}
		catch (NoSuchFieldError e)
		{
		}
	}
}
