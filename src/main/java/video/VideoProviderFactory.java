/*
 * Builds a DefaultVideoProvider by reflection through Class.newInstance. Each reflection failure
 * is logged under one fixed tag and returns null, so callers must handle a null provider.
 */
package video;

import android.util.Log;

public abstract class VideoProviderFactory {
    public static VideoProvider createProvider() {
        try {
            // Keeps the ClassNotFoundException handler below legal.
            if (false) {
                throw (ClassNotFoundException) null;
            }
            Class<?> providerClass = DefaultVideoProvider.class;
            // Class.newInstance calls the implicit public no-argument constructor. An exception
            // thrown by that constructor itself is not caught by the handlers below.
            return (VideoProvider) providerClass.newInstance();
        } catch (ClassNotFoundException e) {
            Log.e("VideoCallbackUtils", "ClassNotFoundException  " + e.getMessage());
            return null;
        } catch (InstantiationException e) {
            Log.e("VideoCallbackUtils", "InstantiationException  " + e.getMessage());
            return null;
        } catch (IllegalAccessException e) {
            Log.e("VideoCallbackUtils", "IllegalAccessException  " + e.getMessage());
            return null;
        }
    }

}
