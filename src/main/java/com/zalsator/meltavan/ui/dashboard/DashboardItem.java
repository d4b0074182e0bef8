package com.zalsator.meltavan.ui.dashboard;

import app.dispatch2.DiffItem;

/**
 * A row of the dashboard list. Each row says which view type shows it and how the list's diff
 * tells rows and their contents apart.
 */
public abstract class DashboardItem implements DiffItem {
}
