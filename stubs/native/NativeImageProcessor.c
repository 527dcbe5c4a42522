/* Stands in for libNativeImageProcessor.so, the native filter library that PhotoEditor loads with
 * System.loadLibrary("NativeImageProcessor"). It is empty: the app's effects are its own Java code. */
