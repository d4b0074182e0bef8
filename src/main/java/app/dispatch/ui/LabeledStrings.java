/*
 * Immutable holder for a title, subtitle and footer string, each fixed by the constructor.
 */
package app.dispatch.ui;

public final class LabeledStrings {
	public final String footer;
	public final String subtitle;
	public final String title;

	public LabeledStrings(String title, String subtitle, String footer) {
		this.title = title;
		this.subtitle = subtitle;
		this.footer = footer;
	}
}
