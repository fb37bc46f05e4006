// Stand-in for the Crashlytics kit of the crash-reporting service Fabric, which is not served: it
// reports nothing.
package com.crashlytics.android

/**
 * Has no members, unlike the real class, which offers calls such as logException.
 */
class Crashlytics
