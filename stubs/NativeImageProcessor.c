/* Stand-in for the photo filter library's native part, which is only built for Android.
   The editor loads libNativeImageProcessor at start; nothing calls a function in it. */
