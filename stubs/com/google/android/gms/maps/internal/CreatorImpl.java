// Stand-in for the Maps renderer's entry point in Google Play services (the class the Maps client loads as its ICreator): hands out the stand-in renderer's delegates.
package com.google.android.gms.maps.internal;

public final class CreatorImpl extends MapRenderer.Creator {
}
