/*
 * Holds shared static int arrays of attribute identifiers, grouped into named sets, plus one set
 * taken from the generated styleable resources; the abstract class only exposes these constants.
 */
package app.maps;

public abstract class MapAttributes {
	// @formatter:off
	public static final int[]
			markerAttrs = { 
			2130968648,
			2130968659,
			2130968988
		},
		textAttrs = {
			16842754,
			16843233,
			16843241
		},
		mapOptionsAttrs = { 
			16843088,
			16843296,
			16843364,
			16844118,
			16844120,
			2130969653,
			2130969842
		},
		uiAttrs = {
			2130969434
		},
		fragmentAttrs = {
			16842754,
			16842766,
			16843041,
			16843233
		},
		zoomAttrs = {
			16842754,
			16842766,
			16843233,
			16843473
		},
		clusterAttrs = {
			2130970039
		},
		audioVisualizerView = org.me.edispatchesapp.R.styleable.AudioVisualizerView;
	// @formatter:on
}
