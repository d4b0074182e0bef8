/*
 * Keeps one map marker either at its real position or, when that position is off screen, pinned
 * just inside the visible edge with a direction-specific icon. Subclasses supply the icon for a
 * direction, the tag and constant anchor values. buildOptions must run first, because it stores
 * the map and position that refresh and findIntersection read. updatePosition and refresh then
 * produce a MarkerUpdateRequest holding only what changed, and applyUpdate pushes the set fields
 * to the shown marker. The anchor field records the current edge, or NONE while the marker is in
 * view, so icons are rebuilt only when the side changes.
 */
package app.alert;

import android.content.Context;
import android.graphics.Point;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Pair;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import app.binder.BinderProxy;
import app.binder.api.BinderInterface;
import ipc.ParcelHelper;
import app.binder.api.RemoteInterface;
import app.cache.schema.ChatDataStore;
import app.dispatch2.MultiTypeWrapper;
import mapmodel.MarkerBitmap;
import app.mapsmodel.VisibleArea;
import com.google.android.gms.dynamic.IObjectWrapper;

public abstract class MarkerOverlay
{
    public l7.d_2 marker;
    public LatLng position;
    public MultiTypeWrapper map;
    /**
     * NONE while the position is inside the visible bounds, otherwise the edge the marker is
     * pinned to; null before buildOptions and after reset.
     */
    public CompassDirection anchor;

    public abstract float getAnchorX();

    public abstract MarkerBitmap createIcon(Context context, CompassDirection direction);

    public abstract float getInfoWindowAnchorY();

    public abstract float getInfoAnchorX();


    /**
     * Clears the tag before removing the marker, so nothing still holding the marker object can
     * reach the old tag through it.
     */
    public void reset()
    {
        position = null;
        map = null;
        anchor = null;
        if (marker != null)
        {
            marker.setTag(null);
            marker.remove();
            marker = null;
        }
    }

    /**
     * Records the position and map for later refreshes and picks the shown point. In view, the
     * real point is used with the subclass tag. Off screen, the edge crossing is used and the tag
     * is the raw LatLng. An off-screen position with no edge crossing throws rather than placing
     * the marker.
     */
    public MarkerIconPair buildOptions(Context context, LatLng position, MultiTypeWrapper map)
    {
        this.position = position;
        this.map = map;
        final LatLngBounds latLngBounds = map.getVisibleRegion().bounds;
        final MarkerIconPair options = new MarkerIconPair();

        final LatLng point;
        if (latLngBounds.contains(position))
        {
            anchor = CompassDirection.NONE;
            point = this.position;
            options.tag = getTag();
        }
        else
        {
            options.tag = this.position;
            final LocationKey key = findIntersection(this.position);
            if (key == null)
                throw new RuntimeException("cant find latLngIntersectsBounds");
            point = key.point;
            anchor = key.info;
        }

        final l7.e_2 opts = new l7.e_2();
        final MarkerBitmap icon = createIcon(context, anchor);
        opts.s(point);
        opts.t = icon;

        // In view, getInfoAnchorX is stored here; when pinned to an edge, getInfoWindowAnchorY is
        // used instead.
        opts.D = anchor == CompassDirection.NONE ? getInfoAnchorX() : getInfoWindowAnchorY();

        // This local shadows the field, which is why the direction is read as this.anchor on this
        // line and the pair's parts below.
        Pair anchor = getAnchorOffsets(this.anchor);

        opts.u = (float) anchor.first;
        opts.v = (float) anchor.second;

        options.icon = opts;
        return options;
    }

    /**
     * A position equal to the stored one returns a fresh request without setting any field, so
     * applyUpdate changes nothing; any new position is stored and handled by refresh.
     */
    public MarkerUpdateRequest updatePosition(Context context, LatLng position)
    {
        final MarkerUpdateRequest request = new MarkerUpdateRequest();

        final boolean isLastLocation =
            this.position != null && this.position.equals(position);

        if (isLastLocation)
            return request;
        else
        {
            this.position = position;
            return refresh(context);
        }
    }

    // Refresh the markers features when in/out of bounds
    public MarkerUpdateRequest refresh(Context context)
    {
        // With no map stored, the request comes back with no fields set.
        final MarkerUpdateRequest request = new MarkerUpdateRequest();
        if (map != null)
        {
            final boolean inBounds = map.getVisibleRegion().bounds.contains(position);
            if (inBounds)
            {
                // Icon, side and alpha are set only on the transition back into view, so an
                // in-view marker moving within the bounds only updates position and tag.
                if (anchor != CompassDirection.NONE)
                {
                    anchor = CompassDirection.NONE;
                    request.side = CompassDirection.NONE;
                    request.icon = createIcon(context, CompassDirection.NONE);
                    request.alpha = getInfoAnchorX();
                }

                request.tag = getTag();
                request.position = position;
            }
            else
            {
                // If no edge crossing is found, only the tag is set and the marker stays where it
                // was.
                request.tag = position;
                final LocationKey key = findIntersection(position);
                if (key != null)
                {
                    // As above, the icon is rebuilt only when the pinned edge changes, such as
                    // moving from SOUTH to EAST.
                    if (key.info != this.anchor)
                    {
                        anchor = key.info;
                        request.side = anchor;
                        request.icon = createIcon(context, anchor);
                        request.alpha = getInfoWindowAnchorY();
                    }

                    request.position = key.point;
                }
            }
        }
        return request;
    }

    public Object getTag()
    {
        return null;
    }

    /**
     * Maps an edge to the icon's anchor fractions so the icon hangs inward from that edge. For
     * example, NORTH gives (0.5, 0.0), anchoring the top middle of the icon at the point, and EAST
     * gives (1.0, 0.5). NONE uses the subclass getAnchorX with 0.5. A null anchor throws
     * NullPointerException in the switch.
     */
    public Pair getAnchorOffsets(CompassDirection anchor)
    {
        switch (anchor)
        {
            case NORTH:
                return new Pair(0.5f, 0.0f);

            case SOUTH:
                return new Pair(0.5f, 1.0f);

            case EAST:
                return new Pair(1.0f, 0.5f);

            case WEST:
                return new Pair(0.0f, 0.5f);

            case NONE:
            default:
                return new Pair(getAnchorX(), 0.5f);
        }
    }

    public boolean hasMarker()
    {
        return marker != null;
    }

    // Finds where the line from the position to the centre of the visible region crosses its edge,
    // moved one pixel inside the region
    public LocationKey findIntersection(LatLng position)
    {
        // Stays null when there is no map or when none of the four edges yields a crossing.
        LocationKey position2 = null;
        if (map != null)
        {
            final VisibleArea region = map.getVisibleRegion();
            Point a = map.toScreenLocation(position);
            final MultiTypeWrapper factory = map;

            // Get center of current viewport
            LatLngBounds bounds = region.bounds;
            // Longitudes are averaged after unwrapping across the antimeridian. For example, with
            // southwest 170 and northeast -170, the northeast becomes 190, giving a centre of (190
            // + 170) / 2 = 180.
            LatLng center = new LatLng(
                (bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                ((bounds.southwest.longitude <= bounds.northeast.longitude
                    ? bounds.northeast.longitude
                    : bounds.northeast.longitude + 360) + bounds.southwest.longitude) / 2);

            Point m = factory.toScreenLocation(center);

            // The segment runs from the marker's screen point to the screen centre, so it crosses
            // the edge on the marker's side.
            final ChatDataStore segment0 = new ChatDataStore(a, m);

            {
                final Point nearLeft = factory.toScreenLocation(region.nearLeft);
                final Point nearRight = factory.toScreenLocation(region.nearRight);
                // Edges are tried in the order near (SOUTH), right (EAST), far (NORTH), left
                // (WEST); a segment through a corner takes the first edge that returns a crossing.
                final Point b = segment0.intersectSegments(new ChatDataStore(nearLeft, nearRight));

                if (b != null)
                {
                    // Moving up one pixel keeps the point inside the bounds, so a later refresh
                    // does not immediately see it as outside.
                    b.y -= 1;
                    LatLng point = factory.toLatLng(b);
                    position2 = new LocationKey(point, CompassDirection.SOUTH);

                }
                else
                {
                    final Point farRight = factory.toScreenLocation(region.farRight);
                    final Point f = segment0.intersectSegments(new ChatDataStore(nearRight, farRight));
                    if (f != null)
                    {
                        // Each edge nudges one pixel inward: left for the right edge here, down
                        // for the far edge and right for the left edge below.
                        f.x -= 1;
                        LatLng point = factory.toLatLng(f);
                        position2 = new LocationKey(point, CompassDirection.EAST);
                    }
                    else
                    {
                        final Point farLeft = factory.toScreenLocation(region.farLeft);
                        final Point g = segment0.intersectSegments(new ChatDataStore(farLeft, farRight));
                        if (g != null)
                        {
                            g.y += 1;
                            LatLng point = factory.toLatLng(g);
                            position2 = new LocationKey(point, CompassDirection.NORTH);
                        }

                        else
                        {
                            final Point j = segment0.intersectSegments(new ChatDataStore(nearLeft, farLeft));
                            if (j != null)
                            {
                                j.x += 1;
                                LatLng point = factory.toLatLng(j);
                                position2 = new LocationKey(point, CompassDirection.WEST);

                            }
                        }
                    }
                }
            }
        }

        return position2;
    }

    // Applies the set parts of the request to the shown marker
    public void applyUpdate(MarkerUpdateRequest request)
    {
        // Without a shown marker, the request is ignored. Otherwise each non-null field is applied
        // on its own, in the order position, icon, anchor, tag, alpha.
        if (marker != null)
        {
            if (request.position != null)
            {
                marker.setPosition(request.position);
            }
            if (request.icon != null)
            {
                final MarkerBitmap icon = request.icon;
                final RemoteInterface delegate = marker.a;
                // The icon wrapper is written to a parcel and sent through the marker's delegate;
                // RemoteException is rethrown as the unchecked RuntimeRemoteException.
                try
                {
                    if (icon == null)
                    {
                        BinderProxy proxy = (BinderInterface) delegate;
                        Parcel parcel = proxy.obtainParcel();
                        ParcelHelper.writeInterface(parcel, null);
                        proxy.transact(parcel, 18);
                    }
                    else
                    {
                        IObjectWrapper wrapper = icon.a;
                        BinderProxy proxy = (BinderInterface) delegate;
                        Parcel parcel = proxy.obtainParcel();
                        ParcelHelper.writeInterface(parcel, wrapper);
                        proxy.transact(parcel, 18);
                    }
                }
                catch (RemoteException e)
                {
                    throw new RuntimeRemoteException(e);
                }
            }
            if (request.side != null)
            {
                // The side is converted with the same getAnchorOffsets used in buildOptions, so
                // updated anchors match those of a newly built marker.
                Pair pair = getAnchorOffsets(request.side);
                float anchorX = (Float) pair.first;
                float anchorY = (Float) pair.second;
                try
                {
                    BinderProxy proxy = (BinderInterface) marker.a;
                    Parcel parcel = proxy.obtainParcel();
                    parcel.writeFloat(anchorX);
                    parcel.writeFloat(anchorY);
                    proxy.transact(parcel, 19);
                }
                catch (RemoteException e)
                {
                    throw new RuntimeRemoteException(e);
                }
            }
            if (request.tag != null)
            {
                marker.setTag(request.tag);
            }
            // The value set in refresh from getInfoAnchorX or getInfoWindowAnchorY is sent as a
            // single float.
            if (request.alpha != null)
            {
                float alpha = request.alpha;
                try
                {
                    BinderProxy proxy = (BinderInterface) marker.a;
                    Parcel parcel = proxy.obtainParcel();
                    parcel.writeFloat(alpha);
                    proxy.transact(parcel, 27);
                }
                catch (RemoteException e)
                {
                    throw new RuntimeRemoteException(e);
                }
            }
        }
    }
}
