/*
 * Map view subclass plus static location helpers used by the place list. While a finger is down it
 * asks its parent, or one set through setViewParent, not to intercept touches, so drags reach the
 * map inside a scrolling layout. The static helpers share one gate, locationPermissionsGranted,
 * which requires both fine and coarse permission. getDistanceFromUser reads the cached fix through
 * getCurrentUserLocation, and getFormattedDistance builds on it to produce a short distance label,
 * with -1 or null standing for no distance.
 */
package com.dalnorio.kcpui.maps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;

import java.text.DecimalFormat;

/**
 * Implements google maps view
 *
 */
public class KCPMapView extends MapView {

    /**
     * Optional target for the disallow-intercept requests; when null, getParent() is used instead.
     */
    private ViewParent mViewParent;
    private static final float DEFAULT_ZOOM = 10f;

    public KCPMapView(Context context) {
        super (context);
    }

    public KCPMapView(Context context, AttributeSet attrs) {
        super (context, attrs);
    }

    public KCPMapView(Context context, AttributeSet attrs, int defStyle) {
        super (context, attrs, defStyle);
    }

    public KCPMapView(Context context, GoogleMapOptions googleMapOptions) {
        super (context, googleMapOptions);
    }

    public void setViewParent(@Nullable ViewParent parent){
        mViewParent = parent;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        switch (ev.getAction()){
            // On touch down the parent is told not to intercept, so scroll gestures go to the map
            // rather than to a scrolling ancestor.
            case MotionEvent.ACTION_DOWN:
                if(mViewParent == null)
                    getParent().requestDisallowInterceptTouchEvent(true);
                else
                    mViewParent.requestDisallowInterceptTouchEvent(true);
                break;
            // On lift the parent may intercept again; all other actions leave the last request in
            // place.
            case MotionEvent.ACTION_UP:
                if(mViewParent == null)
                    getParent().requestDisallowInterceptTouchEvent(false);
                else
                    mViewParent.requestDisallowInterceptTouchEvent(false);
                break;
            default:break;

        }
        // The requests only affect ancestors; this view's own interception still follows MapView's
        // default.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void getMapAsync(final OnMapReadyCallback callback) {

        // The wrapper passes the same GoogleMap on to the caller's callback and adds no behaviour
        // of its own.
        super.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                callback.onMapReady(googleMap);
            }
        });


    }


    /**
     * Uses user's current location to zoom into the map with a given zoom level
     * @param googleMap google map to zoom
     * @param context context
     * @param zoom zoom level
     */
    public static void zoomToUserLocation(final GoogleMap googleMap, final Context context, final float zoom) {
        // When either location permission is missing, the method returns without moving the camera
        // or signalling anything.
        if(locationPermissionsGranted(context)) {
            final LocationManager locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
            Criteria criteria = new Criteria();
            // Coarse accuracy lets getBestProvider choose a network-based provider when one
            // exists.
            criteria.setAccuracy(Criteria.ACCURACY_COARSE);


            // With enabledOnly set to false the chosen provider may be a disabled one, whose
            // cached fix can be old or null.
            Location l = locationManager.getLastKnownLocation(locationManager.getBestProvider(criteria,false));
            if (l != null) {
                // A cached fix moves the camera at once, animating to that point at the requested
                // zoom.
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(l.getLatitude(), l.getLongitude()), zoom));
            }
            else if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {

                // Minimum time 0 and distance 0 deliver every update. The listener removes itself
                // after the first non-null location, so the camera moves only once, or when the
                // provider is disabled.
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, new LocationListener(){

                    // This requestLocationUpdates overload delivers callbacks on the calling
                    // thread's Looper, so zoomToUserLocation must be called from a thread that has
                    // one, such as the main thread.
                    @Override
                    public void onLocationChanged(Location location) {
                        if(location!=null) {
                            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), zoom));
                            locationManager.removeUpdates(this);
                        }

                    }
                    @Override
                    public void onProviderDisabled(String provider) {
                        locationManager.removeUpdates(this);
                    }
                    // Enabling and status changes need no action; these empty bodies only satisfy
                    // the LocationListener interface.
                    @Override
                    public void onProviderEnabled(String provider) {
                    }
                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {
                    }
                });

            }
        }
    }

    /**
     * distance from a given location
     * @param location given location
     * @param context  context
     * @return distance if user's location is available
     */
    public static float getDistanceFromUser(Location location, Context context){

        // -1 is the no-distance sentinel, returned when permission is missing or no fix is cached;
        // distanceTo gives metres and is never negative.
        if(locationPermissionsGranted(context)) {
            // Passing null criteria makes getCurrentUserLocation build a default Criteria.
            Location userLocation = getCurrentUserLocation(context, null);
            if (userLocation != null)
                return location.distanceTo(userLocation);
            else
                return -1;
        } else{
            return -1;
        }

    }

    public static boolean locationPermissionsGranted(Context context){

        // Both permissions must be granted; holding only coarse location returns false.
        return (ActivityCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(context,
                        Manifest.permission.ACCESS_COARSE_LOCATION) ==
                        PackageManager.PERMISSION_GRANTED);
    }

    /**
     * format distance calculation and return string representation to use in
     * the UI
     * @param storeLocation location to calculate from
     * @param fromLocation optional location to calculate from
     * @param context context
     * @param isImperial flag for measurement system
     * @return distance string
     */
    @Nullable
    public static String getFormattedDistance(Location storeLocation, @Nullable Location fromLocation, Context context, boolean isImperial){

        // Starts from the user-based distance in metres, which may be -1.
        double distance = getDistanceFromUser(storeLocation,context);

        // An explicit fromLocation overrides that value, so the result then no longer depends on a
        // cached user fix.
        if(fromLocation != null)
            distance = fromLocation.distanceTo(storeLocation);

        // Stays null for a negative distance, so callers must be ready for a null label.
        String distString = null;

        if(distance >= 0) {
            // isImperial selects only the suffix text; the number handed to the formatter is the
            // same in both branches.
            String uom1 = isImperial ? " yd" : " m";
            String uom2 = isImperial ? " mi" : " km";

            // The pattern prints exactly one fractional digit, so 1534.2 m is divided to 1.5342
            // and printed as "1.5 km".
            DecimalFormat distFormat = new DecimalFormat("#.0");
            distFormat.setDecimalSeparatorAlwaysShown(false);

            // Values below 1000 are printed unscaled with the first suffix, and 1000 or more is
            // divided by 1000 and given the second.
            if (distance < 1000) {
                distString = distFormat.format(distance) + uom1;
            } else {
                distString = distFormat.format(distance / 1000) + uom2;
            }

        }

        return distString;
    }

    /**
     * get user's current location
     * @param context context
     * @param criteria criteria for best location
     * @return current location
     */
    @Nullable public static Location getCurrentUserLocation(final Context context, @Nullable Criteria criteria){

        Location l = null;
        if(locationPermissionsGranted(context)) {
            final LocationManager locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
            // A null criteria is replaced by a default one that sets no accuracy or power
            // requirement.
            if(criteria == null) {
                criteria = new Criteria();
            }
            // Only the cached fix is read and no new fix is requested, so this can return null
            // even when permission is granted.
            l = locationManager.getLastKnownLocation(locationManager.getBestProvider(criteria,false));

        }
        return l;
    }


}
